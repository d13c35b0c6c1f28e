package com.brinenor.aenterprise.ui.account;

import com.brinenor.aenterprise.ui.request.RechargeRequest;
import com.brinenor.aenterprise.ui.response.RechargeResponse;

/**
 * MVP contract between the pay screens and the presenter that orders a WeChat payment.
 */
public interface RechargeContract {
    interface View {
        void showrecharge(RechargeResponse responsebody);

        /**
         * Covers getting the order, not the payment that follows it.
         */
        void rechargeFail(Throwable throwable);
    }

    interface Presenter {
        /**
         * The answer arrives later through View.
         */
        void getrecharge(RechargeRequest request);
    }
}
