/*
 * Declares the Retrofit calls that the capture flow makes. Start and stop come as separate calls,
 * and only the stop and end calls return a CaptureRecordResponse.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.CallRecordRequest;
import com.brinenor.aenterprise.ui.request.ForensicRequest;
import com.brinenor.aenterprise.ui.request.InstrumentRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.ui.response.CallLineResponse;
import com.brinenor.aenterprise.ui.response.CaptureRecordResponse;
import com.brinenor.aenterprise.ui.response.ServerTimeResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * What the capture screens ask the server: its time, dropping a forensic left without evidence,
 * the recorder (执法仪) it commands, and the call-recording line.
 */
public interface CaptureService {

    /**
     * A GET with no parameters; the reply's data is the server clock as a long.
     */
    @GET("time/current")
    Call<ServerTimeResponse> getServerTime();

    /**
     * Posts to the same path as DeleteEvidenceService.deleteFile, but with a different request
     * type and reply type.
     */
    @POST("forensic/delete")
    Call<BaseResponse> deleteForensic(@Body ForensicRequest request);

    @POST("instrument/start")
    Call<BaseResponse> startInstrument(@Body InstrumentRequest request);

    /**
     * Takes the same request type as startInstrument.
     */
    @POST("instrument/stop")
    Call<CaptureRecordResponse> stopInstrument(@Body InstrumentRequest request);

    @POST("callRecord/line")
    Call<CallLineResponse> getCallLine(@Body CallRecordRequest request);

    @POST("callRecord/end")
    Call<CaptureRecordResponse> endCall(@Body CallRecordRequest request);
}
