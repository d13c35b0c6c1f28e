package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.ParticipatorRnaResponse;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The face check of a person added to a matter; ignoreFr when a card image was not taken.
 */
public interface ParticipatorRnaService {

    /**
     * ignoreFr is true when a card image was not taken. The person is verified only when
     * rncResultCode is "2".
     */
    @Multipart
    @POST("participator/rna")
    Call<ParticipatorRnaResponse> participatorRna(@Part MultipartBody.Part biometricFile, @Query("personInfoId") int personInfoId,
                                                  @Query("forensicId") int forensicId, @Query("ignoreFr") boolean ignoreFr);
}
