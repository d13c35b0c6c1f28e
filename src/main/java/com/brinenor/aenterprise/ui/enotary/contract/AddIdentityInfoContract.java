package com.brinenor.aenterprise.ui.enotary.contract;

import com.brinenor.aenterprise.ui.response.AddIdentityInfoResponse;

/**
 * MVP contract of adding the account's identity (ID card sides, face, name and number).
 */
public interface AddIdentityInfoContract {
    interface View {
        void addIdentityInfoSuccess(AddIdentityInfoResponse response);

        void addIdentityInfoFailure(Throwable error);
    }
}
