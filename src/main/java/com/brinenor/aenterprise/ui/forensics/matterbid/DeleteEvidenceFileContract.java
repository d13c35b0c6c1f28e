package com.brinenor.aenterprise.ui.forensics.matterbid;

import com.brinenor.aenterprise.ui.response.DeleteEvidenceResponse;

/**
 * Deleting a forensic that holds nothing: the screen is told the answer or the error.
 */
public interface DeleteEvidenceFileContract {
    interface View {
        void deleteFileSuccess(DeleteEvidenceResponse response);

        /**
         * Receives a transport error as is, or an Exception carrying the server's message or the
         * HTTP error text.
         */
        void deleteFileFailure(Throwable throwable);
    }
}
