/*
 * Declares one multipart Retrofit call that posts a single slice of a file together with the
 * fields that describe it.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.upload.UploadResult;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/** One 1 MiB slice of an evidence file; the first slice goes without a server path. */
public interface UploadFileServices {

    /**
     * The unnamed part is the slice itself, a prebuilt MultipartBody.Part that carries its own
     * form name and filename. Each named String or long part is converted to its own request body
     * by Retrofit's converter.
     */
    @Multipart
    @POST("dataFile/uploadSlice")
    Call<UploadResult> upload(@Part MultipartBody.Part uploadFile,
                              @Part("filePath") String filePath,
                              @Part("fileSize") String fileSize,
                              @Part("sliceAmount") long sliceAmount,
                              @Part("sliceSize") String sliceSize,
                              @Part("md5") String md5,
                              @Part("currentSlice") long currentSlice,
                              @Part("fileName") String fileName,
                              @Part("forensicId") String forensicId,
                              @Part("evidencePackageUUID") String evidencePackageUUID);
}
