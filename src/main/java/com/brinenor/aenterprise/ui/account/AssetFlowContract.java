package com.brinenor.aenterprise.ui.account;

import com.brinenor.aenterprise.ui.request.AssetFlowRequest;
import com.brinenor.aenterprise.ui.response.AssetFlowResponse;

/**
 * MVP contract between the ledger screen and the presenter that fetches its pages.
 */
public interface AssetFlowContract {
    interface View {
        /**
         * Every page arrives here, including an error answer that has a body.
         */
        void showAssetFlow(AssetFlowResponse responsebody);

        void AssetFlowFail(Throwable throwable);
    }

    interface Presenter {
        /**
         * One call fetches one page; the request chooses the page.
         */
        void getAssetFlow(AssetFlowRequest request);
    }
}
