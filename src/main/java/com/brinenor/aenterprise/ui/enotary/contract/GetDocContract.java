package com.brinenor.aenterprise.ui.enotary.contract;

import com.brinenor.aenterprise.ui.response.DocResponse;

/**
 * MVP contract of fetching the enrollment's documents (the delegation letter's template).
 */
public interface GetDocContract {
    interface View {
        void showDocSuccess(DocResponse response);

        void showDocFailure(Throwable t);
    }
}
