package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.IdcardResponse;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The server reads an ID card's portrait side from its image (part idcardFile).
 */
public interface IdcardService {

    /**
     * Only the portrait side; the server expects the part under the name idcardFile.
     */
    @Multipart
    @POST("idcard/ocr")
    Call<IdcardResponse> idcard(@Part MultipartBody.Part idcardFile);
}
