/*
 * Shows one matter with its evidence list, merging records from the local xUtils database with the
 * evidence the server stores. The screen also drives uploads, downloads and new captures. onCreate
 * saves any capture passed in, binds UPloadService and requests the matter detail; each of these
 * ends by rebuilding rows through showRows. Upload events from the bound service and download
 * events from DownloadFileManager are matched back to rows by local path or URL, so single items
 * can be redrawn. New captures come back through onActivityResult or a local broadcast, and both
 * pass through saveCapture.
 */
package com.brinenor.aenterprise.ui.evidencedetail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.EvidenceDetailAdapter;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.databinding.ActivityEvidenceDetailBinding;
import com.brinenor.aenterprise.download.DownloadEvidenceDB;
import com.brinenor.aenterprise.download.DownloadFileManager;
import com.brinenor.aenterprise.download.downloadcheck.DownloadFileModel;
import com.brinenor.aenterprise.download.downloadcheck.UploadAppValidateDigestLogRequest;
import com.brinenor.aenterprise.fixmatter.FixMatterNoTimeSign;
import com.brinenor.aenterprise.listener.CallrefreshInterface;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.request.MatterDetailRequest;
import com.brinenor.aenterprise.ui.request.SaveMatterRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.ui.response.MatterDetailResponse;
import com.brinenor.aenterprise.ui.services.MatterService;
import com.brinenor.aenterprise.ui.viewmodel.HomeViewModel;
import com.brinenor.aenterprise.upload.UPloadDB;
import com.brinenor.aenterprise.upload.UPloadService;
import com.brinenor.aenterprise.upload.UploadFileManager;
import com.brinenor.aenterprise.upload.UploadTask;
import com.brinenor.aenterprise.upload.UploadTaskListener;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.SystemTools;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.util.YYQZAuthorization;
import com.brinenor.aenterprise.view.SelfDialog;
import com.brinenor.aenterprise.view.TakePhotoPopWinDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A matter (extras uid, forensicId, and matterjson: the evidence a capture just returned): its
 * name and reason (an online-shopping matter's order and express too), and its evidence, the
 * files on this phone and those stored at the server, each row uploaded, downloaded, played or
 * opened; a swipe deletes a local row; add-evidence goes back to the capture of its module (one
 * the user chooses where the module has none);
 * submit keeps the fields at the server and tells the lists.
 */
public class EvidenceParticularsActivity extends BaseActivity implements EvidenceDetailAdapter.OnClickUploadBtn,
        EvidenceDetailAdapter.OnClickDownloadBtn, UploadTaskListener, UploadFileManager.OnUploadContinue,
        DownloadFileManager.OnDownloadListener {

    /**
     * Serves as both the request code and the result code the capture screens must answer with.
     */
    private static final int EVIDENCE_INFO = 10011;
    /**
     * fmAppId values: SHOPPING shows the order and express fields, and YYQZ means capture by
     * recording the screen.
     */
    private static final String SHOPPING = "WGSHBQ";
    private static final String YYQZ = "YYQZ";
    /**
     * Request code for the screen-capture consent prompt.
     */
    private static final int RECORD_REQUEST_CODE = 101;
    /**
     * Action of the local broadcast whose "json" extra carries the finished screen recording's
     * capture.
     */
    private static final String SCREEN_RECORDED = "com.boomstack.preparehigh.service";

    /**
     * Static, so a list screen can register it before this activity exists. Only the last one set
     * is kept, and submit calls it after a successful save.
     */
    private static CallrefreshInterface callrefreshInterface;

    private ActivityEvidenceDetailBinding binding;
    /**
     * Filled by init() from the extras (0 when missing). onCreate reads forensicId right after
     * super.onCreate, so init must have run by then.
     */
    private int uid;
    private int forensicId;
    /**
     * Both stay null until the matter detail arrives; until then submit sends no order or express
     * fields.
     */
    private String fmAppId;
    private String modelName;
    /**
     * The one list that both the adapter and UploadFileManager hold. It is cleared and refilled in
     * place, never replaced, so both always see the current rows.
     */
    private final List<MattersEvidence> rows = new ArrayList<>();
    /**
     * The server's evidence from the last successful detail load. It is replaced rather than
     * changed, and stays empty until that load succeeds.
     */
    private List<MattersEvidence> stored = new ArrayList<>();
    private EvidenceDetailAdapter adapter;
    /**
     * Set only while UPloadService is bound. Upload clicks get a not-ready toast until
     * onServiceConnected has built uploadFileManager.
     */
    private UPloadService.UPloadBinder uploadBinder;
    private UploadFileManager uploadFileManager;
    private DownloadFileManager downloadFileManager;
    private DownloadFileModel downloadFileModel;

    public static void setCallrefreshInterface(CallrefreshInterface callrefresh) {
        callrefreshInterface = callrefresh;
    }

    @Override
    protected void init() {
        uid = getIntent().getIntExtra("uid", 0);
        forensicId = getIntent().getIntExtra("forensicId", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_evidence_detail);
        // The matter number shows at once from the extra, before the detail request answers.
        binding.editorderno.setText(String.valueOf(forensicId));
        // The shopping-only rows start hidden; showMatter reveals them when fmAppId is SHOPPING.
        binding.relno.setVisibility(View.GONE);
        binding.relExpressCompany.setVisibility(View.GONE);
        binding.relExpressNumber.setVisibility(View.GONE);
        adapter = new EvidenceDetailAdapter(rows, this);
        adapter.setClickUploadBtn(this);
        adapter.setdownloadListener(this);
        binding.recyleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.recyleview.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                rightMenu.addMenuItem(new SwipeMenuItem(EvidenceParticularsActivity.this)
                        .setBackgroundColor(getResources().getColor(R.color.redcolor))
                        .setImage(getResources().getDrawable(R.mipmap.evidence_delete)));
            }
        });
        binding.recyleview.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The adapter position indexes rows directly, because rows is the adapter's own
                // list.
                deleteRow(rows.get(menuBridge.getAdapterPosition()));
            }
        });
        binding.recyleview.setAdapter(adapter);
        downloadFileManager = new DownloadFileManager(this);
        // Receives the answer to the digest check that onDownloadFinish sends. Both outcomes clear
        // the adapter's checking state, and retCode 0 means the downloaded file matches the stored
        // evidence.
        downloadFileModel = new DownloadFileModel(new LoadDataListener<BaseResponse>() {
            @Override
            public void loadSuccess(BaseResponse response) {
                adapter.setisCheckDownload(false);
                adapter.notifyDataSetChanged();
                UIUtils.showToast(EvidenceParticularsActivity.this, response.getRetCode() == 0 ? "核验通过，文件与存证一致" : response.getRetMsg());
            }

            @Override
            public void loadFailure(String message) {
                adapter.setisCheckDownload(false);
                adapter.notifyDataSetChanged();
                UIUtils.showToast(EvidenceParticularsActivity.this, message);
            }
        });
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.imagecopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText("forensicId", binding.editorderno.getText()));
                UIUtils.showToast(EvidenceParticularsActivity.this, "已复制");
            }
        });
        binding.addevidences.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addEvidence();
            }
        });
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // The incoming capture is saved before the service binds and the detail loads, so the
        // first showRows in loadMatter already lists it.
        saveCapture(getIntent().getStringExtra("matterjson"));
        // Binding is asynchronous; until onServiceConnected runs, upload clicks only show a toast.
        bindService(new Intent(this, UPloadService.class), connection, Context.BIND_AUTO_CREATE);
        loadMatter();
    }

    @Override
    protected void onDestroy() {
        // Clears the static status listener so the time-sign worker stops calling back into this
        // closed screen.
        FixMatterNoTimeSign.setFixMatterStatus(null);
        // The receiver may already have unregistered itself, or never been registered;
        // LocalBroadcastManager simply returns for a receiver it does not hold.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(screenRecorded);
        if (uploadBinder != null) {
            // Detaches this screen from the service's upload events before unbinding.
            uploadBinder.setUploadTaskListener(null);
        }
        unbindService(connection);
        super.onDestroy();
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            uploadBinder = (UPloadService.UPloadBinder) service;
            uploadBinder.setUploadTaskListener(EvidenceParticularsActivity.this);
            // The manager can only be created now because it needs the binder. It shares rows and
            // the adapter, so the rows it updates show in this list.
            uploadFileManager = new UploadFileManager(EvidenceParticularsActivity.this, uid, uploadBinder, forensicId);
            uploadFileManager.setOnUploadContinue(EvidenceParticularsActivity.this);
            uploadFileManager.setlistData(rows, adapter);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Dropping both sends later upload clicks back to the not-ready toast until the
            // service connects again.
            uploadBinder = null;
            uploadFileManager = null;
        }
    };

    /**
     * Keeps a capture's files as the matter's local evidence: the recording (videopath) and the
     * other file (otherpath: photos or screenshots zipped, or the audio), then has them time-signed.
     */
    private void saveCapture(String matterjson) {
        // With no capture (a plain open, or a screen that returned nothing), only the pending time
        // signs are retried.
        if (StringUtil.isNullOrEmpty(matterjson)) {
            signUnsigned();
            return;
        }
        EvidenceTimebean capture = JSON.parseObject(matterjson, EvidenceTimebean.class);
        boolean video = isFile(capture.getVideopath());
        try {
            if (video) {
                saveRecord(capture, capture.getVideopath(), capture.getCreateTime(), capture.geteType(), capture.getDuration());
            }
            if (isFile(capture.getOtherpath())) {
                // Both files of one capture need different crttime values, because showRows
                // matches local and server rows by crttime. Example: a video created at T with no
                // picture time, or a picture time equal to T, gives the second file T.1. A
                // different picture time is used as it stands.
                String crttime = capture.getCreateTime();
                if (video) {
                    crttime = StringUtil.isNullOrEmpty(capture.getPictartime()) || capture.getPictartime().equals(crttime)
                            ? crttime + ".1" : capture.getPictartime();
                }
                saveRecord(capture, capture.getOtherpath(), crttime, video ? "录像截屏" : capture.geteType(),
                        video ? capture.getPicduration() : capture.getDuration());
            }
        } catch (DbException e) {
            e.printStackTrace();
            UIUtils.showToast(this, "证据保存失败");
        }
        signUnsigned();
    }

    /**
     * True only for an existing regular file; an empty path, a deleted file or a directory all
     * count as no file.
     */
    private static boolean isFile(String path) {
        return !StringUtil.isNullOrEmpty(path) && new File(path).isFile();
    }

    private void saveRecord(EvidenceTimebean capture, String path, String crttime, String name, String duration) throws DbException {
        MattersEvidence record = new MattersEvidence();
        record.setCrttime(crttime);
        record.setCreateTime(crttime);
        record.setEndTime(capture.getEndTime());
        record.setForensicId(forensicId);
        record.setClerkUserId(uid);
        record.setMattersType(typeOf(path, isFile(capture.getVideopath())));
        record.setEvname(name);
        record.setObtainWay(capture.geteType());
        record.setLocalFile(path);
        // The size is read from disk when the row is saved.
        record.setFilesize(new File(path).length());
        record.setDuration(duration);
        record.setEvidencePackageUUID(capture.getEvidencePackageUUID());
        record.setStartTimeSource(capture.getStartTimeSource());
        record.setEndTimeSource(capture.getEndTimeSource());
        record.setFixTimeSource(capture.getFixTimeSource());
        record.setFileListJson(capture.getFileListJson());
        record.setLongitude(capture.getLongitude());
        record.setLatitude(capture.getLatitude());
        record.setDetailAddress(capture.getDetailAddress());
        // "1" marks the row as waiting for upload; deleteRow allows deleting only such rows.
        record.setIsNeedUp("1");
        BaseApplication.dbManager.saveOrUpdate(record);
    }

    /** The row type by the file: video LX, audio LY, a photo or zipped photos PZ, zipped screenshots LXPZ. */
    private static String typeOf(String path, boolean withVideo) {
        // Only the lower-cased extension decides. Example: "clip.MP4" gives LX, "note.m4a" gives
        // LY, and "shots.zip" gives LXPZ when the capture also has a video, otherwise PZ.
        String name = path.toLowerCase(Locale.ROOT);
        if (name.endsWith(".mp4") || name.endsWith(".3gp")) {
            return "LX";
        } else if (name.endsWith(".amr") || name.endsWith(".m4a") || name.endsWith(".aac") || name.endsWith(".mp3") || name.endsWith(".wav")) {
            return "LY";
        }
        return withVideo ? "LXPZ" : "PZ";
    }

    /** The evidence still without a time sign gets the server's (the start-up repair does it again if this fails). */
    private void signUnsigned() {
        // The listener is static and replaced on every call, then cleared in onDestroy. Its
        // callback may come off the main thread, so the list rebuild is posted to the UI thread,
        // once per record reported.
        FixMatterNoTimeSign.setFixMatterStatus(new FixMatterNoTimeSign.OnFixMatterStatus() {
            @Override
            public void onFixMatterStatus(MattersEvidence matter, boolean fixed) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showRows();
                    }
                });
            }
        });
        // The signing runs on a new background thread so the screen does not wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                new FixMatterNoTimeSign(EvidenceParticularsActivity.this).doMatterNoTimeSign();
            }
        }).start();
    }

    /** The matter's fields and the evidence stored on it, from the server. */
    private void loadMatter() {
        // Local rows show at once; the server's rows are merged in when the answer arrives.
        showRows();
        OkHttpUtils.getJsonInstance().create(MatterService.class).getMatterDetail(new MatterDetailRequest(forensicId, uid))
                .enqueue(new Callback<MatterDetailResponse>() {
                    @Override
                    public void onResponse(Call<MatterDetailResponse> call, Response<MatterDetailResponse> response) {
                        MatterDetailResponse body = response.body();
                        // A null body shows the logged error text, and a nonzero retCode shows the
                        // server's message. Either way the fields and the stored list keep their
                        // earlier values.
                        if (body == null || body.getRetCode() != 0) {
                            UIUtils.showToast(EvidenceParticularsActivity.this, body == null ? StringUtil.printErrorLog(response) : body.getRetMsg());
                            return;
                        }
                        showMatter(body.getData());
                    }

                    @Override
                    public void onFailure(Call<MatterDetailResponse> call, Throwable t) {
                        UIUtils.showErrorToast(EvidenceParticularsActivity.this, t);
                    }
                });
    }

    private void showMatter(MatterDetailResponse.DataBean matter) {
        fmAppId = matter.getFmAppId();
        modelName = matter.getModelName();
        binding.titleId.setText(matter.getModelName());
        binding.editName.setText(matter.getApplicant());
        binding.edname.setText(matter.getName());
        binding.edreason.setText(matter.getReason());
        if (SHOPPING.equals(fmAppId)) {
            binding.relno.setVisibility(View.VISIBLE);
            binding.relExpressCompany.setVisibility(View.VISIBLE);
            binding.relExpressNumber.setVisibility(View.VISIBLE);
            binding.edno.setText(matter.getOrderNo());
            binding.edExpressCompany.setText(matter.getExpressCompany());
            binding.edExpressNumber.setText(matter.getExpressNumber());
        }
        // A null evidence list becomes an empty one so showRows can iterate it.
        stored = matter.getEvidences() == null ? new ArrayList<MattersEvidence>() : matter.getEvidences();
        showRows();
    }

    /** The local evidence of the matter, then what the server stores that this phone does not have. */
    private void showRows() {
        // The list is rebuilt from scratch each time. If the database read fails, only server rows
        // remain.
        rows.clear();
        try {
            List<MattersEvidence> local = BaseApplication.dbManager.selector(MattersEvidence.class)
                    .where("forensicId", "=", forensicId).orderBy("crttime").findAll();
            if (local != null) {
                rows.addAll(local);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Matching uses crttime alone. Example: local crttimes {A, B} and server crttimes {B, C}
        // give rows A, B (local), C (server), because the server's B counts as the same evidence
        // as the local one.
        Set<String> here = new HashSet<>();
        for (MattersEvidence row : rows) {
            here.add(row.getCrttime());
        }
        for (MattersEvidence record : stored) {
            if (!here.contains(record.getCrttime())) {
                rows.add(record);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the first row whose local file path equals localFile, or -1 when none does.
     */
    private int positionOf(String localFile) {
        for (int i = 0; i < rows.size(); i++) {
            if (localFile.equals(rows.get(i).getLocalFile())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * -1 from the lookups means no row, so nothing is redrawn.
     */
    private void refreshRow(int position) {
        if (position >= 0) {
            adapter.notifyItemChanged(position);
        }
    }

    /** A local row waiting for upload is deleted, after the user confirms, with its file. */
    private void deleteRow(final MattersEvidence row) {
        // Only rows still waiting for upload can be deleted; any other isNeedUp value gets a toast
        // instead.
        if (!"1".equals(row.getIsNeedUp())) {
            UIUtils.showToast(this, "文件已上传");
            return;
        }
        final SelfDialog dialog = new SelfDialog(this);
        dialog.setTitle("提示");
        dialog.setMessage("是否删除文件，证据删除后将无法恢复，请谨慎操作？");
        dialog.setYesOnclickListener("删除", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
                try {
                    // Removes the evidence record, then the upload progress kept for its file,
                    // then the file itself. A database error skips the steps after it, but the
                    // list still refreshes.
                    BaseApplication.dbManager.delete(row);
                    BaseApplication.dbManager.delete(UPloadDB.class, WhereBuilder.b("uploadurl", "=", row.getLocalFile()));
                    new File(row.getLocalFile()).delete();
                } catch (DbException e) {
                    e.printStackTrace();
                }
                showRows();
            }
        });
        dialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** The capture of the matter's module, or of the user's choice where the module has no capture screen. */
    private void addEvidence() {
        // App-capture matters, and modules with their own capture screen, skip the chooser.
        if (YYQZ.equals(fmAppId) || HomeViewModel.captureScreen(fmAppId) != null) {
            addEvidence(fmAppId, modelName);
            return;
        }
        new TakePhotoPopWinDialog(this, Arrays.asList("拍照取证", "视频取证", "录音取证", "应用取证"), "选择取证方式", new TakePhotoPopWinDialog.ReturnType() {
            @Override
            public void getCallback(int position, String content) {
                // The chooser position maps to the module type: 0 to PZ, 1 to LX, 2 to LY, 3 to
                // YYQZ. The label chosen becomes eType.
                addEvidence(new String[]{"PZ", "LX", "LY", YYQZ}[position], content);
            }
        }).showAtLocation(binding.getRoot(), Gravity.BOTTOM, 0, 0);
    }

    /** The capture screen of the module type, on this matter; app capture asks the user first. */
    private void addEvidence(String type, String eType) {
        // App capture first needs the user's consent to record the screen, which returns under
        // RECORD_REQUEST_CODE.
        if (YYQZ.equals(type)) {
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            startActivityForResult(manager.createScreenCaptureIntent(), RECORD_REQUEST_CODE);
            return;
        }
        // captureScreen must give a screen for this type; the extras tell that screen it adds to
        // this matter rather than starting from home.
        Class<? extends Activity> screen = HomeViewModel.captureScreen(type);
        Intent intent = new Intent(this, screen);
        intent.putExtra("uid", uid);
        intent.putExtra("eType", eType);
        intent.putExtra("forensicId", forensicId);
        intent.putExtra("ishome", false);
        // iswill is true only for the YZGZ module.
        intent.putExtra("iswill", "YZGZ".equals(type));
        startActivityForResult(intent, EVIDENCE_INFO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal EVIDENCE_INFO and a matterjson extra must come back; any other
        // answer from a capture screen is ignored.
        if (requestCode == EVIDENCE_INFO && resultCode == EVIDENCE_INFO && data != null) {
            saveCapture(data.getStringExtra("matterjson"));
            // saveCapture's own refresh waits for signing, so rows are redrawn now to show the new
            // files at once.
            showRows();
        } else if (requestCode == RECORD_REQUEST_CODE && resultCode == RESULT_OK) {
            // Recording starts only when this check passes; otherwise a toast asks for the
            // permission and the consent result is dropped.
            if (!YYQZAuthorization.checkOp(this, 26)) {
                UIUtils.showToast(this, "截图和录屏功能需要开启悬浮窗权限");
                return;
            }
            // The receiver is registered before recording starts so the end-of-recording broadcast
            // cannot be missed. It unregisters itself on the first broadcast it gets.
            LocalBroadcastManager.getInstance(this).registerReceiver(screenRecorded, new IntentFilter(SCREEN_RECORDED));
            HomeViewModel.startScreenRecord(this, resultCode, data, forensicId);
        }
    }

    /** The app capture's record, which ScreenRecordService broadcasts when it ends. */
    private final BroadcastReceiver screenRecorded = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(EvidenceParticularsActivity.this).unregisterReceiver(this);
            // This capture arrives under "json", not "matterjson".
            saveCapture(intent.getStringExtra("json"));
            showRows();
        }
    };

    private void submit() {
        String name = binding.edname.getText().toString().trim();
        // Only the name is required; the reason may be empty.
        if (name.isEmpty()) {
            UIUtils.showToast(this, "请输入名称");
            return;
        }
        boolean shopping = SHOPPING.equals(fmAppId);
        // Matters that are not shopping send null, not empty strings, for the order number and
        // express fields.
        SaveMatterRequest request = new SaveMatterRequest(forensicId, uid, name, binding.edreason.getText().toString().trim(),
                shopping ? binding.edno.getText().toString().trim() : null,
                shopping ? binding.edExpressCompany.getText().toString().trim() : null,
                shopping ? binding.edExpressNumber.getText().toString().trim() : null);
        OkHttpUtils.getJsonInstance().create(MatterService.class).saveMatter(request).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse body = response.body();
                if (body == null || body.getRetCode() != 0) {
                    UIUtils.showToast(EvidenceParticularsActivity.this, body == null ? StringUtil.printErrorLog(response) : body.getRetMsg());
                    return;
                }
                UIUtils.showToast(EvidenceParticularsActivity.this, "提交成功");
                // Listeners hear this matter's id before the screen closes. On any failure the
                // screen stays open, so the user can retry.
                if (callrefreshInterface != null) {
                    callrefreshInterface.callrefresh(true, forensicId);
                }
                finish();
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                UIUtils.showErrorToast(EvidenceParticularsActivity.this, t);
            }
        });
    }

    @Override
    public void onClickUploadBtn(MattersEvidence matter, int position, UPloadDB uPloadDB) {
        // The row is redrawn so its button resets while the service is not yet bound.
        if (uploadFileManager == null) {
            UIUtils.showToast(this, "上传服务未就绪，请稍后重试");
            adapter.notifyItemChanged(position);
            return;
        }
        uploadFileManager.upload(matter, position, uPloadDB);
    }

    /** The slice upload of a row stopped (paused, or failed): its row offers to go on. */
    private void uploadStopped(UploadTask task, String message) {
        if (!StringUtil.isNullOrEmpty(message)) {
            UIUtils.showToast(this, message);
        }
        // Upload tasks are matched to rows by comparing the task url with each row's local file
        // path.
        refreshRow(positionOf(task.getUrl()));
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
        refreshRow(positionOf(task.getUrl()));
    }

    /** All slices are at the server: the record goes with its time sign and digest. */
    @Override
    public void onUploadSuccess(UploadTask task, String filePath) {
        int position = positionOf(task.getUrl());
        refreshRow(position);
        // The position is checked because rows may have been rebuilt since the upload began and no
        // longer hold this file.
        if (position >= 0) {
            uploadFileManager.onUPloadForinceClick(rows.get(position), filePath, position);
        }
    }

    @Override
    public void onOnUploadContinueClick() {
        UIUtils.showToast(this, "上传成功");
        // Rebuilds rows from the database and the last server list, so the row shows its new
        // state.
        showRows();
    }

    @Override
    public void onClickDownloadBtn(MattersEvidence matter, DownloadEvidenceDB downloadEvidenceDB) {
        try {
            // The same button toggles: a running download of this row is paused, and otherwise a
            // download starts with downloadEvidenceDB's record.
            if (downloadFileManager.isDownloading(matter)) {
                downloadFileManager.pause();
            } else {
                downloadFileManager.download(matter, downloadEvidenceDB);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private MattersEvidence rowOf(String url) {
        for (MattersEvidence row : rows) {
            // Rows are matched by the URL that DownloadFileManager derives from their server
            // filepath. The first match wins, and null comes back when none matches.
            if (url.equals(DownloadFileManager.downloadUrl(row.getFilepath()))) {
                return row;
            }
        }
        return null;
    }

    @Override
    public void onDownloadProgress(String url) {
        // indexOf(null) is -1, so an unknown URL redraws nothing.
        refreshRow(rows.indexOf(rowOf(url)));
    }

    /** A finished download is checked: its SHA-1 goes to the server, which says whether it is the stored one. */
    @Override
    public void onDownloadFinish(String url) {
        MattersEvidence row = rowOf(url);
        if (row == null) {
            return;
        }
        // The start time and the end time taken after hashing bracket the digest work; both go
        // into the log request.
        long start = System.currentTimeMillis();
        String sha1 = downloadFileModel.getVerifySha1(row, url);
        long logId = downloadFileModel.getlogid(url);
        // The row shows the checking state until downloadFileModel's listener clears it.
        adapter.setisCheckDownload(true);
        adapter.notifyItemChanged(rows.indexOf(row));
        downloadFileModel.uploadAppValidateDigestLog(new UploadAppValidateDigestLogRequest(logId, uid,
                SystemTools.getTem_Model(), sha1, start, System.currentTimeMillis()));
    }

    @Override
    public void onDownloadError(String url, String message) {
        UIUtils.showToast(this, message);
        // Reuses the progress path to redraw the failed row.
        onDownloadProgress(url);
    }
}
