/*
 * Shows one real-estate case and is the hub for everything added to it. onCreate builds the view
 * model, binds UPloadService, loads the case and starts signing local rows. When the service
 * connects, an UploadFileManager is made and given to the view model, so uploads wait for that
 * connection. The add screens come back through onActivityResult: people go to the view model, and
 * captures are saved as MattersEvidence rows and then time-signed on a background thread. Upload
 * and download callbacks become Messages with a "what" code for viewModel.updateUi. Handing in
 * runs modifyForince, then modifyBDCinfo(true), then modifyResult, then submitBDCMatter.
 */
package com.brinenor.aenterprise.ui.realestate;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.bean.BuyerInfoList;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.SellerInfoList;
import com.brinenor.aenterprise.databinding.RealestateDetailLayoutBinding;
import com.brinenor.aenterprise.download.DownloadEvidenceDB;
import com.brinenor.aenterprise.download.DownloadFileManager;
import com.brinenor.aenterprise.download.downloadcheck.DownloadFileModel;
import com.brinenor.aenterprise.fixmatter.FixMatterNoTimeSign;
import com.brinenor.aenterprise.listener.CallrefreshInterface;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.forensics.CamearVideoActivity;
import com.brinenor.aenterprise.ui.request.GetBUCMatterInfoRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.ui.services.RealestateService;
import com.brinenor.aenterprise.ui.viewmodel.RealestateDetailViewModel;
import com.brinenor.aenterprise.upload.UPloadDB;
import com.brinenor.aenterprise.upload.UPloadService;
import com.brinenor.aenterprise.upload.UploadFileManager;
import com.brinenor.aenterprise.upload.UploadTask;
import com.brinenor.aenterprise.upload.UploadTaskListener;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;

import java.io.File;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A real-estate transfer case (extras uid, forensicId): the address and price, the sellers and
 * buyers, the document photos and the videos with their upload state. RealestateDetailViewModel
 * fills realestate_detail_layout; this screen opens the add screens and takes their results, runs
 * uploads and downloads, and hands the case in. The list that shows the matter registers here to
 * be told to reload.
 */
public class RealestateDetailActivity extends BaseActivity implements View.OnClickListener, UploadTaskListener,
        UploadFileManager.OnUploadContinue, DownloadFileManager.OnDownloadListener {

    /**
     * onActivityResult accepts a result only when its result code equals its request code, so each
     * called screen must set its result with this same number.
     */
    private static final int ADD_INFO = 10010;
    private static final int EVIDENCE_INFO = 10011;
    private static final int FACE = 20;

    /**
     * Static, so the list screen can set it before this screen exists; every instance shares it
     * until it is replaced.
     */
    private static CallrefreshInterface callrefreshInterface;

    private RealestateDetailLayoutBinding binding;
    private RealestateDetailViewModel viewModel;
    private int uid;
    private int forensicId;
    /** The photo row whose documents are photographed again, -1 for new ones. */
    private int supplementPosition = -1;
    /**
     * Null until the service connects and again after it disconnects; onClickUploadBtn checks
     * uploadFileManager for that reason.
     */
    private UPloadService.UPloadBinder uploadBinder;
    private UploadFileManager uploadFileManager;
    private DownloadFileManager downloadFileManager;

    public static void setCallrefreshInterface(CallrefreshInterface callrefresh) {
        callrefreshInterface = callrefresh;
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            uploadBinder = (UPloadService.UPloadBinder) service;
            uploadBinder.setUploadTaskListener(RealestateDetailActivity.this);
            // The connection arrives after onCreate, so uid and forensicId from init() are already
            // set here.
            uploadFileManager = new UploadFileManager(RealestateDetailActivity.this, uid, uploadBinder, forensicId);
            uploadFileManager.setOnUploadContinue(RealestateDetailActivity.this);
            viewModel.setInitUploadFileManager(uploadFileManager);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            uploadBinder = null;
            uploadFileManager = null;
        }
    };

    @Override
    protected void init() {
        // An absent extra gives 0.
        uid = getIntent().getIntExtra("uid", 0);
        forensicId = getIntent().getIntExtra("forensicId", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.realestate_detail_layout);
        // This listener reports the server's check of a downloaded file: retCode 0 means the file
        // matches the stored evidence, and anything else shows the server's message.
        viewModel = new RealestateDetailViewModel(this, uid, forensicId, binding, new DownloadFileModel(new LoadDataListener<BaseResponse>() {
            @Override
            public void loadSuccess(BaseResponse response) {
                UIUtils.showToast(RealestateDetailActivity.this, response.getRetCode() == 0 ? "核验通过，文件与存证一致" : response.getRetMsg());
            }

            @Override
            public void loadFailure(String message) {
                UIUtils.showToast(RealestateDetailActivity.this, message);
            }
        }));
        viewModel.initView();
        downloadFileManager = new DownloadFileManager(this);
        binding.tvaddseller.setOnClickListener(this);
        binding.tvaddbuyer.setOnClickListener(this);
        binding.tvaddpz.setOnClickListener(this);
        binding.tvaddlx.setOnClickListener(this);
        binding.downloadev.setOnClickListener(this);
        binding.nextBtn.setOnClickListener(this);
        // BIND_AUTO_CREATE starts the service if needed; the connection is delivered later through
        // the connection callback.
        bindService(new Intent(this, UPloadService.class), connection, Context.BIND_AUTO_CREATE);
        viewModel.getBDCMatterInfo(new GetBUCMatterInfoRequest(forensicId));
        // Rows saved on an earlier visit that still lack a time sign are signed now.
        signUnsigned();
    }

    @Override
    protected void onDestroy() {
        // Replaces the listener set in signUnsigned, which refers to this activity, and detaches
        // the upload listener as well.
        FixMatterNoTimeSign.setFixMatterStatus(null);
        if (uploadBinder != null) {
            uploadBinder.setUploadTaskListener(null);
        }
        // Pairs with the bindService in onCreate.
        unbindService(connection);
        super.onDestroy();
    }

    /** Leaving keeps the address and price typed in; a case left with nothing in it is deleted. */
    @Override
    public void onBackPressed() {
        // false saves the address and price without handing the case in, unlike the true in
        // modifyForince.
        viewModel.modifyBDCinfo(false);
        viewModel.isNullForince(callrefreshInterface);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Seller and buyer share one screen; strtitlename tells it which one, and the result
        // carries the same value back.
        if (v == binding.tvaddseller || v == binding.tvaddbuyer) {
            Intent intent = new Intent(this, AddIdCardActivity.class);
            intent.putExtra("strtitlename", v == binding.tvaddseller ? "seller" : "buyer");
            intent.putExtra("forensicId", forensicId);
            intent.putExtra("uid", uid);
            startActivityForResult(intent, ADD_INFO);
        } else if (v == binding.tvaddpz) {
            // An empty list and -1 mean a new photo set rather than one taken again.
            openCamera("", -1);
        } else if (v == binding.tvaddlx) {
            Intent intent = new Intent(this, CamearVideoActivity.class);
            intent.putExtra("eType", "不动产登记");
            intent.putExtra("forensicId", forensicId);
            intent.putExtra("ishome", false);
            startActivityForResult(intent, EVIDENCE_INFO);
        } else if (v == binding.downloadev) {
            viewModel.downloadForensicLetter();
        } else if (v == binding.nextBtn) {
            viewModel.submitForince();
        }
    }

    /** The document photos: new ones, or again those of the photo row at position (filelistjson). */
    private void openCamera(String filelistjson, int position) {
        // Remembered until the result arrives, because saveCapture needs to know which row is
        // being photographed again.
        supplementPosition = position;
        Intent intent = new Intent(this, AddCameraActivity.class);
        intent.putExtra("forensicId", forensicId);
        intent.putExtra("filelistjson", filelistjson);
        intent.putExtra("uid", uid);
        startActivityForResult(intent, EVIDENCE_INFO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_INFO && resultCode == ADD_INFO) {
            // Any value other than "seller" is treated as a buyer.
            if ("seller".equals(data.getStringExtra("strtitlename"))) {
                viewModel.updateSeller((SellerInfoList) data.getSerializableExtra("sellerInfoList"));
            } else {
                viewModel.updateBuyer((BuyerInfoList) data.getSerializableExtra("buyerInfoList"));
            }
        } else if (requestCode == EVIDENCE_INFO && resultCode == EVIDENCE_INFO) {
            // Photos and video share this request code; saveCapture tells them apart by which
            // paths point to real files.
            saveCapture(data.getStringExtra("matterjson"));
        } else if (requestCode == FACE && resultCode == FACE && data != null) {
            viewModel.updateParticipatorRna(data.getStringExtra("facePath"));
        }
    }

    /**
     * A capture's files become local rows of the case, to upload: the documents photographed
     * (their photos zipped, a photo row) or a video (the recording, and its screenshots zipped).
     */
    private void saveCapture(String matterjson) {
        EvidenceTimebean capture = JSON.parseObject(matterjson, EvidenceTimebean.class);
        // A capture counts as a video only if videopath names an existing file.
        boolean video = isFile(capture.getVideopath());
        try {
            if (supplementPosition >= 0) {
                // The old row is updated before the new one is saved. The position is then reset,
                // so the next capture counts as new.
                viewModel.updatePICSupplement(supplementPosition);
                supplementPosition = -1;
            }
            if (video) {
                saveRecord(capture, capture.getVideopath(), capture.getCreateTime(), "LX", "录像资料");
            }
            if (isFile(capture.getOtherpath())) {
                // Example: a video with createTime T saves the recording as LX with crttime T and
                // the screenshots as LXPZ with "T.1", so the two rows differ; photos alone are
                // saved as PZ with T.
                saveRecord(capture, capture.getOtherpath(), video ? capture.getCreateTime() + ".1" : capture.getCreateTime(),
                        video ? "LXPZ" : "PZ", video ? "视频截图" : "拍照资料");
            }
        } catch (DbException e) {
            UIUtils.showToast(this, "证据保存失败");
        }
        // Runs after saving, so the rows just added are signed too.
        signUnsigned();
    }

    /** Local rows still without the server's time sign (固证中) get it; each signed row is redrawn. */
    private void signUnsigned() {
        FixMatterNoTimeSign.setFixMatterStatus(new FixMatterNoTimeSign.OnFixMatterStatus() {
            @Override
            public void onFixMatterStatus(final MattersEvidence matter, boolean fixed) {
                // The callback is shared by any signing run, so rows of other cases are skipped;
                // the redraw is posted to the UI thread because the signing runs on a worker
                // thread.
                if (fixed && matter.getForensicId() == forensicId) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewModel.updateFixList(matter, true);
                        }
                    });
                }
            }
        });
        // Each call starts its own thread, so two calls close together can run two signings at
        // once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                new FixMatterNoTimeSign(RealestateDetailActivity.this).doMatterNoTimeSign();
            }
        }).start();
    }

    /**
     * False for null, empty, a missing path or a directory.
     */
    private static boolean isFile(String path) {
        return !StringUtil.isNullOrEmpty(path) && new File(path).isFile();
    }

    private void saveRecord(EvidenceTimebean capture, String path, String crttime, String type, String name) throws DbException {
        MattersEvidence record = new MattersEvidence();
        record.setCrttime(crttime);
        record.setCreateTime(crttime);
        record.setEndTime(capture.getEndTime());
        record.setForensicId(forensicId);
        record.setClerkUserId(uid);
        record.setMattersType(type);
        record.setEvname(name);
        record.setObtainWay(name);
        record.setLocalFile(path);
        // The size is read from disk when the row is saved.
        record.setFilesize(new File(path).length());
        record.setDuration(capture.getDuration());
        record.setEvidencePackageUUID(capture.getEvidencePackageUUID());
        record.setStartTimeSource(capture.getStartTimeSource());
        record.setEndTimeSource(capture.getEndTimeSource());
        record.setFixTimeSource(capture.getFixTimeSource());
        record.setFileListJson(capture.getFileListJson());
        record.setLongitude(capture.getLongitude());
        record.setLatitude(capture.getLatitude());
        record.setDetailAddress(capture.getDetailAddress());
        record.setIsNeedUp("1");
        BaseApplication.dbManager.saveOrUpdate(record);
        // false marks the row as not yet signed; the signing callback later redraws it with true.
        viewModel.updateFixList(record, false);
    }

    public void deleteLocalMatter(MattersEvidence matter) {
        try {
            // Upload state is kept by local path, so removing the rows for this path drops its
            // upload progress; the file is deleted even if that fails.
            BaseApplication.dbManager.delete(UPloadDB.class, WhereBuilder.b("uploadurl", "=", matter.getLocalFile()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        new File(matter.getLocalFile()).delete();
    }

    public void onClickUploadBtn(MattersEvidence matter, int position, UPloadDB uPloadDB) {
        if (uploadFileManager == null) {
            UIUtils.showToast(this, "上传服务未就绪，请稍后重试");
            return;
        }
        viewModel.uploadFile(matter, position, uPloadDB);
    }

    public void downloadmatter(MattersEvidence matter, DownloadEvidenceDB db) {
        try {
            // One button toggles: it pauses the download in progress, or else starts this one.
            if (downloadFileManager.isDownloading(matter)) {
                downloadFileManager.pause();
            } else {
                viewModel.setdownloadMatter(matter);
                downloadFileManager.download(matter, db);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void onSupplementBtn(String fileListJson, int position) {
        openCamera(fileListJson, position);
    }

    /** The address and price are saved first; modifyResult then hands the case in. */
    public void modifyForince() {
        viewModel.modifyBDCinfo(true);
    }

    /**
     * On success, submits the case; a refusal shows the message and the case stays open.
     */
    public void modifyResult(boolean saved, String message) {
        if (!saved) {
            UIUtils.showToast(this, message);
            return;
        }
        OkHttpUtils.getJsonInstance().create(RealestateService.class).submitBDCMatter(new GetBUCMatterInfoRequest(forensicId)).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse body = response.body();
                if (body == null || body.getRetCode() != 0) {
                    // With no body, the message comes from the HTTP response itself.
                    UIUtils.showToast(RealestateDetailActivity.this, body == null ? StringUtil.printErrorLog(response) : body.getRetMsg());
                    return;
                }
                UIUtils.showToast(RealestateDetailActivity.this, "提交成功");
                if (callrefreshInterface != null) {
                    // true and the id tell the list screen that this case was handed in.
                    callrefreshInterface.callrefresh(true, forensicId);
                }
                finish();
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                UIUtils.showErrorToast(RealestateDetailActivity.this, t);
            }
        });
    }

    /**
     * The what codes used here: 0 is download progress, 2 is an upload finished, 3 is upload
     * progress and 5 is a download finished; obj carries the file's path or url.
     */
    private void post(int what, String path) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = path;
        viewModel.updateUi(message);
    }

    private void uploadStopped(UploadTask task, String message) {
        try {
            // A pause and an error both leave the row marked as not uploading, so it can be
            // started again.
            BaseApplication.dbManager.update(UPloadDB.class, WhereBuilder.b("uploadurl", "=", task.getUrl()), new KeyValue("isupload", false));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The toast appears only when the service supplied a message.
        if (!StringUtil.isNullOrEmpty(message)) {
            UIUtils.showToast(this, message);
        }
        viewModel.uploadError(task.getUrl());
    }

    @Override
    public void onPause(UploadTask task, String filePath, String msg) {
        uploadStopped(task, msg);
    }

    @Override
    public void onError(UploadTask task, String errorMsg, String filePath) {
        uploadStopped(task, errorMsg);
    }

    @Override
    public void onUploading(UploadTask task, String percent, String filePath, long chunk) {
        post(3, task.getUrl());
    }

    /** All slices are at the server: the view model posts the record (what 2). */
    @Override
    public void onUploadSuccess(UploadTask task, String filePath) {
        // The path is handed over before what 2, which uses it to post the record.
        viewModel.setShardPath(filePath);
        post(2, task.getUrl());
    }

    @Override
    public void onOnUploadContinueClick() {
        UIUtils.showToast(this, "上传成功");
    }

    @Override
    public void onDownloadProgress(String url) {
        // The url is set before posting, so the view model knows which row the message concerns.
        viewModel.setDownloadURL(url);
        post(0, url);
    }

    /** A finished download is checked (what 5): its SHA-1 goes to the server. */
    @Override
    public void onDownloadFinish(String url) {
        viewModel.setDownloadURL(url);
        post(5, url);
    }

    @Override
    public void onDownloadError(String url, String message) {
        UIUtils.showToast(this, message);
        // An error is then treated as a progress update, so the row is redrawn in its current
        // state.
        onDownloadProgress(url);
    }
}
