package com.brinenor.aenterprise.ui.enotary.contract;

import com.brinenor.aenterprise.ui.response.CompanyEnrollResponse;

/**
 * MVP contract of a company's enrollment; a refusal or a failed request comes as showEnrollFail.
 */
public interface CompanyEnrollContract {
    interface View {
        void showEnrollResult(CompanyEnrollResponse response);

        void showEnrollFail(Throwable t);
    }
}
