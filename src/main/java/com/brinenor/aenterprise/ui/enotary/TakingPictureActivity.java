/*
 * Collects identity data for a user in three capture steps: a scan of the front side of an ID
 * card, a scan of the emblem side, and a liveness face image. Each card scan first fetches a
 * license token and then opens the scanner. The scan result is read back from the OCR view model,
 * saved to a file and shown in the matching image view, and the front scan also fills name,
 * number, sex, birthday and address. A returned face file triggers a multipart upload of all three
 * images with the form fields, and success either hands a person identifier back to the caller or
 * logs in again and closes.
 */
package com.brinenor.aenterprise.ui.enotary;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.linkface.idcard.LFIDCard;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.LoginResponse;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.newlinkface.FaceLiveMainActivity;
import com.brinenor.aenterprise.ocr.LFGetTokenPresenter;
import com.brinenor.aenterprise.ocr.OCRViewModel;
import com.brinenor.aenterprise.ui.model.LoginModel;
import com.brinenor.aenterprise.ui.response.UserInfoReponse;
import com.brinenor.aenterprise.ui.services.UploadUserInfoService;
import com.brinenor.aenterprise.util.ErrorUtils;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.RetrofitMutiPartTool;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.ClearEditText;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.SelfDialog;

import java.io.File;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks for all four injected views itself, since onCreate registers this instance as
 * their listener.
 */
public class TakingPictureActivity extends BaseActivity implements View.OnClickListener{
    @ViewInject(R.id.im_front)
    private ImageView im_front;
    @ViewInject(R.id.im_back)
    private ImageView im_back;
    @ViewInject(R.id.editidcardnumber)
    private ClearEditText editidcardnumber;
    @ViewInject(R.id.name_edt)
    private ClearEditText name_edt;
    @ViewInject(R.id.next_btn)
    private Button next_btn;
    @ViewInject(R.id.back)
    private ImageView back;

    /**
     * Read from the "uid" extra in init, defaulting to 0, and sent as a field with the upload.
     */
    private long uid;
    private String mobile;
    /**
     * Chooses what a successful upload does: true returns the person identifier to the caller with
     * result code 10050, false runs login().
     */
    private boolean isWillVerify = false;
    /**
     * sex, address and birthday are filled only by a front-side scan and are sent as upload
     * fields, so they stay null until that scan succeeds.
     */
    private String sex;
    private String address;
    private String birthday;
    //正反面图片路径
    private String ocrFrontpath;
    /**
     * Set by the emblem-side scan result; next_btn refuses to continue while this or ocrFrontpath
     * is null or empty.
     */
    private String ocrBackpath;
    /**
     * Path of the face image returned by liveness detection, set only when that result carries a
     * "facePath" extra.
     */
    private String facePath;

    private static final int LF_SCAN_ID_CARD_FRONT_REQUEST = 100;//扫描身份证正面标识
    private static final int LF_SCAN_ID_CARD_BACK_REQUEST = 101;//扫描身份证反面标识

    /**
     * Builds the scanner intents and holds the last scan result, which
     * dealAutoScanIDCardFrontResult reads back by key.
     */
    private OCRViewModel ocrViewModel;
    private LoginModel feed;

    /**
     * Shown while the upload runs and dismissed in both the response callback and the failure
     * callback.
     */
    private LoadProgressDialog loadProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taking_pictures_layout);
        // Fills the @ViewInject fields, so it must run before the listeners below are set, because
        // the views are null until then.
        x.view().inject(this);
        this.ocrViewModel = new OCRViewModel(this);
        feed = new LoginModel(this);
        loadProgressDialog = new LoadProgressDialog(this, R.style.MyDialog);
        im_front.setOnClickListener(this);
        im_back.setOnClickListener(this);
        next_btn.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // Both extras fall back to defaults when absent: uid to 0 and isWillVerify to false.
        uid = getIntent().getLongExtra("uid",0L);
        isWillVerify = getIntent().getBooleanExtra("isWillVerify",false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            // Tapping im_back calls toScanIdCardBack, which opens the emblem-side scan (mode 0)
            // under request 101. That result fills ocrBackpath and im_back, so the wiring stays
            // consistent end to end.
            case R.id.im_back:
                toScanIdCardBack();
                break;

            case R.id.im_front:
                toScanIdCardFront();
                break;

            case R.id.next_btn:
                // The checks run in order and stop at the first failure, so one tap shows at most
                // one toast: front image, then back image, then ID number format.
                if (StringUtil.isNullOrEmpty(ocrFrontpath)) {
                    UIUtils.showToast(this, "请拍摄身份证正面图片");
                    return;
                }
                if (StringUtil.isNullOrEmpty(ocrBackpath)) {
                    UIUtils.showToast(this, "请拍摄身份证反面图片");
                    return;
                }
                if (!isIdCardValid(editidcardnumber.getText().toString())){
                    UIUtils.showToast(this, "请输入有效身份证号码");
                    return;
                }

                //启动活体检测
                Intent intent = new Intent(TakingPictureActivity.this, FaceLiveMainActivity.class);
                intent.putExtra("type","1");
                // Request code 20 starts liveness detection, and the returned face path is handled
                // in the case 20 branch of onActivityResult.
                startActivityForResult(intent, 20);

                break;

            default:
                break;
        }
    }

    /**
     * 跳转到身份证OCR扫描反面界面
     */
    private void toScanIdCardBack() {
        // The scanner opens only inside the token callback, so nothing starts until a license
        // token for "idcard_ocr" is returned.
        new LFGetTokenPresenter(TakingPictureActivity.this, new LFGetTokenPresenter.GetTokenCallback() {
            @Override
            public void callback(String licenseToken) {
                Intent mIntent = ocrViewModel.getScanIdCardIntent(0,
                        "请将身份证国徽面放入扫描框内，\n并保证合适光源避免图片曝光",
                        false, licenseToken);

                startActivityForResult(mIntent, LF_SCAN_ID_CARD_BACK_REQUEST);
            }
        }).getToken("idcard_ocr");

    }

    /**
     * 跳转到身份证OCR扫描正面界面
     */
    private void toScanIdCardFront() {
        new LFGetTokenPresenter(TakingPictureActivity.this, new LFGetTokenPresenter.GetTokenCallback() {
            @Override
            public void callback(String licenseToken) {
                // Mode 1 is the portrait side, and request 100 routes its result to the branch
                // that fills the text fields as well as the image.
                Intent mIntent = ocrViewModel.getScanIdCardIntent(1,
                        "请将身份证人像面放入扫描框内，\n并保证合适光源避免图片曝光",
                        false, licenseToken);

                startActivityForResult(mIntent, LF_SCAN_ID_CARD_FRONT_REQUEST);

            }
        }).getToken("idcard_ocr");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Branches on resultCode alone. A value of 1 means a finished card scan, and requestCode
        // then tells front from back; 2 reports a missing camera permission; RESULT_CANCELED and 4
        // both report a cancelled scan; 20 is the liveness result carrying a face path; anything
        // else shows an unknown-result toast.
        switch (resultCode) {
            case RESULT_CANCELED:
                //用户取消时的处理
                UIUtils.showToast(this, "扫描被取消");
                break;
            case 1:
                //处理扫描结果
                dealScanIDCardResult(requestCode);
                break;
            case 2:
                //相机权限被拒绝，导致无法调用而产生的提示
                UIUtils.showToast(this, "相机权限未获得");
                break;
            case 4:
                UIUtils.showToast(this, "扫描被取消");
                break;

            case 20:

                // The path is read only when the intent is non-null and carries a "facePath"
                // extra. The upload starts only if that file exists on disk; otherwise a log line
                // is the only effect.
                if (intent != null && intent.getStringExtra("facePath") != null) {
                    facePath = intent.getExtras().getString("facePath");
                    File file = new File(facePath);
                    if (file.exists()) {
                        Log.i("busiLicpath", "文件公证");
                        addIdentityInfo();
                    } else {
                        Log.i("busiLicpath", "文件不公证");
                    }
                }
                break;

            default:
                UIUtils.showToast(this, "未知结果");
                break;
        }
    }

    //----------------------------------------------------ocr识别身份信息------------------------------------
    private void dealScanIDCardResult(int requestCode) {
        // Both request codes go to the same handler, which splits on requestCode itself, and any
        // other code is ignored.
        switch (requestCode) {
            case LF_SCAN_ID_CARD_FRONT_REQUEST:
                dealAutoScanIDCardFrontResult(requestCode);
                break;
            case LF_SCAN_ID_CARD_BACK_REQUEST:
                dealAutoScanIDCardFrontResult(requestCode);
                break;

        }
    }

    /**
     * 处理扫描身份证正面后的结果
     * 反面结果同理
     */
    private void dealAutoScanIDCardFrontResult(int requestCode) {
        // The scan result and the card image come from the view model by key, not from the
        // returned intent.
        LFIDCard mContent =
                (LFIDCard) ocrViewModel.getReturnResult(
                        "com.linkface.card.scanResult");

        Object mBitmap = ocrViewModel.getReturnResult(
                "key_standard_card_bitmap");
        // The stored image object is cast to a byte array, which each branch below decodes into a
        // bitmap.
        byte[] mThumbData = (mBitmap == null) ? null : (byte[]) mBitmap;

        // Only the front side carries text, and it overwrites the name and number fields, so a
        // rescan replaces any values typed by hand.
        if (requestCode == LF_SCAN_ID_CARD_FRONT_REQUEST) {
            String card_month = mContent.getMonth();
            String card_day = mContent.getDay();
            String card_name = mContent.getName();
            String idcards_number = mContent.getNumber();
            //刷新名字+编号
            name_edt.setText(card_name);
            editidcardnumber.setText(idcards_number);
            sex = mContent.getSex();
            // Year, month and day strings are joined with hyphens exactly as the scanner returns
            // them, without padding or checks.
            birthday = mContent.getYear() + "-" + card_month + "-" + card_day;
            address = mContent.getAddress();

            Bitmap zm_Bitmap = BitmapFactory.decodeByteArray(mThumbData, 0, mThumbData.length);
            // The bitmap is saved through FileUtil with type "1" for the front and "2" for the
            // back, and the returned path marks that side as captured.
            ocrFrontpath = FileUtil.saveFileType(zm_Bitmap, "1");
            im_front.setImageBitmap(zm_Bitmap);

        } else if (requestCode == LF_SCAN_ID_CARD_BACK_REQUEST) {
            Bitmap fm_Bitmap = BitmapFactory.decodeByteArray(mThumbData, 0, mThumbData.length);
            ocrBackpath = FileUtil.saveFileType(fm_Bitmap, "2");
            im_back.setImageBitmap(fm_Bitmap);
        }

    }

    //-------------------------------------------------------------上传认证信息--------------------------------
    //提交
    private void addIdentityInfo() {
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("正在验证");
        UploadUserInfoService uploadUserInfoService = OkHttpUtils.getJsonInstance().create(UploadUserInfoService.class);
        // Sends three multipart parts (front, back and face image) plus the user fields, and 1 and
        // SeverConfig.faceVerifySource are fixed values passed with every request. A null path
        // becomes a null part through UpLoadFile.
        uploadUserInfoService.upload(
                UpLoadFile(ocrFrontpath, "uploadFile1"), UpLoadFile(ocrBackpath, "uploadFile2"),
                UpLoadFile(facePath, "uploadBiometric"),
                uid, name_edt.getText().toString(), mobile,
                sex, birthday, address, 1, editidcardnumber.getText().toString(), SeverConfig.faceVerifySource)
                .enqueue(new Callback<UserInfoReponse>() {
                    @Override
                    public void onResponse(Call<UserInfoReponse> call, Response<UserInfoReponse> response) {
                        loadProgressDialog.dismiss();
                        // Retrofit gives a null body when the HTTP response is not successful, so
                        // that case shows error text built from the raw response instead.
                        UserInfoReponse addIdentityInfoReponse = response.body();
                        if (addIdentityInfoReponse != null){
                            // A retCode of 0 counts as success, while any other code shows the
                            // server's retMsg and keeps the screen open.
                            if (addIdentityInfoReponse.getRetCode() == 0){
                                UIUtils.showToast(TakingPictureActivity.this, "认证成功");
                                if (isWillVerify){
                                    Intent intent = new Intent();
                                    intent.putExtra("personDID",addIdentityInfoReponse.getData().getPersonDID());
                                    // Returns the person identifier to the caller under result
                                    // code 10050 and closes this screen.
                                    setResult(10050,intent);
                                    finish();
                                } else {
                                    // Otherwise logs in again with the stored account, and the
                                    // screen closes only once that login succeeds.
                                    login();
                                }
                            } else {
                                UIUtils.showToast(TakingPictureActivity.this, addIdentityInfoReponse.getRetMsg());
                            }
                        } else {
                            UIUtils.showToast(TakingPictureActivity.this, StringUtil.printErrorLog(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<UserInfoReponse> call, Throwable throwable) {
                        loadProgressDialog.dismiss();
                        final SelfDialog selfDialog = new SelfDialog(TakingPictureActivity.this);
                        selfDialog.setTitle("提示");
                        selfDialog.setMessage(ErrorUtils.showError(throwable));
                        // Retry restarts liveness detection instead of resending the same request,
                        // and a new face image then leads back to addIdentityInfo through
                        // onActivityResult.
                        selfDialog.setYesOnclickListener("重试", new SelfDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                selfDialog.dismiss();

                                //启动活体检测
                                Intent intent = new Intent(TakingPictureActivity.this, FaceLiveMainActivity.class);
                                intent.putExtra("type","1");
                                startActivityForResult(intent, 20);

                            }
                        });
                        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                selfDialog.dismiss();
                            }
                        });
                        selfDialog.show();
                    }
                });
    }

    public void login() {
        // Credentials come from shared preferences under "Account" and "AccountPassword",
        // defaulting to empty strings when nothing is stored.
        String account = SharedPreferencesUtils.getParam(this, "Account", "").toString();
        String password = SharedPreferencesUtils.getParam(this, "AccountPassword", "").toString();

        feed.loadLogin(account, password, new LoadDataListener<LoginResponse>() {
            @Override
            public void loadSuccess(LoginResponse loginResponse) {
                // Closes on success, while a failure shows its message and leaves the screen open
                // for another try.
                finish();
            }

            @Override
            public void loadFailure(String message) {
                UIUtils.showToast(TakingPictureActivity.this, message);
            }
        });
    }

    //图片转换成part
    private MultipartBody.Part UpLoadFile(String imgUrl, String key) {
        // A null path gives a null part instead of an exception; otherwise the file is wrapped as
        // a form-data part under the given key, named after the file itself.
        if (imgUrl != null) {
            File images = new File(imgUrl);
            RequestBody requestBody = RetrofitMutiPartTool.toRequestBody(images);
            return MultipartBody.Part.createFormData(key, images.getName(), requestBody);

        } else {
            return null;
        }

    }

    private boolean isIdCardValid(String idCardNumber){
        // String.matches requires the whole string to match, so only an 18-character number
        // passes. It needs a nonzero first digit plus five digits, a four-digit year starting 1 to
        // 9, a month that starts with 0 or is 10 to 12, a day starting 0, 1 or 2 or equal to 30 or
        // 31, three digits, and a final digit or uppercase X. A lowercase x or a 15-digit number
        // fails.
        String regex = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X)$";
        if (idCardNumber.matches(regex)) {
            return true;
        } else {
            return false;
        }
    }
}
