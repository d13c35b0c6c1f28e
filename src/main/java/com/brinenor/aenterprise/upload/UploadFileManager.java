/*
 * Builds and posts an evidence record to the server once its file has been transferred, and
 * starts, pauses or resumes that transfer through the upload binder. upload() inspects the saved
 * transfer row: a finished transfer whose slice count matches the file goes to
 * onUPloadForinceClick, which reuses the stored time signature or fetches a new one, then reaches
 * uploadMatterInfo through uploadDATA. uploadMatterInfo collects time-source, log and supplement
 * data from the local database and enqueues the post. Server verification errors re-enter through
 * retrieveTimeSign or retrieveTimedigest, which share one retry counter. A success ends in
 * dealLocalData, which updates local rows and tells the listeners. The shared flag
 * SeverConfig.isUploadMatter is set while a post is in flight and cleared on every terminal
 * outcome.
 */
package com.brinenor.aenterprise.upload;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.adapter.EvidenceDetailAdapter;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.ErrorBean;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.TimeDataBean;
import com.brinenor.aenterprise.bean.TimeLogDataBean;
import com.brinenor.aenterprise.bean.TimeSupplementDataDB;
import com.brinenor.aenterprise.bean.TimeSupplementDto;
import com.brinenor.aenterprise.ui.request.GetTimeSignRequest;
import com.brinenor.aenterprise.ui.response.GetTimeSignReponse;
import com.brinenor.aenterprise.ui.response.UploadMattersEvidenceResponse;
import com.brinenor.aenterprise.ui.services.GetTimeSignServise;
import com.brinenor.aenterprise.ui.services.UploadMattersEvidenceService;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.DigestUtil;
import com.brinenor.aenterprise.util.ErrorUtils;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.QEncodeUtil;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.SystemTools;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.util.ntptime.NtpInfoUtils;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadFileManager {
    private Context context;
    private int uid;
    /**
     * Receives newTask calls that start the file transfer for a local path and file size; upload()
     * uses it whenever the saved row does not describe a complete transfer.
     */
    private UPloadService.UPloadBinder uPloadBinder;
    private OnUploadContinue aContinue;
    private OnQueueListener queueListener;
    private int forensicId;
    /**
     * Server paths with a post already started; onUPloadForinceClick checks it and error outcomes
     * clear the whole list, not one entry.
     */
    private List<String> serfilepathlist;
    private EvidenceDetailAdapter evidenceDetailAdapter;
    /**
     * Shared retry counter for both the time-signature path and the digest path. It allows one
     * retry in total for each post, and is reset to 0 when a post starts.
     */
    private int retrieveTimedigestcycle = 0;
    /**
     * uploadMattersEvidence is the record that the retry, digest and result handlers act on, set
     * only by onUPloadForinceClick; lastMatter is whatever each uploadDATA call last sent, for the
     * resend after a timeout.
     */
    private MattersEvidence uploadMattersEvidence, lastMatter;
    /**
     * Can be lengthened in uploadMatterInfo by the local file name, and the lengthened value is
     * what later retries send.
     */
    private String serfilepath;
    /**
     * 重新上传保存调用参数
     */
    private String lastTimesign, lastTimedigest, lastFixtime;
    /**
     * Adapter position of the current item, refreshed by dealLocalData after success.
     */
    private int position;
    /**
     * Taken from BaseApplication once at construction, so the application database must exist
     * before this manager is built.
     */
    private DbManager dbManager;

    /**
     * @param context
     * @param uid          当前用户id
     * @param uPloadBinder
     * @param forensicId
     */
    public UploadFileManager(Context context, int uid, UPloadService.UPloadBinder uPloadBinder, int forensicId) {
        // forensicId is fixed here and used by dealLocalData to pick the evidence row, whatever
        // forensicId the evidence object itself carries.
        this.context = context;
        this.uid = uid;
        this.uPloadBinder = uPloadBinder;
        this.forensicId = forensicId;
        serfilepathlist = new ArrayList<>();
        dbManager = BaseApplication.dbManager;
    }

    /**
     * Called only at the end of dealLocalData, after local rows have been updated.
     */
    public interface OnUploadContinue {
        void onOnUploadContinueClick();
    }

    public void setOnUploadContinue(OnUploadContinue aContinue) {
        this.aContinue = aContinue;
    }

    /**
     * Receives true with a null row after a successful or duplicate post, or false with the paused
     * row 1.5 seconds after upload() pauses a transfer.
     */
    public interface OnQueueListener {
        /**
         * @param isStart 控制是否开启当事证据上传
         * @param db      排队任务数据信息
         */
        void onQueueListenerClick(boolean isStart, UPloadDB db);
    }

    public void setQueueListener(OnQueueListener queueListener) {
        this.queueListener = queueListener;
    }

    /**
     * Only the adapter is kept; the list argument is not stored, and dealLocalData and upload()
     * call the adapter without a null check, so this must be called first.
     */
    public void setlistData(List<MattersEvidence> listDatas, EvidenceDetailAdapter evidenceDetailAdapter) {
        this.evidenceDetailAdapter = evidenceDetailAdapter;
    }

    /**
     * Chooses one of three actions from the saved transfer row uPloadDB: post the metadata, pause
     * a running transfer, or start a new transfer. A null row or a row neither finished nor
     * running leads to a new transfer.
     */
    public void upload(MattersEvidence mattersEvidence, int position, UPloadDB uPloadDB) {
        try {
            // The UUID is set on the evidence before any branch, so it is in place for both the
            // metadata post and a new transfer.
            UploadTask.setUUId(mattersEvidence);
            if (uPloadDB != null) {
                // Progress 100 alone is not trusted; the saved slice count must also match the
                // current file size before the metadata is posted.
                if (uPloadDB.getProgress() == 100) {
                    int sliceCount = uPloadDB.getSliceCount();
                    File uploadfile = new File(mattersEvidence.getLocalFile());
                    long size = uploadfile.length();
                    // Slices are 1 MiB each, rounded up: a 2,621,440-byte file (2.5 MiB) needs 3
                    // slices, an exact 2,097,152-byte file needs 2.
                    long chunkSize = 1024 * 1024L;
                    long chunks = (size % chunkSize == 0) ?
                            uploadfile.length() / chunkSize : uploadfile.length() / chunkSize + 1;
                    // A mismatch, for example after the file changed or after updateInfoDB reset
                    // sliceCount to 0, starts the transfer again from the beginning.
                    if (sliceCount == (int) chunks) {
                        onUPloadForinceClick(mattersEvidence, uPloadDB.getFilepath(), position);
                    } else {
                        UploadTask.setPause(false);
                        uPloadBinder.newTask(mattersEvidence.getLocalFile(), mattersEvidence.getFilesize());
                    }
                } else if (uPloadDB.isIsupload()) {
                    // A running transfer is paused: the shared upload flag is cleared, the task is
                    // paused and the row is stored as not uploading, so the next call takes the
                    // last else branch and starts over.
                    SeverConfig.isUploadMatter = false;
                    UploadTask.setPause(true);
                    dbManager.update(UPloadDB.class, WhereBuilder.b()
                                    .and("uploadurl", "=", mattersEvidence.getLocalFile())
                            , new KeyValue("isupload", false));
                    evidenceDetailAdapter.notifyItemChanged(position);
                    // new Handler() binds to the calling thread's Looper, so upload() must run on
                    // a thread that has one, such as the main thread.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (queueListener != null) {
                                queueListener.onQueueListenerClick(false, uPloadDB);
                            }
                        }
                    }, 1500);
                } else {
                    // A row that is neither finished nor running starts a transfer with the pause
                    // flag cleared first, so the task does not stop at once.
                    UploadTask.setPause(false);
                    uPloadBinder.newTask(mattersEvidence.getLocalFile(), mattersEvidence.getFilesize());
                }
            } else {
                UploadTask.setPause(false);
                uPloadBinder.newTask(mattersEvidence.getLocalFile(), mattersEvidence.getFilesize());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for posting the metadata of a transferred file at serfilepath. The evidence,
     * path and position are stored in fields before the guard, so a call that the guard rejects
     * still replaces them.
     */
    public void onUPloadForinceClick(MattersEvidence mattersEvidence, String serfilepath, int position) {
        try {
            this.uploadMattersEvidence = mattersEvidence;
            this.serfilepath = serfilepath;
            // The server path doubles as an in-flight guard, so a second call for the same path
            // returns at once. The list is cleared only on error outcomes, so after a successful
            // post the same path is still ignored here. Each post starts with its one retry.
            if (serfilepathlist.contains(serfilepath)) {
                return;
            }
            serfilepathlist.add(serfilepath);
            retrieveTimedigestcycle = 0;
            this.position = position;
            // A null, empty or literal "timesign" value counts as no signature, and a fresh one is
            // requested; otherwise the stored signature, digest and fixed time are sent as they
            // are.
            String timesign = uploadMattersEvidence.getTimesign();
            String timedigest = uploadMattersEvidence.getTimedigest();
            if (!StringUtil.isNullOrEmpty(timesign) && !"timesign".equals(timesign)) {
                uploadDATA(uploadMattersEvidence, timesign, timedigest, uploadMattersEvidence.getFixtime());
            } else {
                retrieveTimeSign();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Every post passes through here so that its exact arguments are saved for the resend after a
     * socket timeout.
     */
    private void uploadDATA(MattersEvidence mattersEvidence, String timesign, String timedigest, String fixtime) {
        this.lastMatter = mattersEvidence;
        this.lastTimesign = timesign;
        this.lastTimedigest = timedigest;
        this.lastFixtime = fixtime;
        uploadMatterInfo(mattersEvidence, timesign, timedigest, fixtime);
    }

    /**
     * 上传证据信息
     *
     * @param mattersEvidence 证据基本信息
     * @param timesign        时间签名
     * @param timedigest      文件摘要
     * @param fixtime         固定时间
     */
    private void uploadMatterInfo(MattersEvidence mattersEvidence, String timesign, String timedigest, String fixtime) {
        // Builds the request fields and enqueues the post; the result is handled asynchronously in
        // the callback below.
        String startTimeInfo = "";
        String endTimeInfo = "";
        String fixTimeInfo = "";
        String model = SystemTools.getTem_Model();
        // Set before any work, so the flag stays true during the database lookups and until a
        // callback outcome clears it.
        SeverConfig.isUploadMatter = true;
        String evidencePackageUUID = mattersEvidence.getEvidencePackageUUID();
        // File name with extension, taken after the last '/'; "/sdcard/ev/a.mp4" gives "a.mp4",
        // and a path with no '/' gives the whole string.
        String localUrl = mattersEvidence.getLocalFile().substring(mattersEvidence.getLocalFile().lastIndexOf("/") + 1);
        Log.e("matterMsg","证据信息："+ JSON.toJSONString(mattersEvidence));

        String crttime = mattersEvidence.getCrttime();
        String endTime = mattersEvidence.getEndTime();
        String fixTime = mattersEvidence.getFixtime();
        // The digest is read from uploadMattersEvidence, not the evidence argument: an empty
        // argument makes it compute SHA1 of that field's file and store it, and a non-empty
        // argument is replaced by the field's stored digest.
        if (StringUtil.isNullOrEmpty(timedigest)) {
            timedigest = DigestUtil.getFileDigest(new File(uploadMattersEvidence.getLocalFile()), "SHA1");
            uploadMattersEvidence.setTimedigest(timedigest);
        } else {
            timedigest = uploadMattersEvidence.getTimedigest();
        }

        String startTimeLogInfo = "", endTimeLogInfo = "", timeJsonList = "";

        try {
            //获取开始时间源信息
            TimeDataBean startTimeIDataBean = dbManager.selector(TimeDataBean.class).where("formatTime", "=", crttime).findFirst();
            // Time rows are matched by their formatted time string. A row with an empty time type
            // is turned into time info here, with "E" when its source text contains the fixed
            // marker and "A" otherwise; a typed row already holds its JSON.
            if (startTimeIDataBean != null) {
                if (StringUtil.isNullOrEmpty(startTimeIDataBean.getTimeType())) {
                    startTimeInfo = NtpInfoUtils.callBase64TimeinfoJSon(startTimeIDataBean,
                            startTimeIDataBean.getSource().contains("国家授时中心") ? "E" : "A");
                } else {
                    startTimeInfo = startTimeIDataBean.getTimeJson();
                }
            } else {
                // With no stored row, time info comes from the evidence itself through
                // NtpInfoUtils.
                startTimeInfo = NtpInfoUtils.supplementTimeInfoIsNull(mattersEvidence, "startTime");
            }
            //结束时间信息
            TimeDataBean endTimeIDataBean = dbManager.selector(TimeDataBean.class).where("formatTime", "=", endTime).findFirst();
            if (endTimeIDataBean != null) {
                if (StringUtil.isNullOrEmpty(endTimeIDataBean.getTimeType())) {
                    endTimeInfo = NtpInfoUtils.callBase64TimeinfoJSon(endTimeIDataBean,
                            endTimeIDataBean.getSource().contains("国家授时中心") ? "E" : "A");
                } else {
                    endTimeInfo = endTimeIDataBean.getTimeJson();
                }
            } else {
                endTimeInfo = NtpInfoUtils.supplementTimeInfoIsNull(mattersEvidence, "endTime");
            }
            //固定时间信息
            TimeDataBean fixTimeIDataBean = dbManager.selector(TimeDataBean.class).where("formatTime", "=", fixTime).findFirst();
            if (fixTimeIDataBean != null) {
                if (StringUtil.isNullOrEmpty(fixTimeIDataBean.getTimeType())) {
                    fixTimeInfo = NtpInfoUtils.callBase64TimeinfoJSon(fixTimeIDataBean,
                            fixTimeIDataBean.getSource().contains("国家授时中心") ? "E" : "A");
                } else {
                    fixTimeInfo = fixTimeIDataBean.getTimeJson();
                }
            } else {
                // The fixed time is the only case that also records a missing row: it sets the
                // time info and writes it to the time table, using the fixed time's timestamp for
                // both stamp arguments, the creation time as key and the current local time.
                fixTimeInfo = NtpInfoUtils.supplementTimeInfoIsNull(mattersEvidence, "fixTime");
                //补录固定时间信息
                NtpInfoUtils.setTimeinfo(fixTime);
                long fixstamp = DateUtils.dateToStamp(fixTime);
                NtpInfoUtils.updateTimeInfoDB("fixTime", mattersEvidence.getCrttime(), fixstamp, fixstamp, DateUtils.getlocalTime());
            }
            //获取时间log部分数据
            TimeLogDataBean startTimeLogIDataBean = dbManager.selector(TimeLogDataBean.class).where("formatTime", "=", crttime).findFirst();

            // A missing log row sends an empty string rather than skipping the field.
            if (startTimeLogIDataBean != null) {
                startTimeLogInfo = startTimeLogIDataBean.getBase64Loginfo();
            } else {
                startTimeLogInfo = "";
            }
            //结束时间信息
            TimeLogDataBean endTimeLogIDataBean = dbManager.selector(TimeLogDataBean.class).where("formatTime", "=", endTime).findFirst();
            if (endTimeLogIDataBean != null) {
                endTimeLogInfo = endTimeLogIDataBean.getBase64Loginfo();
            } else {
                endTimeLogInfo = "";
            }
            //时间补足信息
            TimeSupplementDataDB timeSupplementDataDB = dbManager.selector(TimeSupplementDataDB.class).where("formatTime", "=", crttime).findFirst();
            // The stored supplement JSON is parsed as TimeSupplementDto and serialised again
            // before Base64 encoding, so fields the class does not map are dropped.
            if (timeSupplementDataDB != null) {
                String tempJson = JSON.toJSONString(JSON.parseObject(timeSupplementDataDB.getSupplementDto(), TimeSupplementDto.class));
                timeJsonList = QEncodeUtil.getBase64Encode(tempJson);
                System.out.println("timeJsonList------:" + timeJsonList);
            }

        } catch (DbException e) {
            e.printStackTrace();
            //查询失败时不上传日志及补足信息
            startTimeLogInfo = "";
            endTimeLogInfo = "";
            timeJsonList = "";
        }
        // The size is read from the file on disk at post time, not from the evidence's stored
        // size.
        long size = FileUtil.getFileSize(mattersEvidence.getLocalFile());
        double longitude = mattersEvidence.getLongitude();
        double latitude = mattersEvidence.getLatitude();
        String detailaddress = mattersEvidence.getDetailAddress();
        System.out.println("上传文件摘要:" + timedigest);
        // The file-level coordinates are always sent as 0.0, while the capture coordinates come
        // from the evidence.
        double fileLatitude = 0.0;
        double fileLongitude = 0.0;
        // The file name is appended only when the path does not already contain it, so "srv/dir/"
        // with "a.mp4" becomes "srv/dir/a.mp4", and a retry sends the same value unchanged.
        if (!serfilepath.contains(localUrl)) {
            serfilepath = serfilepath + localUrl;
        }

        Log.e("证据日志信息", "startTimeInfo："+startTimeInfo+"\n"+"endTimeInfo："+endTimeInfo+"\n"+"fixTimeInfo："+fixTimeInfo+"\n"+
                "startTimeLogInfo："+startTimeLogInfo+"\n"+"endTimeLogInfo："+endTimeLogInfo + "\n" + "timeJsonList：" + timeJsonList);

        // Positional arguments must match the service method's parameter order exactly; constant
        // strings and empty strings fill the fields this client does not set.
        OkHttpUtils.getUploadEvidenceNofileInstance()
                .create(UploadMattersEvidenceService.class)
                .uploadMattersEvidence(
                        serfilepath,//服务器文件地址
                        "",
                        size, //文件大小
                        mattersEvidence.getDuration(),//时长
                        mattersEvidence.getCreateTime(),//取证时间
                        mattersEvidence.getForensicId(),//取证ID
                        mattersEvidence.getMattersType(),//检材类型
                        uid,//用户id
                        "",
                        timesign, //时间签名
                        timedigest, //文件摘要，sha1
                        "1",
                        fixtime,//固定时间
                        mattersEvidence.getEvname(), //证据文件名称
                        "",
                        "",
                        "",
                        "",
                        "1",
                        "",
                        "",
                        localUrl,// 证据文件名称加后缀
                        evidencePackageUUID,//证据打包UUID
                        mattersEvidence.getObtainWay(),//证据采集方式
                        "102010",
                        mattersEvidence.getStartTimeSource(),// 开始时间源
                        mattersEvidence.getEndTimeSource(),// 结束时间源
                        mattersEvidence.getFixTimeSource(),// 固定时间源
                        mattersEvidence.getEndTime(),//证据采集结束时间
                        longitude,// 证据采集经度
                        latitude,// 证据采集纬度
                        detailaddress,// 证据采集地址
                        model,  // 设备型号
                        mattersEvidence.getFileListJson(),
                        startTimeInfo, //起始时间源信息
                        endTimeInfo, //结束时间源信息
                        fixTimeInfo,//固定时间源信息
                        startTimeLogInfo,//起始时间LOG
                        endTimeLogInfo, //结束时间LOG
                        timeJsonList, //时间补足信息，base64编码
                        fileLatitude,
                        fileLongitude
                ).enqueue(new Callback<UploadMattersEvidenceResponse>() {
            @Override
            public void onResponse(Call<UploadMattersEvidenceResponse> call, Response<UploadMattersEvidenceResponse> response) {
                try {
                    // A missing body means an HTTP error. Its code decides between a signature
                    // retry, a digest retry, treating a duplicate as done, or giving up with the
                    // server message.
                    if (response.body() == null) {
                        //处理错误响应（不是错误JSON时为null）
                        ErrorBean errorBean = StringUtil.getResponseErrorBean(response);
                        if (errorBean != null) {
                            String code = errorBean.getCode();
                            String message = errorBean.getMessage();
                            // The flag is set again because the retry leads to a new post, unless
                            // retrieveTimeSign gives up and clears it.
                            if ("TIMESIGN_VERIFY_FAILURE".equals(code)) {
                                SeverConfig.isUploadMatter = true;
                                retrieveTimeSign();
                            } else if ("HASH_VERIFY_ERROR".equals(code)) {
                                SeverConfig.isUploadMatter = true;
                                retrieveTimedigest();
                            } else if ("DUPLICATE_EVIDENCE_ERROR".equals(code)) {
                                // A duplicate is handled like a success with id 0, so the local
                                // record is marked uploaded and the queue moves on.
                                dealLocalData(0, "", 0);
                            } else {
                                serfilepathlist.clear();
                                SeverConfig.isUploadMatter = false;
                                UIUtils.showToast(context, message);
                            }
                        } else {
                            serfilepathlist.clear();
                            SeverConfig.isUploadMatter = false;
                            UIUtils.showToast(context, "请求错误!");
                        }
                    } else {
                        // The face-verify times are reset on every response with a body, whatever
                        // its retCode.
                        UploadMattersEvidenceResponse evidenceResponse = response.body();
                        int retCode = evidenceResponse.getRetCode();
                        SeverConfig.faceVerifylocalTime = 0;
                        SeverConfig.faceVerifyNtpTime = 0;
                        SeverConfig.faceVerifyserverTime = 0;
                        long id = evidenceResponse.getId();
                        // Codes 0 and 1303 both finish the upload locally; 1303 also shows the
                        // server message in dealLocalData.
                        if (retCode == 0) {
                            dealLocalData(retCode, "", id);
                        } else if (retCode == 1303) {
                            String retMsg = evidenceResponse.getRetMsg();
                            dealLocalData(retCode, retMsg, id);
                        } else {
                            //指定以外处理异常操作
                            serfilepathlist.clear();
                            SeverConfig.isUploadMatter = false;
                            UIUtils.showToast(context, evidenceResponse.getRetMsg());
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<UploadMattersEvidenceResponse> call, Throwable throwable) {
                // Transport failures are mapped to a code string first, so the same two
                // verification codes can also arrive here.
                String errorMsg = ErrorUtils.showErrorCode(throwable);
                if ("TIMESIGN_VERIFY_FAILURE".equals(errorMsg)) {
                    SeverConfig.isUploadMatter = true;
                    retrieveTimeSign();
                } else if ("HASH_VERIFY_ERROR".equals(errorMsg)) {
                    SeverConfig.isUploadMatter = true;
                    retrieveTimedigest();
                } else if (throwable instanceof SocketTimeoutException) {
                    // The resend uses the arguments saved by the last uploadDATA and does not
                    // touch the retry counter, so each timeout causes one more post.
                    System.out.println("throwable...请求超时");
                    //超时后以相同参数重新上传
                    uploadDATA(lastMatter, lastTimesign, lastTimedigest, lastFixtime);
                } else {
                    // Any other failure releases every guarded path and the upload flag, and shows
                    // the error.
                    serfilepathlist.clear();
                    SeverConfig.isUploadMatter = false;
                    UIUtils.showErrorToast(context, throwable);
                }
            }
        });
    }

    /**
     * 重新获取时间签名
     */
    private void retrieveTimeSign() {
        // The second call in a row stops retrying and releases the upload flag and the path without
        // any message.
        ++retrieveTimedigestcycle;
        if (retrieveTimedigestcycle > 1) {
            retrieveTimedigestcycle = 0;
            serfilepathlist.clear();
            SeverConfig.isUploadMatter = false;
            return;
        }
        // The full local path is sent as the request's third field, while the post itself sends
        // only the file name.
        String localUrl = uploadMattersEvidence.getLocalFile();
        String timedigest = "";
        if (StringUtil.isNullOrEmpty(uploadMattersEvidence.getTimedigest())) {
            timedigest = DigestUtil.getFileDigest(new File(uploadMattersEvidence.getLocalFile()), "SHA1");
        } else {
            timedigest = uploadMattersEvidence.getTimedigest();
        }
        uploadMattersEvidence.setTimedigest(timedigest);
        GetTimeSignRequest timeSignRequest = new GetTimeSignRequest(timedigest, "102010", localUrl);
        getTimeSign(timeSignRequest, timedigest);
    }

    /**
     * 重新计算文件摘要并获取时间签名
     */
    private void retrieveTimedigest() {
        // Unlike retrieveTimeSign, this always recomputes the SHA1 because the server rejected the
        // stored digest.
        String localUrl = uploadMattersEvidence.getLocalFile();
        ++retrieveTimedigestcycle;
        // On giving up it shows the error code, marks an error state and resets the transfer row,
        // so the next upload() sees progress below 100 and transfers the file again.
        if (retrieveTimedigestcycle > 1) {
            retrieveTimedigestcycle = 0;
            serfilepathlist.clear();
            SeverConfig.isUploadMatter = false;
            SeverConfig.isUploadErrorMatter = true;
            UIUtils.showToast(context, "HASH_VERIFY_ERROR");
            updateInfoDB();
            return;
        }
        // The new digest is stored on the evidence before the signature request, so the post that
        // follows reuses it.
        String timedigest = DigestUtil.getFileDigest(new File(localUrl), "SHA1");
        uploadMattersEvidence.setTimedigest(timedigest);

        GetTimeSignRequest timeSignRequest = new GetTimeSignRequest(timedigest, "102010", localUrl);
        getTimeSign(timeSignRequest, timedigest);
    }

    /**
     * Sets progress and sliceCount to 0 on the transfer row for this file; any failure is only
     * logged.
     */
    private void updateInfoDB() {
        try {
            BaseApplication.dbManager.update(UPloadDB.class, WhereBuilder.b()
                            .and("uploadurl", "=", uploadMattersEvidence.getLocalFile())
                    , new KeyValue("progress", 0), new KeyValue("sliceCount", 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取时间签名
     *
     * @param timeSignRequest
     * @param allTimedigest
     */
    public void getTimeSign(GetTimeSignRequest timeSignRequest, String allTimedigest) {
        // Requests a time signature for a digest and, on success, posts the metadata with it. It
        // acts on uploadMattersEvidence, so onUPloadForinceClick must have run first.
        OkHttpUtils.getJsonInstance().create(GetTimeSignServise.class)
                .getTimeSign(timeSignRequest).enqueue(new Callback<GetTimeSignReponse>() {
            @Override
            public void onResponse(Call<GetTimeSignReponse> call, Response<GetTimeSignReponse> response) {
                // An HTTP error has no body; it and a refusal release the path and the upload flag.
                if (response.body() != null && response.body().getRetCode() == 0) {
                    // The fixed time becomes the moment the signature arrives, formatted by
                    // DateUtils, not the evidence's stored fixed time.
                    String timesign = response.body().getData().getTimeSign();
                    String fixtime = DateUtils.getCurrentTime();
                    uploadDATA(uploadMattersEvidence, timesign, allTimedigest, fixtime);
                } else {
                    serfilepathlist.clear();
                    SeverConfig.isUploadMatter = false;
                    UIUtils.showToast(context, response.body() == null ? StringUtil.printErrorLog(response) : response.body().getRetMsg());
                }
            }

            @Override
            public void onFailure(Call<GetTimeSignReponse> call, Throwable t) {
                // Network failure ends the attempt with a fixed message; the retry counter is left
                // as it is and is reset only when the next post starts.
                serfilepathlist.clear();
                SeverConfig.isUploadMatter = false;
                UIUtils.showToast(context, "时间戳获取失败  SampleUser001");
            }
        });
    }

    /**
     * 处理本地数据
     *
     * @param retCode
     * @param retMsg
     * @param id
     */
    private void dealLocalData(int retCode, String retMsg, long id) {
        // Finishes a successful or duplicate post: clears the retry counter and both flags, marks
        // the evidence as not needing upload in memory and in the database, refreshes the list
        // item, removes the transfer row and notifies both listeners.
        try {
            retrieveTimedigestcycle = 0;
            SeverConfig.isUploadErrorMatter = false;
            SeverConfig.isUploadMatter = false;
            uploadMattersEvidence.setIsNeedUp("0");
            // The database row is chosen by the manager's forensicId and the evidence's creation
            // time, and only isNeedUp is changed.
            dbManager.update(MattersEvidence.class, WhereBuilder.b()
                            .and("forensicId", "=", String.valueOf(forensicId))
                            .and("crttime", "=", uploadMattersEvidence.getCrttime())
                    , new KeyValue("isNeedUp", 0));
            uploadMattersEvidence.setIsNeedUp("0");
            // The server id is kept only on the in-memory object; a duplicate passes 0.
            uploadMattersEvidence.setId(id);
            evidenceDetailAdapter.notifyItemChanged(position);
            //删除当前记录
            UPloadDB upLoadDB = dbManager.selector(UPloadDB.class).where("uploadurl", "=", uploadMattersEvidence.getLocalFile()).findFirst();
            if (upLoadDB != null) {
                dbManager.delete(upLoadDB);
            }
            if (retCode == 1303) {
                UIUtils.showToast(context, retMsg);
            }
            if (aContinue != null) {
                aContinue.onOnUploadContinueClick();
            }
            // Signals the queue to start the next task, with no row because this one has been
            // deleted.
            if (queueListener != null) {
                queueListener.onQueueListenerClick(true, null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
