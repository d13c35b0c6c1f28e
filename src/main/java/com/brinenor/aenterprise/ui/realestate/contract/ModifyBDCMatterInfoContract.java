package com.brinenor.aenterprise.ui.realestate.contract;

import com.brinenor.aenterprise.ui.response.ModifyMattersInfoResponse;

/**
 * Saving a real-estate case's address and price: the screen is told the saved answer or the error.
 */
public interface ModifyBDCMatterInfoContract {
    /**
     * For each save, exactly one of these two is called; refusals arrive as errors.
     */
    interface View {
        void getModifyBDCMatterInfoResult(ModifyMattersInfoResponse response);

        void getModifyBDCMatterInfoError(Throwable throwable);
    }
}
