/*
 * Turns the server's module list for a scope into what the Home fragment shows. When a module is
 * tapped, it creates a forensic for that module before opening the matching screen. Every tap path
 * goes through createForensic, which reports the new id or an error text through a listener and
 * drops results once the fragment is detached. Screen recording takes two steps: clickItem stores
 * the forensic id and asks for capture permission, and intoYYQZ later starts the recording service
 * with the user's answer and that stored id. The user id is read from preferences each time it is
 * needed.
 */
package com.brinenor.aenterprise.ui.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.bean.HomeDisplaysBean;
import com.brinenor.aenterprise.bean.UsableModelBean;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.autoloan.ContractApplyActivity;
import com.brinenor.aenterprise.ui.evidencedetail.EvidenceParticularsActivity;
import com.brinenor.aenterprise.ui.forensics.screen.ScreenRecordService;
import com.brinenor.aenterprise.ui.forensics.CamearVideoActivity;
import com.brinenor.aenterprise.ui.forensics.CameraOptimizeActivity;
import com.brinenor.aenterprise.ui.forensics.DhlyRecordActivity;
import com.brinenor.aenterprise.ui.forensics.InstrumentActivity;
import com.brinenor.aenterprise.ui.forensics.LiveingRecording;
import com.brinenor.aenterprise.ui.forensics.YDH5Activity;
import com.brinenor.aenterprise.ui.fragment.HomeFragment;
import com.brinenor.aenterprise.ui.request.CreateForensicRequest;
import com.brinenor.aenterprise.ui.request.UsableModeRequest;
import com.brinenor.aenterprise.ui.response.CreateForensicResponse;
import com.brinenor.aenterprise.ui.response.UsableModelResponse;
import com.brinenor.aenterprise.ui.response.VerifyPersonFaceResopnse;
import com.brinenor.aenterprise.ui.services.HomeService;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Home tab's work: the modules the user may use, and what a tapped module opens. Each module
 * opens a new forensic on the server, then its capture screen, which answers 10011 with the
 * evidence (matterjson), shown on its matter's screen; a module without a capture screen opens
 * its matter's screen at once.
 */
public class HomeViewModel {

    /**
     * Capture screens are started from the fragment with this code, so their results arrive in the
     * fragment's onActivityResult.
     */
    private static final int EVIDENCE_INFO = 10011;
    /**
     * Request code for the system dialog that asks permission to capture the screen.
     */
    private static final int RECORD_REQUEST_CODE = 101;
    private HomeFragment fragment;
    /** The forensic that the app screen recording (YYQZ) fills once the user allows the capture. */
    private int yyqzForensicId;

    public HomeViewModel(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The CDHT scope lists its contract models; any other scope shows its modules as tiles, but
     * the will rules (YZGZ) and online-shopping preservation (WGSHBQ) as entries of their own.
     */
    public void getUsableModel(final UsableModeRequest request) {
        service().getUsableModel(request).enqueue(new Callback<UsableModelResponse>() {
            @Override
            public void onResponse(Call<UsableModelResponse> call, Response<UsableModelResponse> response) {
                UsableModelResponse body = response.body();
                // Results that arrive after the fragment is detached are ignored, so neither its
                // views nor its activity are touched.
                if (!fragment.isAdded()) {
                    return;
                }
                if (body == null || body.getRetCode() != 0) {
                    UIUtils.showToast(fragment.getActivity(), body == null ? "获取可用模块失败" : body.getRetMsg());
                    return;
                }
                // A null list becomes an empty one, so the grid simply shows no tiles.
                List<UsableModelBean> models = body.getData() == null ? new ArrayList<UsableModelBean>() : body.getData();
                // The scope comes from the request captured when the call was made, so the answer
                // is routed by the scope that was asked for even if it changed meanwhile.
                if ("CDHT".equals(request.getScode())) {
                    fragment.initHomeBeanCDList(models);
                    return;
                }
                ArrayList<HomeDisplaysBean> tiles = new ArrayList<>();
                HomeDisplaysBean yzgzDetail = null;
                String wgshjson = null;
                for (UsableModelBean model : models) {
                    // Each tile carries its whole model as JSON, and clickItem parses it back, so
                    // both sides must use the same bean.
                    String detail = JSON.toJSONString(model);
                    HomeDisplaysBean tile = new HomeDisplaysBean();
                    tile.setMoudletType(model.getFmAppId());
                    tile.setMoudleName(model.getModelName());
                    tile.setMoudleDetail(detail);
                    // With several YZGZ or WGSHBQ models, the last one of each kind wins, and
                    // neither kind is added to the tiles.
                    if ("YZGZ".equals(model.getFmAppId())) {
                        yzgzDetail = tile;
                    } else if ("WGSHBQ".equals(model.getFmAppId())) {
                        wgshjson = detail;
                    } else {
                        tiles.add(tile);
                    }
                }
                // yzgzDetail and wgshjson stay null when the scope offers neither entry.
                fragment.initHomeBeanList(tiles, yzgzDetail, wgshjson);
            }

            @Override
            public void onFailure(Call<UsableModelResponse> call, Throwable t) {
                if (fragment.isAdded()) {
                    UIUtils.showToast(fragment.getActivity(), "网络连接失败");
                }
            }
        });
    }

    public void clickItem(HomeDisplaysBean homeDisplaysBean) {
        // Parses the model that getUsableModel stored on the tile.
        final UsableModelBean model = JSON.parseObject(homeDisplaysBean.getMoudleDetail(), UsableModelBean.class);
        final String type = model.getFmAppId();
        // The screen is looked up before the server call, so the branch taken later depends only
        // on the module type.
        final Class<? extends Activity> screen = captureScreen(type);
        // Every tap creates a forensic first, including for modules that then open no capture
        // screen.
        createForensic(model, new LoadDataListener<Integer>() {
            @Override
            public void loadSuccess(Integer forensicId) {
                Activity activity = fragment.getActivity();
                // YYQZ has no capture screen either, so it is excluded here and handled by the
                // next branch.
                if (screen == null && !"YYQZ".equals(type)) {
                    // A module with no capture screen of its own (申请公证): its matter, where evidence is added.
                    enterIntoMatterInfo(null, String.valueOf(forensicId));
                    return;
                }
                if ("YYQZ".equals(type)) {
                    // The user first allows the screen capture; HomeFragment then calls intoYYQZ.
                    yyqzForensicId = forensicId;
                    MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                    // A second YYQZ tap before the answer arrives replaces yyqzForensicId, so the
                    // recording then fills the newer forensic.
                    fragment.startActivityForResult(manager.createScreenCaptureIntent(), RECORD_REQUEST_CODE);
                    return;
                }
                Intent intent = new Intent(activity, screen);
                intent.putExtra("uid", uid());
                intent.putExtra("eType", model.getModelName());
                // The cast selects putExtra's int overload; without it, the boxed Integer would
                // match the Serializable overload.
                intent.putExtra("forensicId", (int) forensicId);
                intent.putExtra("ishome", true);
                // Only YZGZ is flagged as a will, even though it shares the video capture screen
                // with LX.
                intent.putExtra("iswill", "YZGZ".equals(type));
                fragment.startActivityForResult(intent, EVIDENCE_INFO);
            }

            @Override
            public void loadFailure(String message) {
                UIUtils.showToast(fragment.getActivity(), message);
            }
        });
    }

    /** A car-loan contract: a new forensic of its model, filled in the contract screen. */
    public void clickCDHTItem(final UsableModelBean model) {
        createForensic(model, new LoadDataListener<Integer>() {
            @Override
            public void loadSuccess(Integer forensicId) {
                Intent intent = new Intent(fragment.getActivity(), ContractApplyActivity.class);
                intent.putExtra("uid", uid());
                intent.putExtra("forensicId", (int) forensicId);
                intent.putExtra("modelId", model.getId());
                intent.putExtra("modelName", model.getModelName());
                // Started without a request code, so the contract screen sends no result back to
                // Home.
                fragment.startActivity(intent);
            }

            @Override
            public void loadFailure(String message) {
                UIUtils.showToast(fragment.getActivity(), message);
            }
        });
    }

    /** The evidence is captured (or, with no matterJson, the forensic is new): its forensic's details. */
    public void enterIntoMatterInfo(String matterJson, String forensicId) {
        Intent intent = new Intent(fragment.getActivity(), EvidenceParticularsActivity.class);
        intent.putExtra("uid", uid());
        // forensicId arrives as text and is parsed back to an int, so it must hold digits.
        intent.putExtra("forensicId", Integer.parseInt(forensicId));
        intent.putExtra("matterjson", matterJson);
        fragment.startActivity(intent);
    }

    public void verifyPersonFace(String facePath, String personDID) {
        File file = new File(facePath);
        // The part is named "face" and labelled image/jpeg whatever the file really is. OkHttp
        // reads the file only when the request is written, so the file must still exist then.
        MultipartBody.Part face = MultipartBody.Part.createFormData("face", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        // Uses the upload client rather than the JSON client used everywhere else in this class.
        OkHttpUtils.getUploadInstance().create(HomeService.class).verifyPersonFace(face, personDID).enqueue(new Callback<VerifyPersonFaceResopnse>() {
            @Override
            public void onResponse(Call<VerifyPersonFaceResopnse> call, Response<VerifyPersonFaceResopnse> response) {
                if (fragment.isAdded()) {
                    // The fragment gets the body whatever its retCode, and null for a non-2xx
                    // response, so it must check both.
                    fragment.verifyPersonFaceSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<VerifyPersonFaceResopnse> call, Throwable t) {
                if (fragment.isAdded()) {
                    // A network failure is reported the same way as an empty body, by passing
                    // null.
                    fragment.verifyPersonFaceSuccess(null);
                }
            }
        });
    }

    /** The user allowed the screen capture: the recording service records into the forensic. */
    public void intoYYQZ(int resultCode, Intent data) {
        startScreenRecord(fragment.getActivity(), resultCode, data, yyqzForensicId);
    }

    /** Starts app evidence capture (the floating window) with the capture the user allowed. */
    public static void startScreenRecord(Activity activity, int resultCode, Intent data, int forensicId) {
        // resultCode and data must be the unchanged answer from the capture permission dialog;
        // getMediaProjection returns null if that answer was not RESULT_OK.
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // Handed to the service through a static setter before the service starts, because a
        // MediaProjection cannot be carried in an Intent.
        ScreenRecordService.setMediaProject(manager.getMediaProjection(resultCode, data));
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        Intent service = new Intent(activity, ScreenRecordService.class);
        service.putExtra("forensicId", forensicId);
        // Passes the full display size and density, so the recording matches the screen; for
        // example, a 1080x2340 display at 440 dpi is passed as exactly those three numbers.
        service.putExtra("width", metrics.widthPixels);
        service.putExtra("height", metrics.heightPixels);
        service.putExtra("dpi", metrics.densityDpi);
        activity.startService(service);
    }

    /** The capture screen of a module type, or null where it has none. */
    public static Class<? extends Activity> captureScreen(String type) {
        // Matches exactly and is case-sensitive; a null type or any unlisted type, YYQZ included,
        // returns null.
        if ("PZ".equals(type)) {
            return CameraOptimizeActivity.class;
        } else if ("LX".equals(type) || "YZGZ".equals(type)) {
            return CamearVideoActivity.class;
        } else if ("LY".equals(type)) {
            return LiveingRecording.class;
        } else if ("YDLY".equals(type)) {
            return YDH5Activity.class;
        } else if ("ZFY".equals(type)) {
            return InstrumentActivity.class;
        } else if ("DHLY".equals(type)) {
            return DhlyRecordActivity.class;
        }
        return null;
    }

    /**
     * Reports through the listener on the main thread. If the fragment has been detached, the
     * result is dropped and the listener is never called.
     */
    private void createForensic(UsableModelBean model, final LoadDataListener<Integer> listener) {
        service().createForensic(new CreateForensicRequest(uid(), model.getId())).enqueue(new Callback<CreateForensicResponse>() {
            @Override
            public void onResponse(Call<CreateForensicResponse> call, Response<CreateForensicResponse> response) {
                CreateForensicResponse body = response.body();
                if (!fragment.isAdded()) {
                    return;
                }
                // retCode 0 is the only success, and the body's data is passed on as the new
                // forensic id.
                if (body != null && body.getRetCode() == 0) {
                    listener.loadSuccess(body.getData());
                } else {
                    listener.loadFailure(body == null ? "创建取证失败" : body.getRetMsg());
                }
            }

            @Override
            public void onFailure(Call<CreateForensicResponse> call, Throwable t) {
                if (fragment.isAdded()) {
                    listener.loadFailure("网络连接失败");
                }
            }
        });
    }

    private int uid() {
        // Read fresh on each call, so a change of user takes effect at once; the stored value must
        // parse as an int, and is 0 when nothing is saved.
        return Integer.parseInt(SharedPreferencesUtils.getParam(fragment.getActivity(), "uid", "0").toString());
    }

    private static HomeService service() {
        // Creates a new service proxy on every call; nothing is cached here.
        return OkHttpUtils.getJsonInstance().create(HomeService.class);
    }
}
