/*
 * Collects both sides of an ID card through a token-gated OCR scanner, runs a face check, then
 * uploads the three images with the name and ID number and activates the account. Tapping a card
 * area fetches a token and then launches the scanner. onActivityResult routes each result to a
 * confirm dialog, and confirming a side saves its bitmap and records the file path. The save
 * button checks both paths before it starts the face check. A face result starts the identity
 * upload, whose success callback chains the activation request using the stored uid and
 * verifyCode. One progress dialog is shared by both requests.
 */
package com.brinenor.aenterprise.ui.enotary;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.linkface.idcard.LFIDCard;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.newlinkface.FaceLiveMainActivity;
import com.brinenor.aenterprise.ocr.LFGetTokenPresenter;
import com.brinenor.aenterprise.ocr.OCRViewModel;
import com.brinenor.aenterprise.ui.enotary.contract.ActivateAccountContract;
import com.brinenor.aenterprise.ui.enotary.contract.AddIdentityInfoContract;
import com.brinenor.aenterprise.ui.enotary.presenter.ActivateAccountPresenter;
import com.brinenor.aenterprise.ui.enotary.presenter.AddIdentityInfoPresenter;
import com.brinenor.aenterprise.ui.request.ActivateAccountRequest;
import com.brinenor.aenterprise.ui.response.AddIdentityInfoResponse;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.RetrofitMutiPartTool;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.LoadProgressDialog;

import java.io.File;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 身份信息补录
 */
public class AddIdentityInfoActivity extends BaseActivity implements View.OnClickListener, AddIdentityInfoContract.View, ActivateAccountContract.View {

    /**
     * Builds the scanner intents and, after a scan, hands back the recognized card object and
     * image bytes by key; it is created in onCreate.
     */
    private OCRViewModel ocrViewModel;
    @ViewInject(R.id.rl_identity_card_front)
    RelativeLayout rl_identity_card_front;
    @ViewInject(R.id.rl_identity_card_back)
    RelativeLayout rl_identity_card_back;
    @ViewInject(R.id.tv_1)
    TextView tv_1;
    @ViewInject(R.id.tv_2)
    TextView tv_2;
    @ViewInject(R.id.im_1)
    ImageView im_1;
    @ViewInject(R.id.im_2)
    ImageView im_2;
    @ViewInject(R.id.ed_name)
    EditText ed_name;
    @ViewInject(R.id.ed_Id_no)
    EditText ed_Id_no;
    @ViewInject(R.id.ly_name)
    LinearLayout ly_name;
    @ViewInject(R.id.ly_Id_no)
    LinearLayout ly_Id_no;
    @ViewInject(R.id.save)
    Button save;
    /**
     * Taken from the launching intent's extras and sent only with the activation request.
     */
    private String verifyCode;
    private LoadProgressDialog loadProgressDialog;
    private AddIdentityInfoPresenter addIdentityInfoPresenter;
    private ActivateAccountPresenter activateAccountPresenter;
    /**
     * Each of Front, Back and Biometric overwrites its field every time it builds an upload part.
     */
    private File file1, file2, file3;
    /**
     * The two card paths stay null until the user confirms that side, and the save button needs
     * both. The face path comes from the face-check result.
     */
    private String uploadFile2_path, uploadFile1_path, uploadBiometric_path;
    /**
     * Read from preferences in onCreate and sent with both the identity upload and the activation
     * request.
     */
    private long uid;
    /**
     * These codes tell the front result from the back result when the scanner returns;
     * dealScanIDCardResult and dealAutoScanIDCardFrontResult match on them.
     */
    private final static int LF_SCAN_ID_CARD_FRONT_REQUEST = 100; // 扫描身份证正面请求码
    private final static int LF_SCAN_ID_CARD_BACK_REQUEST = 101; // 扫描身份证反面请求码
    @ViewInject(R.id.imageback)
    ImageView imageback;
    @ViewInject(R.id.tvreviewmsg)
    TextView tvreviewmsg;
    /**
     * Setup happens in onCreate, so this hook is left empty.
     */
    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staff_certification_layout);
        // Injection must follow setContentView so the annotated view fields are bound before
        // listeners are attached below.
        x.view().inject(this);
        // The stored value is parsed as a long. A missing key gives the default "0" and so uid 0,
        // while a non-numeric value throws NumberFormatException.
        uid = Long.parseLong(SharedPreferencesUtils.getParam(this, "uid", "0").toString());
        verifyCode = getIntent().getStringExtra("verifyCode");
        ocrViewModel = new OCRViewModel(this);
        activateAccountPresenter = new ActivateAccountPresenter(this);
        loadProgressDialog = new LoadProgressDialog(this, R.style.MyDialog);
        addIdentityInfoPresenter = new AddIdentityInfoPresenter(this);
        rl_identity_card_front.setOnClickListener(this);
        rl_identity_card_back.setOnClickListener(this);
        save.setOnClickListener(this);
        imageback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * 去扫描身份证背面
     */
    private void toScanIdCardBack() {
        // The token arrives through a callback, and the scanner is only started once it is
        // delivered.
        LFGetTokenPresenter lfGetTokenPresenter = new LFGetTokenPresenter(this, new LFGetTokenPresenter.GetTokenCallback() {
            @Override
            public void callback(String token) {
                // The first argument is 0 here and 1 in toScanIdCardFront, matching the
                // emblem-side and portrait-side prompts.
                Intent intent = ocrViewModel.getScanIdCardIntent(0, "请将身份证国徽面放入扫描框内，\n并保证合适光源避免图片曝光", false, token);
                startActivityForResult(intent, LF_SCAN_ID_CARD_BACK_REQUEST);
            }
        });
        lfGetTokenPresenter.getToken("idcard_ocr");


    }

    /**
     * 去扫描身份证正面
     */
    private void toScanIdCardFront() {
        LFGetTokenPresenter lfGetTokenPresenter = new LFGetTokenPresenter(this, new LFGetTokenPresenter.GetTokenCallback() {
            @Override
            public void callback(String token) {
                Intent intent = ocrViewModel.getScanIdCardIntent(1, "请将身份证人像面放入扫描框内，\n并保证合适光源避免图片曝光", false, token);
                startActivityForResult(intent, LF_SCAN_ID_CARD_FRONT_REQUEST);
            }
        });
        lfGetTokenPresenter.getToken("idcard_ocr");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_identity_card_front:        //扫描身份证人像面
                toScanIdCardFront();
                break;
            case R.id.rl_identity_card_back:        //扫描身份证国徽面
                toScanIdCardBack();
                break;
            case R.id.save:        //人脸识别后提交

                //判断身份证正反面是否已扫描
                if (StringUtil.isNullOrEmpty(uploadFile1_path)) {
                    UIUtils.showToast(this, "请扫描身份证正面");
                } else if (StringUtil.isNullOrEmpty(uploadFile2_path)) {
                    UIUtils.showToast(this, "请扫描身份证反面");
                } else {
                    // Starts the face check with request code 50. Its result comes back with
                    // result code 20 and is handled in onActivityResult.
                    Intent intent = new Intent(this, FaceLiveMainActivity.class);
                    intent.putExtra("type","1");
                    startActivityForResult(intent, 50);
                }

                break;

        }

    }


    //生成人脸文件
    private MultipartBody.Part Biometric(String value) {
        // Returns null when no path is given; otherwise it wraps the file as the form field
        // "uploadBiometric".
        MultipartBody.Part body = null;
        if (value != null) {
            file3 = new File(value);
            RequestBody photoRequestBody = RetrofitMutiPartTool.toRequestBody(file3);
            body = MultipartBody.Part.createFormData("uploadBiometric", file3.getName(), photoRequestBody);
        }
        return body;
    }

    //生成身份证正面文件
    private MultipartBody.Part Front(String value) {
        // Same as Biometric, but it uses the field "uploadFile1" and stores the File in file1.
        MultipartBody.Part body = null;
        if (value != null) {
            file1 = new File(value);
            RequestBody photoRequestBody = RetrofitMutiPartTool.toRequestBody(file1);
            body = MultipartBody.Part.createFormData("uploadFile1", file1.getName(), photoRequestBody);
        }
        return body;
    }

    //生成身份证反面文件

    private MultipartBody.Part Back(String value) {
        // Same as Biometric, but it uses the field "uploadFile2" and stores the File in file2.
        MultipartBody.Part body = null;
        if (value != null) {
            file2 = new File(value);
            RequestBody photoRequestBody = RetrofitMutiPartTool.toRequestBody(file2);
            body = MultipartBody.Part.createFormData("uploadFile2", file2.getName(), photoRequestBody);
        }
        return body;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode, so scanner and face-check results share these
        // cases. Codes 0 and 4 both count as cancelled, and 1 is a finished scan.
        switch (resultCode) {
            case 0:     // 扫描取消
                UIUtils.showToast(this, "扫描被取消");
                break;
            case 2:     // 相机权限没打开
                UIUtils.showToast(this, "相机权限未获得");
                break;
            case 4:
                UIUtils.showToast(this, "扫描被取消");
                break;
            case 1:     // 处理扫描结果
                dealScanIDCardResult(requestCode);
                break;
            // Without data or a face path, the call below gets requestCode 50 from the face check.
            // That code matches no scan request, so nothing is shown.
            case 20:    // 人脸识别返回
                // The same "facePath" key is checked through getStringExtra and then read through
                // the extras bundle.
                if (data != null && data.getStringExtra("facePath") != null) {
                    Bundle resultBundle = data.getExtras();
                    uploadBiometric_path = resultBundle.getString("facePath");
                    // The dialog is shown before the upload and closed in addIdentityInfoSuccess
                    // or addIdentityInfoFailure.
                    loadProgressDialog.show();
                    loadProgressDialog.setTvmsg("认证中");
                    // Name and ID number are read from the edit fields, which OCR prefilled but
                    // the user may have changed. The empty strings and 1 fill the presenter's
                    // remaining parameters.
                    addIdentityInfoPresenter.addIdentityInfo(Front(uploadFile1_path), Back(uploadFile2_path), Biometric(uploadBiometric_path), uid, ed_name.getText().toString(), "", "", "", "", 1, ed_Id_no.getText().toString());
                    break;
                }
                dealScanIDCardResult(requestCode);
                break;
            default:     // 其他结果
                UIUtils.showToast(this, "未知结果");
                break;
        }
    }

    //处理扫描身份证结果
    private void dealScanIDCardResult(int requestCode) {
        // Both scan codes lead to the same method, which branches on requestCode again to choose
        // the side.
        switch (requestCode) {
            case LF_SCAN_ID_CARD_FRONT_REQUEST: // 扫描身份证正面请求码
                dealAutoScanIDCardFrontResult(requestCode);
                break;
            case LF_SCAN_ID_CARD_BACK_REQUEST: // 扫描身份证反面请求码
                dealAutoScanIDCardFrontResult(requestCode);
                break;
            default:
                break;
        }
    }

    //取出扫描得到的身份证图片和信息并显示确认
    private void dealAutoScanIDCardFrontResult(int requestCode) {
        // The card object is only used on the front side, to fill the name and ID number.
        LFIDCard idCard = (LFIDCard) ocrViewModel.getReturnResult("com.linkface.card.scanResult");//返回的结果对象,身份证信息存放在这里,可以从来取出
        byte[] srcCardImg = (byte[]) ocrViewModel.getReturnResult("key_standard_card_bitmap");
        if (requestCode == LF_SCAN_ID_CARD_FRONT_REQUEST) {
            Bitmap front = BitmapFactory.decodeByteArray(srcCardImg, 0, srcCardImg.length);
            showCardPic(front, "FRONT", idCard);
        } else if (requestCode == LF_SCAN_ID_CARD_BACK_REQUEST) {
            Bitmap back = BitmapFactory.decodeByteArray(srcCardImg, 0, srcCardImg.length);
            showCardPic(back, "BACK", idCard);
        }
    }

    /**
     * Shows the scanned image for confirmation. The bitmap is written to a file only when the user
     * confirms, so choosing rescan leaves the side's earlier path unchanged.
     */
    private void showCardPic(final Bitmap bitmap, final String side, final LFIDCard idcard) {
        View view = LayoutInflater.from(this).inflate(R.layout.app_card_show_layout, null);
        ((ImageView) view.findViewById(R.id.im_card)).setImageBitmap(bitmap);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请确认扫描识别的证照是否清晰、正确?");//设置标题内容
        builder.setView(view);//显示自定义布局
        builder.setPositiveButton("确认使用", new DialogInterface.OnClickListener() { //设置positive按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if ("BACK".equals(side)) {
                    im_2.setImageBitmap(bitmap);
                    tv_2.setVisibility(View.GONE);
                    // A later confirmed scan of the same side replaces this path with the newly
                    // saved file.
                    uploadFile2_path = FileUtil.saveFile(bitmap);

                } else if ("FRONT".equals(side)) {
                    // The review message and the name and ID fields become visible only after the
                    // portrait side is confirmed.
                    tvreviewmsg.setVisibility(View.VISIBLE);
                    ly_name.setVisibility(View.VISIBLE);
                    ly_Id_no.setVisibility(View.VISIBLE);
                    ed_name.setText(idcard.getName());
                    ed_Id_no.setText(idcard.getNumber());
                    im_1.setImageBitmap(bitmap);
                    tv_1.setVisibility(View.GONE);
                    uploadFile1_path = FileUtil.saveFile(bitmap);
                }
                dialog.dismiss();
            }
        });
        // Rescanning repeats the whole token fetch and scanner launch for the same side.
        builder.setNegativeButton("重新扫描", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if ("BACK".equals(side)) {
                    toScanIdCardBack();
                } else if ("FRONT".equals(side)) {
                    toScanIdCardFront();
                }
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void addIdentityInfoSuccess(AddIdentityInfoResponse response) {
        // The dialog is dismissed here and shown again while the activation request runs.
        if (loadProgressDialog.isShowing()) {
            loadProgressDialog.dismiss();
        }
        // A null response ends with only the dialog dismissed and no message.
        if (response != null) {
            // A non-null personDID is taken as success; otherwise the server's rncResult text is
            // shown.
            if (response.getPersonDID() != null) {
                loadProgressDialog.show();
                loadProgressDialog.setTvmsg("正在激活");
                // The ID number is trimmed here before it goes into the activation request.
                ActivateAccountRequest data = new ActivateAccountRequest(ed_Id_no.getText().toString().trim(), "", 2, uid, verifyCode);
                activateAccountPresenter.activateAccount(data);

            } else {
                UIUtils.showToast(this, response.getRncResult());
            }
        }
    }

    @Override
    public void addIdentityInfoFailure(Throwable error) {
        if (loadProgressDialog.isShowing()) {
            loadProgressDialog.dismiss();
        }
        UIUtils.showErrorToast(this, error);
    }

    @Override
    public void activateAccountSuccess(BaseResponse response) {
        if (loadProgressDialog.isShowing()) {
            loadProgressDialog.dismiss();
        }
        // A retCode of 0 means activation succeeded; any other value shows retMsg.
        if (response.getRetCode() == 0) {
            Intent intent = new Intent(this, ActivationSuccessActiviry.class);
            // The long uid is converted to int through its string form. A value beyond int range,
            // such as 3000000000, makes Integer.parseInt throw NumberFormatException.
            intent.putExtra("uid", Integer.parseInt(String.valueOf(uid)));
            startActivity(intent);
            // Closing this screen keeps Back from returning to the finished form.
            finish();
        } else {
            Toast.makeText(this, response.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void activateAccountFailure(Throwable error) {
        // Activation errors close the shared dialog and show the same error toast as upload
        // failures.
        if (loadProgressDialog.isShowing()) {
            loadProgressDialog.dismiss();
        }
        UIUtils.showErrorToast(this, error);
    }
}
