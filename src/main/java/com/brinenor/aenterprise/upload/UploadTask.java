/*
 * Uploads one local file to the server in 1 MiB slices, one request at a time, and reports
 * progress and outcome to an UploadTaskListener on the main thread. A Builder supplies the file,
 * the starting slice and the listener. run() computes the slice count and calls uploadFileByte,
 * which reads a slice, skips it if its MD5 is already in the shared in-flight list, and enqueues a
 * Retrofit request. The request's callback then advances to the next slice, retries, pauses or
 * finishes. Every outcome passes through onCallBack, which posts the status code to mHandler. The
 * evidence package UUID, task number, creation time and pause flag are static, so values set
 * through setUUId, setUploadData or setPause apply to all tasks.
 */
package com.brinenor.aenterprise.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.bean.ErrorBean;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.UploadSliceInfoBean;
import com.brinenor.aenterprise.ui.services.UploadFileServices;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.DigestUtil;
import com.brinenor.aenterprise.util.ErrorUtils;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.ntptime.NtpInfoUtils;

import java.io.File;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 描述：大文件分片上传逻辑类
 */

public class UploadTask implements Runnable {

    /**
     * MD5 hashes of slices whose request is in flight, shared by all tasks through
     * HungrySingletonUploadShade; a hash is added before its request and removed when a response
     * or failure arrives.
     */
    public static List<String> uploadShade;
    private UploadTaskListener mListener;//上传监听；
    private OkHttpClient mClient;
    private Builder mBuilder;
    /**
     * Static, so cancel on one task sets it for all, and setmListener on any task clears it.
     */
    public static boolean isStop;
    private int uploadStatus;//上传状态：1等待上传，2正在上传，4上传失败，5上传成功，6暂停上传
    private String id;//任务id
    private String url;//上传地址
    private String fileName;//上传的文件名
    private String fileSize;//文件大小
    private String filePath;//文件分片路径
    private long chunk;//当前分片
    private File file;//当前文件
    /**
     * Counts retries after an empty response or a nonzero retCode; at 1 the next such result
     * pauses the task and resets it to 0.
     */
    private int uploadError;//上传失败重试次数
    private String uploadErrorRetMsg;//从返回结果中获取错误信息，供上层显示给用户，防止下层把底层错误展示给用户。
    private long chunkTotal;//分片总数
    private long block;//分片大小
    private int blockLength;//分片字节长度
    private static String crttime;//证据包创建时间
    /**
     * Counts delayed retries after network failures; set back to 0 when a slice is accepted or the
     * server reports FORENSIC_NOT_EXIT.
     */
    private int continueCount;//重试计数
    /**
     * Besides setPause, this class sets it whenever a task pauses itself, so every other running
     * task also stops after its next accepted slice.
     */
    private static boolean isPaused;//是否为暂停存证的状态
    private String pauseMsg;//暂停存证时的提示，上下层取相同信息
    public static String euuid;//证据包UUID
    public static int forinceID;//取证任务编号
    private HungrySingletonUploadShade singletonUploadShade;//shade类
    private String BOUNDARY = "----------" + "12345678";
    /**
     * The raw slice bytes are sent with this multipart content type, then wrapped as the
     * "uploadFile" form part.
     */
    private final MediaType MEDIA_TYPE_MULTIPART = MediaType.parse("multipart/form-data;boundary=" + BOUNDARY);

    /**
     * Copies the builder's values; fileSize is replaced in run by the file's actual length.
     */
    private UploadTask(Builder builder) {
        mBuilder = builder;
        if (mClient == null) {//准备上传请求
            mClient = new OkHttpClient();
        }
        id = mBuilder.id;
        url = mBuilder.url;
        fileName = mBuilder.fileName;
        fileSize = mBuilder.fileSize;
        filePath = mBuilder.filePath;
        file = mBuilder.file;
        uploadStatus = mBuilder.uploadStatus;
        chunk = mBuilder.chunk;
        setmListener(mBuilder.listener);
    }


    /**
     * 设置绑定到这个上传Task的证据包UUID和id
     */
    public static void setUUId(MattersEvidence mattersEvidence) {
        // All three are static and go out with every slice request of every task; crttime is also
        // stored with the server times once the last slice is merged.
        euuid = mattersEvidence.getEvidencePackageUUID();
        forinceID = mattersEvidence.getForensicId();
        crttime = mattersEvidence.getCrttime();
    }

    /**
     * 重新上传校正euuid,forinceID
     */
    public static void setUploadData(String newEUUID, int newForinceID, String ntpTime) {
        // Same fields as setUUId but from explicit values; each task sends them from its next
        // slice on.
        euuid = newEUUID;
        forinceID = newForinceID;
        crttime = ntpTime;
    }

    /**
     * 开始分片上传文件
     */
    @Override
    public void run() {
        // The slice count is the file length divided by 1 MiB, rounded up: 2,621,440 bytes leaves
        // a remainder after 2, so 3 slices, the last 524,288 bytes long. An empty file gives 0 and
        // fails at once; File.length returns 0 for a missing file too, so that case also ends
        // here.
        try {
            block = 1024 * 1024;
            blockLength = 1024 * 1024;//分片大小
            fileSize = String.valueOf(file.length());
            if (file.length() % blockLength == 0) {
                chunkTotal = (int) (file.length() / blockLength);
            } else {
                chunkTotal = (int) (file.length() / blockLength + 1);
            }
            if (chunkTotal == 0) {
                uploadErrorRetMsg = "上传异常，本地文件为空。";

                uploadStatus = 4;
                onCallBack();//失败的服务回调
                return;
            }
            // uploadShade stays null until some task reaches this line, which is why cleanShade
            // checks for null.
            singletonUploadShade = HungrySingletonUploadShade.getInstance();
            uploadShade = HungrySingletonUploadShade.getuploadShades();
            uploadFileByte();
        } catch (Exception e) {
            e.printStackTrace();
            uploadErrorRetMsg = "上传失败,请重新上传。";
            uploadStatus = 4;
            onCallBack();
        }
    }


    /**
     * Sends the slice numbered chunk, and its callback calls this method again for the next slice
     * or a retry, so each task has at most one request of its own in flight. Slices are 1-based:
     * slice n starts at byte (n-1) × 1 MiB.
     */
    private void uploadFileByte() {
        // A file removed between slices pauses the task with status 6 instead of failing it.
        if (!file.exists()) {
            isPaused = true;
            uploadStatus = 6;
            pauseMsg = "本地文件不存在，无法上传！";
            onCallBack();
            return;
        }
        final byte[] buffer = FileUtil.getBlock((chunk - 1) * block, file, blockLength);//读取指定长度的字节
        final String md5 = DigestUtil.md5DigestAsHex(buffer);
        if (uploadShade.contains(md5)) {//判断是否存在重复请求
            Log.i("REPEATREQUEST", fileName + "第" + chunk + "重复上传请求" + md5);
            // The duplicate returns without any callback, so the earlier request alone drives the
            // task on.
            return;//存在则不再往下走
        }
        uploadShade.add(md5);//加入缓存序列
        Log.i("REPEATREQUEST", fileName + "第" + chunk + "添加上传请求" + md5);
        Log.i("REPEATREQUEST", fileName + "第" + chunk + "片上传请求------" + md5);
        RequestBody requestFile =
                RequestBody.create(MEDIA_TYPE_MULTIPART, buffer);

        MultipartBody.Part innerRequestBody = MultipartBody.Part.createFormData("uploadFile", fileName, requestFile);
        // The first slice sends no server path. Each success response returns one, and later
        // slices send it back.
        if (chunk == 1) {
            filePath = null;
        }
        OkHttpUtils.getUploadInstance().create(UploadFileServices.class)
                .upload(innerRequestBody, filePath, fileSize, chunkTotal, String.valueOf(buffer.length), md5, chunk, fileName, String.valueOf(forinceID), euuid)//上传方法
                .enqueue(new retrofit2.Callback<UploadResult>() {
                    @Override
                    public void onResponse(Call<UploadResult> call, Response<UploadResult> response) {
                        if (response.body() == null) {//返回为空时，移除shade中此md5相同的请求
                            removePosition(md5);
                            // One retry, counted in uploadError, then the task pauses. An error
                            // body that cannot be parsed is retried as well.
                            if (uploadError == 1) {//判断上传重试次数
                                uploadError = 0;
                                isPaused = true;
                                uploadStatus = 6;
                                pauseMsg = StringUtil.printErrorLog(response);
                                onCallBack();
                            } else {
                                // The error body is parsed only while a retry is still left.
                                // FORENSIC_NOT_EXIT pauses the task instead of retrying. Other
                                // errors retry at once, without the 8 s delay used for network
                                // failures.
                                ErrorBean errorBean = StringUtil.getResponseErrorBean(response);
                                if (errorBean != null) {
                                    if ("FORENSIC_NOT_EXIT".equals(errorBean.getCode())) {//任务不存在
                                        continueCount = 0;
                                        isPaused = true;
                                        uploadStatus = 6;
                                        pauseMsg = errorBean.getMessage();
                                        onCallBack();
                                    } else {//返回信息不为空且任务存在，重试自增
                                        uploadError++;
                                        uploadFileByte();
                                    }
                                } else {//返回信息无法解析，同样重试自增
                                    uploadError++;
                                    uploadFileByte();
                                }
                            }
                        } else {
                            UploadResult result = response.body();
                            // A zero retCode means the slice was accepted. It is logged and stored
                            // before chunk advances, so the progress and slice count saved below
                            // refer to the slice just sent.
                            if (result.getRetCode() == 0) {
                                removePosition(md5);//分片已送达，不再是进行中的请求
                                continueCount = 0;
                                pauseMsg = "";
                                uploadStatus = 2;
                                filePath = result.getData().getFilePath();
                                // On the last slice the server's status decides the result: 1
                                // means merged, giving status 5 with the merge path, and anything
                                // else gives status 4. Either way the code falls through to the
                                // log and database update, and the callback after them reports the
                                // result.
                                if (chunk == chunkTotal) {//比较当前分片序号与总片数
                                    if (result.getData().getStatus() == 1) {//合并完成
                                        long ntpTime = result.getData().getNtpTime();
                                        long localTime = result.getData().getServerTime();
                                        NtpInfoUtils.updateTimeInfoDB("uploadTime", crttime, localTime, ntpTime, DateUtils.getlocalTime());
                                        filePath = result.getData().getMergePath();
                                        uploadStatus = 5;
                                    } else {
                                        uploadErrorRetMsg = result.getRetMsg();
                                        uploadStatus = 4;
                                    }
                                } else if (chunk > chunkTotal) {
                                    uploadErrorRetMsg = "上传失败,请重新上传。";
                                    uploadStatus = 4;
                                    onCallBack();
                                    return;
                                }
                                // A JSON record of the accepted slice is appended to a log file
                                // through FileUtil.
                                UploadSliceInfoBean bean = new UploadSliceInfoBean();//分片属性类
                                bean.setSliceAmount(chunkTotal);//分片总数
                                bean.setFileSize(fileSize);//文件总大小
                                bean.setSliceMd5(md5);//分片MD5值
                                bean.setFilePath(file.getPath());//分片位置的uri
                                bean.setUploadSliceStatus(0);//当前分片上传状态
                                bean.setSliceSize(buffer.length + "");//当前分片大小
                                bean.setCurrentSlice(chunk);//当前分片序号
                                String sliceinfo = JSON.toJSONString(bean);//转成Json编码存入文件
                                FileUtil.setMatterInfoLog(BaseApplication.getContext());
                                FileUtil.setAppendFile(sliceinfo, "分片上传文件");
                                //上传数据库的值
                                try {
                                    // The row matched by the local file path gets the progress,
                                    // the server path and chunk as its slice count, which is the
                                    // number of the slice just accepted. A database error is only
                                    // printed and does not stop the upload.
                                    String progress = getUploadPercent();//获取上传进度
                                    BaseApplication.dbManager.update(UPloadDB.class, WhereBuilder.b().and("uploadurl", "=", file.getPath()),
                                            new KeyValue("progress", progress), new KeyValue("isupload", true),
                                            new KeyValue("filepath", filePath), new KeyValue("sliceCount", chunk));
                                    UPloadDB uploadRecord = BaseApplication.dbManager.selector(UPloadDB.class)
                                            .where("uploadurl", "=", file.getPath()).findFirst();
                                    int storedSliceCount = 0;
                                    if (uploadRecord != null) {
                                        storedSliceCount = uploadRecord.getSliceCount();
                                    }
                                    System.out.println("上传请求成功当前进度为第" + chunk + "片,总数：" + chunkTotal + "----" + storedSliceCount);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Sends status 2, or 5 or 4 after the last slice. mHandler reads
                                // chunk, filePath and pauseMsg when it handles the message, not
                                // now, so it may see values changed by the lines below.
                                onCallBack();
                                // A pause requested while this request ran stops the chain here,
                                // after the slice has been recorded, and reports status 6 with an
                                // empty message.
                                if (isPaused) {
                                    pauseMsg = "";
                                    uploadStatus = 6;
                                    onCallBack();
                                    return;
                                }
                                // After the last slice, chunk exceeds chunkTotal and the chain
                                // ends.
                                chunk++;
                                if (chunk <= chunkTotal) {
                                    uploadFileByte();
                                }
                            } else {//上传分片失败时，移除当前失败分片的序列
                                removePosition(md5);
                                //将当前分片序号置为接口返回的缺失分片序号
                                String missSlice = result.getData().getMissSlice();
                                if (!StringUtil.isNullOrEmpty(missSlice)) {
                                    chunk = Long.parseLong(missSlice);

                                }
                                //接口响应的错误码不为0时，达到重试次数则置为0并暂停
                                if (uploadError == 1) {
                                    // On the second rejection the server's retMsg is kept in
                                    // uploadErrorRetMsg and status 6 pauses the task.
                                    uploadError = 0;
                                    uploadErrorRetMsg = result.getRetMsg();
                                    uploadStatus = 6;
                                    onCallBack();
                                } else {//分片上传重试次数自增，再次请求
                                    uploadError++;
                                    uploadFileByte();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UploadResult> call, Throwable t) {
                        System.out.println("分片上传失败：" + t.toString());
                        // The hash is removed first so the delayed retry of the same bytes is not
                        // taken for a duplicate.
                        removePosition(md5);
                        uploadError(t);
                    }
                });
    }

    /**
     * 上传错误
     */
    private void uploadError(Throwable t) {
        String message;
        // A timeout gets a fixed poor-network message; other errors are turned into text by
        // ErrorUtils.showError.
        if (t instanceof SocketTimeoutException) {
            message = "当前网络较差，请换到良好网络环境再执行此操作！";
        } else {
            message = ErrorUtils.showError(t);
        }
        // A network failure is retried once after 8 s. On the next failure the task pauses with a
        // readable message, and the counter is reset for later runs and by a slice that arrives.
        if (continueCount == 1) {
            continueCount = 0;
            isPaused = true;
            uploadStatus = 6;
            pauseMsg = message;
            onCallBack();
        } else {
            continueUpload();
        }
    }

    /**
     * 重复上传时，移除shade序列中相同md5值
     */
    private void removePosition(String md5) {
        // Matches are collected first and removed together, so the list is not changed while it is
        // being iterated; every copy of the hash goes.
        List<String> removeShade = new ArrayList<>();
        for (int i = 0; i < uploadShade.size(); i++) {
            String shadeString = uploadShade.get(i);
            if (shadeString.equals(md5)) {
                removeShade.add(shadeString);
            }
        }
        uploadShade.removeAll(removeShade);
    }

    /**
     * 重试时，延迟8s
     */
    private void continueUpload() {
        // new Handler() binds to the calling thread's looper, so this needs a thread that has one.
        // continueCount is raised before the retry, so if that retry also fails, uploadError sees
        // 1 and pauses.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                System.out.println("8s尝试再次请求上传");
                continueCount++;
                uploadFileByte();//再次请求
            }
        }, 8 * 1000);//设置延迟时间，此处是8秒
    }

    /**
     * 取消上传
     */
    public void cancel() {
        // Does nothing without a listener. Otherwise it reports a pause with an empty message; a
        // request already enqueued is not cancelled, and its callback still runs.
        if (mListener != null) {
            isStop = true;
            mListener.onPause(this, filePath, "");
        }
    }

    /**
     * 设置暂停存证状态
     */
    public static void setPause(boolean pause) {
        // isPaused is static, so this pauses or resumes every running task at its next slice
        // boundary.
        if (pause) {
            isPaused = true;
        } else {
            isPaused = false;
        }
    }

    /**
     * 将重试请求的shade清空
     */
    public static void cleanShade() {
        // Clearing the list means slices whose requests are still in flight are no longer treated
        // as duplicates.
        if (uploadShade != null) {
            uploadShade.clear();
        }
    }

    /**
     * 处理回调结果
     */
    private void onCallBack() {
        // Only the status is captured at send time, in msg.what; the listener arguments are read
        // on the main thread when the message is handled.
        mHandler.sendEmptyMessage(uploadStatus);
    }

    /**
     * 在UI线程中处理上传状态的回调。
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Status 1 has no case and is ignored. Each case passes the current filePath: the
            // server's slice path while uploading, the merge path after success.
            switch (msg.what) {
                case 6://暂停上传
                    System.out.println("UploadStatushandleMessage=====:" + "暂停上传");
                    mListener.onPause(UploadTask.this, filePath, pauseMsg);
                    break;
                case 5://上传成功
                    System.out.println("UploadStatushandleMessage=====:" + "上传完成");
                    mListener.onUploadSuccess(UploadTask.this, filePath);
                    break;
                case 4://上传失败
                    System.out.println("UploadStatushandleMessage=====:" + "上传失败");
                    mListener.onError(UploadTask.this, uploadErrorRetMsg, filePath);
                    break;
                case 2://正在上传
                    System.out.println("UploadStatushandleMessage=====:" + "正在上传");
                    mListener.onUploading(UploadTask.this, getUploadPercent(), filePath, chunk);
                    break;
            }
        }
    };

    /**
     * 获取进度百分比对应的值
     */
    private String getUploadPercent() {
        String percent;
        // Counts slice chunk as done: slice 2 of 4 gives 2/4 × 100 = 50, so "50", and slice 1 of 3
        // gives 33.33…, formatted without decimals as "33". A chunk at or past chunkTotal gives
        // "100", and a total of 0 gives "0".
        if (chunk >= chunkTotal) {  //上传完成
            percent = "100";
        } else {
            double max = chunkTotal;
            if (max > 0) {
                percent = new DecimalFormat("0").format(chunk / max * 100);
            } else {
                percent = "0";
            }
        }
        return percent;
    }


    public void setClient(OkHttpClient client) {
        mClient = client;
    }


    public Builder getBuilder() {
        return mBuilder;
    }

    public void setBuilder(Builder builder) {
        mBuilder = builder;
    }

    /**
     * An empty id falls back to url, which is kept as the id from then on.
     */
    public String getId() {
        //如果id为空，则使用url作为id
        if (TextUtils.isEmpty(id)) {
            id = url;
        }
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }


    public void setmListener(UploadTaskListener mListener) {
        // isStop is static, so this clears it for every task.
        isStop = false;
        this.mListener = mListener;
    }

    /**
     * Collects the settings for one task; uploadStatus defaults to 1. chunk is the 1-based slice
     * to start from, read at byte (chunk-1) × 1 MiB.
     */
    public static class Builder {
        private String id;//任务id
        private String url;//上传地址
        private String fileName;//上传的文件名
        private String fileSize;//文件大小
        private String filePath;//分片保存到服务器的路径
        private File file;//当前要分片的文件
        private UploadTaskListener listener;//回调
        private int uploadStatus = 1;//默认是等待上传的状态     1等待上传，2正在上传，4上传失败，5上传成功，6暂停上传
        private int chunk;//当前是第几片

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setFile(File file) {
            this.file = file;
            return this;
        }

        public Builder setUploadStatus(int uploadStatus) {
            this.uploadStatus = uploadStatus;
            return this;
        }

        public Builder setChunk(int chunk) {
            this.chunk = chunk;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        /**
         * Slices after the first send this path until a success response replaces it; slice 1
         * always sends none.
         */
        public Builder setFilePath(String filepath) {
            this.filePath = filepath;
            return this;
        }

        public Builder setListener(UploadTaskListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call makes a new task with its own OkHttpClient and the builder's current values.
         */
        public UploadTask build() {//构建
            return new UploadTask(this);
        }

    }

}
