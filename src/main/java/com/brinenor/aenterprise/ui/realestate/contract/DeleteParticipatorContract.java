package com.brinenor.aenterprise.ui.realestate.contract;

import com.brinenor.aenterprise.ui.response.BaseResponse;

/**
 * Removing a seller or buyer from a real-estate case: the screen is told the answer or the error.
 */
public interface DeleteParticipatorContract {
    /**
     * For each delete request, exactly one of these two methods is called.
     */
    interface View {
        void deleteParticipatorSuccess(BaseResponse response);

        void deleteParticipatorFailure(Throwable throwable);
    }
}
