/*
 * Collects a buyer's or seller's identity card for a property transaction and hands the verified
 * person back to the calling screen. The user scans the card front and back with an OCR scanner,
 * each opened only after a token arrives; parsed fields fill the form and hidden fields, and the
 * cropped images are saved to file paths. The next button checks both images and an 18-character
 * number, then opens a face liveness screen whose image triggers an addRole upload and, on
 * success, a participatorRna call with the returned person id. That outcome, or a person entered
 * on the no-card screen, is returned with result code ADD_INFO and the activity finishes.
 */
package com.brinenor.aenterprise.ui.realestate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.linkface.idcard.LFIDCard;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.BuyerInfoList;
import com.brinenor.aenterprise.bean.SellerInfoList;
import com.brinenor.aenterprise.databinding.ActivityAddidcardLayoutBinding;
import com.brinenor.aenterprise.newlinkface.FaceLiveMainActivity;
import com.brinenor.aenterprise.ocr.LFGetTokenPresenter;
import com.brinenor.aenterprise.ocr.OCRViewModel;
import com.brinenor.aenterprise.ui.response.AddRoleResponse;
import com.brinenor.aenterprise.ui.response.ParticipatorRnaResponse;
import com.brinenor.aenterprise.ui.services.AddRoleService;
import com.brinenor.aenterprise.ui.services.ParticipatorRnaService;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.RetrofitMutiPartTool;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.LoadProgressDialog;

import java.io.File;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddIdCardActivity extends BaseActivity implements View.OnClickListener {
    private ActivityAddidcardLayoutBinding addidcardLayoutBinding;
    /**
     * Used both as the request code for the manual-entry screen and as the result code this
     * activity returns to its caller, so the caller must match on this same value.
     */
    private static final int ADD_INFO = 10010;
    private String strtitlename;
    private OCRViewModel ocrViewModel;
    /**
     * Path of the face image from the liveness screen; it is uploaded twice, once to addRole and
     * again to participatorRna.
     */
    private String facePath;
    /**
     * Saved path of the front card image; an empty value blocks the next button, so it doubles as
     * the "front scanned" flag. ocrBackpath plays the same role for the back.
     */
    private String ocrFrontpath;
    private String ocrBackpath;
    private String sex;
    private String address;
    private String birthday;
    private String role_identity;
    private String validity;
    private String issuingAuthority;
    /**
     * Filled from the addRole response and needed by participatorRna, so the second call can only
     * follow a successful first one.
     */
    private int personInfoId;
    private String nation;
    private LoadProgressDialog loadProgressDialog;
    private int forensicId;
    private long uid;
    private static final int LF_SCAN_ID_CARD_FRONT_REQUEST = 100;
    private static final int LF_SCAN_ID_CARD_BACK_REQUEST = 101;
    private String mobile;
    private int EXAMPLE_REQUEST_CODE = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addidcardLayoutBinding= DataBindingUtil.setContentView(this, R.layout.activity_addidcard_layout);
        addidcardLayoutBinding.imageback.setOnClickListener(this);
        addidcardLayoutBinding.imagefont.setOnClickListener(this);
        addidcardLayoutBinding.back.setOnClickListener(this);
        addidcardLayoutBinding.nextBtn.setOnClickListener(this);
        addidcardLayoutBinding.noidcard.setOnClickListener(this);
        ocrViewModel = new OCRViewModel(this);
        // strtitlename must already hold the value init copies from the intent; any value other
        // than "seller" or "buyer" leaves role_identity null and keeps the layout's default title
        // and message.
        if ("seller".equals(strtitlename)) {
            role_identity="卖方";
            addidcardLayoutBinding.titleName.setText("添加卖方");
            addidcardLayoutBinding.tvshowmsg.setText("上传并提交卖方的身份证照片");
        } else if ("buyer".equals(strtitlename)) {
            role_identity="买方";
            addidcardLayoutBinding.titleName.setText("添加买方");
            addidcardLayoutBinding.tvshowmsg.setText("上传并提交买方方的身份证照片");
        }
    }

    @Override
    protected void init() {
        // getExtras() is dereferenced directly, so the starting intent must carry extras.
        strtitlename = getIntent().getExtras().getString("strtitlename");
        forensicId = getIntent().getIntExtra("forensicId",0);
        // Read as an int extra and widened to long; a missing extra gives 0, as does forensicId.
        uid = getIntent().getIntExtra("uid",0);
        loadProgressDialog = new LoadProgressDialog(this, R.style.MyDialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.imagefont:
                toScanIdCardFront();
                break;
            case R.id.imageback:
                toScanIdCardBack();
                break;
            case R.id.next_btn:
                // Checks run in order front image, back image, number, so only the first missing
                // step is reported. Only the length is checked: a 15-character number or an
                // 18-character string with letters is judged by length alone.
                String identityNumber =addidcardLayoutBinding.editidcardnumber.getText().toString();
                if (StringUtil.isNullOrEmpty(ocrFrontpath)) {
                    UIUtils.showToast(this, "请先拍摄身份证正面");
                } else if (StringUtil.isNullOrEmpty(ocrBackpath)) {
                    UIUtils.showToast(this, "请先拍摄身份证反面");
                } else if (identityNumber.length() != 18) {
                    UIUtils.showToast(this, "请输入有效身份证号码");
                } else {
                        // Request code 20 is sent here, and onActivityResult treats a result code
                        // of 20 as this liveness screen's answer.
                        Intent intent = new Intent(this, FaceLiveMainActivity.class);
                        intent.putExtra("type", "1");
                        startActivityForResult(intent, 20);
                }
                break;
            case R.id.noidcard:
                // The no-card path opens the manual form for both roles, passing the title and ids
                // so the form can return a person under the same keys.
                Intent sellerIntent = new Intent(this, AddsellerActivity.class);
                sellerIntent.putExtra("strtitlename", strtitlename);
                sellerIntent.putExtra("forensicId", forensicId);
                sellerIntent.putExtra("uid", uid);
                startActivityForResult(sellerIntent, ADD_INFO);
                break;
        }
    }

    private void toScanIdCardBack() {
        // The scanner needs a token, so the intent is built and started only inside the token
        // callback; if no token callback arrives, nothing opens.
        new LFGetTokenPresenter(this, new LFGetTokenPresenter.GetTokenCallback() {
            @Override
            public void callback(String result) {
                // Mode 0 is passed for the emblem side here, while the front scan passes 1.
                Intent intent =
                        ocrViewModel.getScanIdCardIntent(
                                0, "请将身份证国徽面放入扫描框内，\n并保证合适光源避免图片曝光", false, result);
                startActivityForResult(intent, LF_SCAN_ID_CARD_BACK_REQUEST);
            }
        }).getToken("idcard_ocr");
    }

    private void toScanIdCardFront() {
        new LFGetTokenPresenter(this, new LFGetTokenPresenter.GetTokenCallback() {
            @Override

            public void callback(String result) {
                Intent intent =
                        ocrViewModel.getScanIdCardIntent(
                                1, "请将身份证人像面放入扫描框内，\n并保证合适光源避免图片曝光", false, result);
                startActivityForResult(intent, LF_SCAN_ID_CARD_FRONT_REQUEST);
            }
        }).getToken("idcard_ocr");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch is by result code, not request code: 1 means a finished scan, 0 and 4 a cancel,
        // 2 a missing camera permission, 20 a face image, ADD_INFO a manual entry. The request
        // code is only used after a successful scan to tell front from back.
        switch (resultCode) {
            case 0:
                UIUtils.showToast(this, "扫描被取消");
                break;
            //身份证扫描
            case 1:
                dealScanIDCardResult(requestCode);
                break;
            //相机权限未获得
            case 2:
                UIUtils.showToast(this, "相机权限未获得");
                break;
            case 4:
                UIUtils.showToast(this, "扫描被取消");
                break;
            //人脸识别
            case 20:
                // A null data intent with code 20 is silently ignored.
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    facePath = bundle.getString("facePath");
                    File file=new File(facePath);

                    // The upload starts only when the face file exists; otherwise the case is just
                    // logged and the user stays on this screen without any message.
                    if(file.exists()){//路径为文件
                        Log.i("busiLicpath","文件公证");
                        addIdentityInfo();
                    }else{//路径不为文件
                        Log.i("busiLicpath","文件不公证");
                    }

                }
                break;
            // Relays the manual form's person: the object is read under the key matching the
            // returned title, then forwarded under the key for this screen's own title, and the
            // activity finishes so the caller receives ADD_INFO from here.
            case ADD_INFO:
                boolean isSeller = "seller".equals(data.getStringExtra("strtitlename"));
                SellerInfoList sellerInfoList = null;
                BuyerInfoList buyerInfoList = null;
                if (isSeller) {
                    sellerInfoList = (SellerInfoList) data.getSerializableExtra("sellerInfoList");
                } else {
                    buyerInfoList = (BuyerInfoList) data.getSerializableExtra("buyerInfoList");
                }
                Intent intent = new Intent();
                if ("seller".equals(strtitlename)) {
                    intent.putExtra("sellerInfoList", sellerInfoList);
                } else {
                    intent.putExtra("buyerInfoList", buyerInfoList);
                }
                intent.putExtra("strtitlename", strtitlename);
                setResult(ADD_INFO, intent);
                finish();

                break;

            //未知结果
            default:
                UIUtils.showToast(this, "未知结果");
                break;
        }
    }

    private void dealScanIDCardResult(int requestCode) {
        switch (requestCode) {
            // Both sides go to the same handler, which branches again on the request code.
            case LF_SCAN_ID_CARD_FRONT_REQUEST:
                dealAutoScanIDCardFrontResult(requestCode);
                break;
            case LF_SCAN_ID_CARD_BACK_REQUEST:
                dealAutoScanIDCardFrontResult(requestCode);
            default:
                break;
        }
    }

    private void dealAutoScanIDCardFrontResult(int requestCode) {
        // The parsed card fields and the cropped card image are read back from the OCR view model
        // under fixed keys after a successful scan. Without the card image the result is ignored.
        LFIDCard lfidCard = (LFIDCard) ocrViewModel.getReturnResult("com.linkface.card.scanResult");
        byte[] bitmapData = (byte[]) ocrViewModel.getReturnResult("key_standard_card_bitmap");
        if (bitmapData == null) {
            return;
        }
        // Only the front scan fills the name, number, sex, birthday, address and nation; the back
        // scan supplies the validity period and issuing authority.
        if (requestCode == LF_SCAN_ID_CARD_FRONT_REQUEST) {
            String month = lfidCard.getMonth();
            String day = lfidCard.getDay();
            String name = lfidCard.getName();
            String number = lfidCard.getNumber();
            sex = lfidCard.getSex();
            // Joins the parts as parsed, e.g. year "1990", month "1", day "5" gives "1990-1-5"
            // with no padding added here.
            birthday = lfidCard.getYear() + "-" + month + "-" + day;
            address = lfidCard.getAddress();
            nation = lfidCard.getNation();
            addidcardLayoutBinding.showmsg.setVisibility(View.VISIBLE);

            addidcardLayoutBinding.nameEdt.setText(name);
            addidcardLayoutBinding.editidcardnumber.setText(number);
            Bitmap idCardCut = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
            // Front is saved with type "1" and back with "2"; the returned path is what the next
            // button and the upload read.
            ocrFrontpath = FileUtil.saveFileType(idCardCut,"1");
            addidcardLayoutBinding.imagefont.setImageBitmap(idCardCut);

        } else if (requestCode == LF_SCAN_ID_CARD_BACK_REQUEST) {
            Bitmap idCardCut = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
            ocrBackpath= FileUtil.saveFileType(idCardCut,"2");
            addidcardLayoutBinding.imageback.setImageBitmap(idCardCut);
            // These two values are held only in fields and sent with addRole; a card whose back
            // was never scanned leaves them null.
            validity =lfidCard.getTimelimit();
            issuingAuthority = lfidCard.getAuthority();
        }
    }

    private void addIdentityInfo() {
        // The dialog stays open across both network calls and is dismissed on every failure path
        // or when participatorRna answers.
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("正在验证");
        // Name and number are read from the edit fields at send time, so any correction typed
        // after scanning is what gets sent, while sex, birthday, address, nation, validity and
        // authority come from the last OCR result.
        OkHttpUtils.getJsonInstance().create(AddRoleService.class)
                .addRole(
                        UpLoadFile(ocrFrontpath, "uploadFile1"),
                        UpLoadFile(ocrBackpath, "uploadFile2"),
                        UpLoadFile(facePath, "uploadBiometric"),
                        uid,
                        forensicId,
                        role_identity,
                        addidcardLayoutBinding.editidcardnumber.getText().toString(),
                        "",
                        addidcardLayoutBinding.nameEdt.getText().toString(),
                        sex,
                        birthday,
                        address,
                        1,
                        nation,
                        validity,
                        issuingAuthority,
                        "OCR",
                        SeverConfig.faceVerifySource
                )
                .enqueue(new Callback<AddRoleResponse>() {
                    @Override
                    public void onResponse(Call<AddRoleResponse> call, Response<AddRoleResponse> response) {
                        // A null body means the server did not return a parsed success; the chain
                        // stops here, so the dialog must be dismissed before returning.
                        if (response.body() == null) {
                            loadProgressDialog.dismiss();
                            UIUtils.showToast(AddIdCardActivity.this, StringUtil.printErrorLog(response));
                            return;
                        }

                        // The second call is started only after the person id is known.
                        personInfoId = response.body().getPersonInfoId();
                        participatorRna();


                    }

                    @Override
                    public void onFailure(Call<AddRoleResponse> call, Throwable t) {
                        loadProgressDialog.dismiss();
                        UIUtils.showErrorToast(AddIdCardActivity.this, t);
                    }
                });
    }

    /**
     * A null path yields a null part instead of throwing.
     */
    private MultipartBody.Part UpLoadFile(String imgPath, String formKey) {
        if(imgPath!=null){
            File file = new File(imgPath);
            // The part is sent under formKey with the file's own name, so the server sees names
            // like those FileUtil produced.
            return MultipartBody.Part.createFormData(formKey, file.getName(), RetrofitMutiPartTool.toRequestBody(file));
        }else {
            return null;
        }

    }

    private void participatorRna() {
        // Sends the same face image again, under the form key biometricFile, together with the new
        // person id and the transaction id.
        OkHttpUtils.getJsonInstance().create(ParticipatorRnaService.class)
                .participatorRna(
                        UpLoadFile(facePath, "biometricFile"),
                        personInfoId,
                        forensicId,
                        false
                )
                .enqueue(new Callback<ParticipatorRnaResponse>() {
                    @Override
                    public void onResponse(Call<ParticipatorRnaResponse> call, Response<ParticipatorRnaResponse> response) {
                        // Dismissed first so the dialog closes on both the error and success
                        // branches.
                        loadProgressDialog.dismiss();
                        if (response.body() == null) {
                            UIUtils.showToast(AddIdCardActivity.this, StringUtil.printErrorLog(response));
                        } else {
                            // The returned person carries only the masked number, so the caller
                            // never receives the full 18 digits.
                            String maskedIdCard = idHandle(addidcardLayoutBinding.editidcardnumber.getText().toString());
                            SellerInfoList sellerInfoList = new SellerInfoList();
                            sellerInfoList.setIdCardNo(maskedIdCard);
                            sellerInfoList.setName(addidcardLayoutBinding.nameEdt.getText().toString());
                            sellerInfoList.setPersonInfoId(personInfoId);

                            BuyerInfoList buyerInfoList = new BuyerInfoList();
                            buyerInfoList.setIdCardNo(maskedIdCard);
                            buyerInfoList.setName(addidcardLayoutBinding.nameEdt.getText().toString());
                            buyerInfoList.setPersonInfoId(personInfoId);
                            // Only a result code of "2" counts as verified and is stored as 2;
                            // anything else is stored as 0 and the server's result text is shown
                            // to the user.
                            if ("2".equals(response.body().getRncResultCode())) {
                                UIUtils.showToast(AddIdCardActivity.this, "认证成功");
                                sellerInfoList.setRncResultCode(2);
                                buyerInfoList.setRncResultCode(2);
                            } else {
                                UIUtils.showToast(AddIdCardActivity.this, response.body().getRncResult());
                                sellerInfoList.setRncResultCode(0);
                                buyerInfoList.setRncResultCode(0);
                            }
                            Intent intent = new Intent();
                            // Both objects are built, but only the one matching this screen's
                            // title is returned; any other title is returned as a buyer.
                            if ("seller".equals(strtitlename)) {
                                intent.putExtra("sellerInfoList", sellerInfoList);
                            } else {
                                intent.putExtra("buyerInfoList", buyerInfoList);
                            }
                            intent.putExtra("strtitlename", strtitlename);
                            setResult(ADD_INFO, intent);
                            finish();


                        }
                    }

                    @Override
                    public void onFailure(Call<ParticipatorRnaResponse> call, Throwable t) {
                        loadProgressDialog.dismiss();
                        UIUtils.showErrorToast(AddIdCardActivity.this, t);
                    }
                });
    }

    //身份证加密  前三后四加*
    public static String idHandle(String id){
        // Each word character with at least three word characters before it and four after it
        // becomes "*", matched against the original string. For example "110101199001011234"
        // becomes "110***********1234" (11 stars). Strings shorter than eight characters come back
        // unchanged.
        return id.replaceAll("(?<=\\w{3})\\w(?=\\w{4})", "*");
    }
}
