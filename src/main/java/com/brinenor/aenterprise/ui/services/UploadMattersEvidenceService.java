/*
 * Declares one multipart Retrofit call that registers an evidence record on the server from plain
 * form fields only, with no file part of its own.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.UploadMattersEvidenceResponse;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/** The record of an evidence file already sent in slices, stored on its matter. */
public interface UploadMattersEvidenceService {

    /**
     * Callers must pass all 42 arguments in exactly this order, and many adjacent ones are
     * Strings, so a swap still compiles and sends a value under the wrong name. The two coordinate
     * pairs are ordered differently: longitude comes before latitude, but fileLatitude comes
     * before fileLongitude. Retrofit leaves a null String part out of the request. The int, long
     * and double parts are primitives and are always sent, zero included.
     */
    @Multipart
    @POST("evidence/upload")
    Call<UploadMattersEvidenceResponse> uploadMattersEvidence(
            @Part("serverFilePath") String serverFilePath,
            @Part("fileUrl") String fileUrl,
            @Part("fileSize") long fileSize,
            @Part("duration") String duration,
            @Part("createTime") String createTime,
            @Part("forensicId") int forensicId,
            @Part("mattersType") String mattersType,
            @Part("uid") int uid,
            @Part("digest") String digest,
            @Part("timeSign") String timeSign,
            @Part("timeDigest") String timeDigest,
            @Part("signType") String signType,
            @Part("fixTime") String fixTime,
            @Part("evName") String evName,
            @Part("userSign") String userSign,
            @Part("cameraDeviceId") String cameraDeviceId,
            @Part("cameraDeviceName") String cameraDeviceName,
            @Part("remark") String remark,
            @Part("fileType") String fileType,
            @Part("webUrl") String webUrl,
            @Part("webTitle") String webTitle,
            @Part("fileName") String fileName,
            @Part("evidencePackageUUID") String evidencePackageUUID,
            @Part("obtainWay") String obtainWay,
            @Part("code") String code,
            @Part("startTimeSource") String startTimeSource,
            @Part("endTimeSource") String endTimeSource,
            @Part("fixTimeSource") String fixTimeSource,
            @Part("endTime") String endTime,
            @Part("longitude") double longitude,
            @Part("latitude") double latitude,
            @Part("detailAddress") String detailAddress,
            @Part("deviceModel") String deviceModel,
            @Part("fileListJson") String fileListJson,
            @Part("startTimeInfo") String startTimeInfo,
            @Part("endTimeInfo") String endTimeInfo,
            @Part("fixTimeInfo") String fixTimeInfo,
            @Part("startTimeLog") String startTimeLog,
            @Part("endTimeLog") String endTimeLog,
            @Part("timeJsonList") String timeJsonList,
            @Part("fileLatitude") double fileLatitude,
            @Part("fileLongitude") double fileLongitude);
}
