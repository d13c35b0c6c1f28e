/*
 * Declares one Retrofit call that posts an UploadAppValidateDigestLogRequest as the body. The
 * reply carries only the base fields.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.download.downloadcheck.UploadAppValidateDigestLogRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DownloadCheckService {

    @POST("dataFile/validateDigestLog")
    Call<BaseResponse> uploadAppValidateDigestLog(@Body UploadAppValidateDigestLogRequest request);
}
