/*
 * The callback pair the activation presenter uses: one method for a parsed answer, one for any
 * failure.
 */
package com.brinenor.aenterprise.ui.enotary.contract;

import com.brinenor.aenterprise.ui.response.BaseResponse;

/**
 * MVP contract of the account activation.
 */
public interface ActivateAccountContract {
    interface View {
        void activateAccountSuccess(BaseResponse response);

        void activateAccountFailure(Throwable error);
    }
}
