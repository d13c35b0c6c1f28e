package com.brinenor.aenterprise.download.downloadcheck;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.download.DownloadEvidenceDB;
import com.brinenor.aenterprise.download.DownloadFileManager;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.ui.services.DownloadCheckService;
import com.brinenor.aenterprise.util.DigestUtil;

import org.xutils.ex.DbException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The check of a downloaded evidence file (核验): its SHA-1, and the report of it to the server,
 * which answers whether it is the digest the evidence was stored with.
 */
public class DownloadFileModel {

    private LoadDataListener<BaseResponse> listener;

    /** Told the server's answer to a report; may be null. */
    public DownloadFileModel(LoadDataListener<BaseResponse> listener) {
        this.listener = listener;
    }

    /** The SHA-1 of the record's downloaded file. */
    public String getVerifySha1(MattersEvidence matter, String url) {
        // url is not used. The digest is of the file downloadFile names for the record, by its
        // name alone.
        return DigestUtil.getFileDigest(DownloadFileManager.downloadFile(matter), "SHA1");
    }

    /** The server's log id of the download at the URL, 0 when there is none. */
    public long getlogid(String url) {
        try {
            DownloadEvidenceDB record = BaseApplication.dbManager.selector(DownloadEvidenceDB.class).where("downloadurl", "=", url).findFirst();
            // 0 also when the row exists but no logId header was stored, since the column starts
            // at 0.
            return record == null ? 0 : record.getLogId();
        } catch (DbException e) {
            // A database error also reads as 0.
            e.printStackTrace();
            return 0;
        }
    }

    public void uploadAppValidateDigestLog(UploadAppValidateDigestLogRequest request) {
        OkHttpUtils.getJsonInstance().create(DownloadCheckService.class).uploadAppValidateDigestLog(request)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        // With no listener, the server's answer is dropped.
                        if (listener == null) {
                            return;
                        }
                        // Any body counts as success here, whatever its contents. Retrofit gives
                        // no body for a non-2xx answer, so that is reported with its HTTP code.
                        if (response.body() != null) {
                            listener.loadSuccess(response.body());
                        } else {
                            listener.loadFailure("核验失败(" + response.code() + ")");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        // A network failure means the check was never reported to the server.
                        if (listener != null) {
                            listener.loadFailure("网络连接失败，核验未上报");
                        }
                    }
                });
    }
}
