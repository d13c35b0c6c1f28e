/*
 * Declares one Retrofit call that posts a DeleteEvidenceRequest to forensic/delete, the same path
 * that CaptureService.deleteForensic posts to with another request type.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.DeleteEvidenceRequest;
import com.brinenor.aenterprise.ui.response.DeleteEvidenceResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Deletes a forensic that holds nothing.
 */
public interface DeleteEvidenceService {

    @POST("forensic/delete")
    Call<DeleteEvidenceResponse> deleteFile(@Body DeleteEvidenceRequest request);
}
