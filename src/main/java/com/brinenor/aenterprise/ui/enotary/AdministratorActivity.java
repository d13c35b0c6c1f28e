/*
 * Runs the enterprise-registration step that gathers the legal representative's ID card scans,
 * optionally an agent's scans and a delegation letter image, then a face capture, and uploads them
 * all as one multipart enrollment request. Image taps set islegalperson and fetch an OCR license
 * token before launching the scanner. onActivityResult routes scanner, camera, gallery and face
 * results back into shared path and name fields. showCardPic confirms each scan and chains to the
 * card's other side while that side is still missing. The next button validates and starts face
 * verification; the face result triggers setRequest, whose outcome arrives in showEnrollResult or
 * showEnrollFail.
 */
package com.brinenor.aenterprise.ui.enotary;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import cn.linkface.idcard.LFIDCard;

import com.bumptech.glide.Glide;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.newlinkface.FaceLiveMainActivity;
import com.brinenor.aenterprise.ocr.LFGetTokenPresenter;
import com.brinenor.aenterprise.ocr.OCRViewModel;
import com.brinenor.aenterprise.ui.enotary.contract.CompanyEnrollContract;
import com.brinenor.aenterprise.ui.enotary.contract.GetDocContract;
import com.brinenor.aenterprise.ui.enotary.presenter.CompanyEnrollPersenter;
import com.brinenor.aenterprise.ui.enotary.presenter.GetDocPresenter;
import com.brinenor.aenterprise.ui.evidencedetail.RegDelegateAuthLetterActivity;
import com.brinenor.aenterprise.ui.response.CompanyEnrollResponse;
import com.brinenor.aenterprise.ui.response.DocResponse;
import com.brinenor.aenterprise.util.ErrorUtils;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.RetrofitMutiPartTool;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.ClearEditText;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.SelfDialog;
import com.brinenor.aenterprise.view.TakePhotoPopWinDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Acts as the view for CompanyEnrollPersenter (enrollment upload) and GetDocPresenter (document
 * fetch), and as the callback target of the photo-source popup. Nearly all state lives in fields
 * that later callbacks read. The order in which scans, picks and face capture complete therefore
 * decides what is sent.
 */
public class AdministratorActivity extends BaseActivity implements View.OnClickListener,CompanyEnrollContract.View,TakePhotoPopWinDialog.ReturnType,GetDocContract.View {
    @ViewInject(R.id.im_front)
    private ImageView im_front;
    @ViewInject(R.id.im_back)
    private ImageView im_back;
    @ViewInject(R.id.next_btn)
    private Button next_btn;
    @ViewInject(R.id.legalperson)
    private TextView legalperson;
    @ViewInject(R.id.legalagent)
    private TextView legalagent;
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.editidcardnumber)
    private ClearEditText editidcardnumber;
    @ViewInject(R.id.name_edt)
    private ClearEditText name_edt;
    @ViewInject(R.id.linagent)
    private LinearLayout linagent;
    @ViewInject(R.id.imagent_front)
    private ImageView imagent_front;
    @ViewInject(R.id.imagent_back)
    private ImageView imagent_back;
    @ViewInject(R.id.agentname_edt)
    private ClearEditText agentname_edt;
    @ViewInject(R.id.agenteditidcardnumber)
    private ClearEditText agenteditidcardnumber;
    @ViewInject(R.id.imageattorney)
    private ImageView imageattorney;
    @ViewInject(R.id.imageexp)
    private ImageView imageexp;
    @ViewInject(R.id.relagent)
    private RelativeLayout relagent;
    @ViewInject(R.id.imagereddelete)
    private ImageView imagereddelete;
    @ViewInject(R.id.imagedaletter)
    private ImageView imagedaletter;
    /**
     * Request codes for the scanner. dealScanIDCardResult accepts only these two, and
     * dealAutoScanIDCardFrontResult uses them to tell the portrait side from the emblem side.
     */
    private static final int LF_SCAN_ID_CARD_FRONT_REQUEST = 100;
    private static final int LF_SCAN_ID_CARD_BACK_REQUEST = 101;
    /**
     * Builds scanner intents and hands back the latest scan's card data and image bytes by key. It
     * is created in onCreate, before any tap can start a scan.
     */
    private OCRViewModel ocrViewModel;

    /**
     * Sent unchanged as the role argument. The next button and setRequest treat only "1" as
     * requiring a delegation letter; any other value skips that check.
     */
    private String registrantRole = "0";//注册人在企业的角色 0：法人，1：代理人
    private String operName;//姓名
    /**
     * Passed unchanged to companyEnroll; nothing in this activity changes it.
     */
    private int corporate_ID = 1;//证件类型
    /**
     * Filled only from the OCR result of a legal-representative front scan. The edit text may show
     * it, but edits there are never copied back into this field.
     */
    private String operCertNo;//证件号码

    /**
     * Set from an agent front scan. setRequest fills it and agentNo from the legal
     * representative's values when empty, and showEnrollFail clears them again when no agent front
     * image exists.
     */
    private String agentName;
    private String agentNo;//代理人证件号码
    /**
     * Hold the File objects behind the upload parts built in setRequest and FileCorp2. Local Part
     * variables there share these names, so the fields are reached through this.
     */
    private File file1;
    private File file2;
    private File file3;
    private File file4;
    private File file5;
    private String companyname;//企业名称
    private String companycode;//企业代码
    /**
     * Comes from the launching intent and is uploaded as the business licence. It also stands in
     * as the delegation letter when the legal-person role has no letter.
     */
    private String busilice_path;//营业执照的地址
    /**
     * Set only from the face activity's result, then uploaded twice, once for each biometric part.
     */
    private String corpbiompath;//企业法定代表人或授权办理人的人脸
    /**
     * Starts empty rather than null, so the isNullOrEmpty checks treat "no letter" the same before
     * and after the delete icon clears it. A gallery pick sets it, and so does selectCamera, which
     * points it at the camera's target file before capture.
     */
    private String daletterpath="";//代理委托书
    /**
     * When true, ID card scans are stored in the agent fields (agentname_edt, agentcorpor_*_path).
     * When false, they go to the legal representative fields. Each image click sets it before
     * scanning, and the confirm dialog relies on it to send the follow-up scan to the same person.
     */
    private boolean islegalperson;


    private CompanyEnrollPersenter presenter;

    /**
     * Paths of saved OCR card images: the corpor pair belongs to the legal representative and the
     * agentcorpor pair to the agent. An empty agent path makes setRequest reuse the matching legal
     * path.
     */
    private String corpor_front_path;//可以是身份证的正面
    private String corpor_back_path;
    private String agentcorpor_front_path;
    private String agentcorpor_back_path;
    /**
     * Read from the intent in init with a default of 0, so a missing extra is sent as 0.
     */
    private long uid;


    /**
     * Shown just before the upload and dismissed in both the success and the failure callback.
     */
    private LoadProgressDialog loadProgressDialog;


    private GetDocPresenter getDocPresenter;
    /**
     * Filled by showDocSuccess when the document call returns code 0. It stays null until then,
     * and after a failure. The example icon hands it to the letter viewer.
     */
    private String regDelegateAuthLetter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admin_istrator);
        // Fills every @ViewInject field. It must run after setContentView and before any listener
        // is set, or the views used below would be null.
        x.view().inject(this);

        ocrViewModel = new OCRViewModel(this);
        /**
         * 初始化LoadProgressDialog
         */
        loadProgressDialog = new LoadProgressDialog(this,R.style.MyDialog);
        presenter = new CompanyEnrollPersenter(this);

        getDocPresenter = new GetDocPresenter(this);

        // Starts the document fetch at once so the letter example can be ready before the user
        // taps it; the reply lands in showDocSuccess or showDocFailure.
        getDocPresenter.getDoc();

        //获取intent传过来的数据
        companyname = getIntent().getStringExtra("companyname");//企业名称
        // The extra key is "compantcode" as written. The sender must use the same spelling, or
        // companycode stays null.
        companycode= getIntent().getStringExtra("compantcode");//统一社会信用代码

        busilice_path = getIntent().getStringExtra("busilice_path");//营业执照图片的地址


        //为各控件绑定事件
        im_front.setOnClickListener(this);
        im_back.setOnClickListener(this);
        next_btn.setOnClickListener(this);
        back.setOnClickListener(this);

        imagent_front.setOnClickListener(this);
        imagent_back.setOnClickListener(this);

        imageattorney.setOnClickListener(this);
        imageexp.setOnClickListener(this);
        imagereddelete.setOnClickListener(this);
        imagedaletter.setOnClickListener(this);

        //获取mipmap里面的图片
        Drawable drawableyes = getResources().getDrawable(R.mipmap.select_identity_yes);
        Drawable drawableno = getResources().getDrawable(R.mipmap.select_identity_no);
        // The role toggles only switch the icons, the agent section and the button label. Scanned
        // paths and names already stored stay in place.
        legalperson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registrantRole = "0";//0=法定代表人   1=代理人

                legalperson.setCompoundDrawablesWithIntrinsicBounds(null,null,drawableyes,null);
                legalagent.setCompoundDrawablesWithIntrinsicBounds(null,null,drawableno,null);

                linagent.setVisibility(View.GONE);
                next_btn.setText("下一步 法定代表人人脸识别");

            }
        });
        legalagent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registrantRole = "1";//0=法定代表人   1=代理人

                legalperson.setCompoundDrawablesWithIntrinsicBounds(null,null,drawableno,null);
                legalagent.setCompoundDrawablesWithIntrinsicBounds(null,null,drawableyes,null);

                linagent.setVisibility(View.VISIBLE);

                next_btn.setText("下一步 代理人人脸识别");

            }
        });

    }

    @Override
    protected void init() {
        // Defaults to 0 when the launching intent carries no uid.
        uid = getIntent().getLongExtra("uid", 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Both portrait-side taps go to toScanIdCardFront, whose request code is
            // LF_SCAN_ID_CARD_FRONT_REQUEST. Both emblem-side taps go to toScanIdCardBack, whose
            // request code is LF_SCAN_ID_CARD_BACK_REQUEST.
            case R.id.im_front:
                islegalperson = false;
                toScanIdCardFront();
                break;
            case R.id.im_back:
                islegalperson = false;
                toScanIdCardBack();
                break;

            case R.id.imagent_front:
                islegalperson = true;
                toScanIdCardFront();
                break;
            case R.id.imagent_back:
                islegalperson = true;
                toScanIdCardBack();
                break;
            case R.id.imageattorney:
                // getCallback matches the choice by its label, so these two strings must stay
                // identical to the ones compared there. Clearing first keeps repeated taps from
                // stacking duplicate labels.
                strItem.clear();
                strItem.add("拍照");
                strItem.add("相册");
                showPopFormBottom(v);

                break;
            case R.id.imageexp:

                // Opens the letter viewer in save mode with the value fetched in onCreate, which
                // is null if that fetch has not succeeded.
                Intent intent = new Intent(this, RegDelegateAuthLetterActivity.class);
                intent.putExtra("regDelegateAuthLetter",regDelegateAuthLetter);
                intent.putExtra("issave",true);
                startActivity(intent);
                break;
            case R.id.imagereddelete:
                // Clears the letter so the next-button and setRequest checks treat it as absent.
                // The image file itself is not deleted.
                relagent.setVisibility(View.GONE);
                daletterpath = "";
                break;
            case R.id.imagedaletter:
                // Shows the user's own letter, passing its path under the same extra key as the
                // example view, with save mode off.
                Intent intent2 = new Intent(this, RegDelegateAuthLetterActivity.class);
                intent2.putExtra("regDelegateAuthLetter",daletterpath);
                intent2.putExtra("issave",false);
                startActivity(intent2);
                break;
            // Face verification is only launched after these checks pass. The checks cover only
            // the legal representative's images and the 18-character ID number, plus the
            // delegation letter when the agent role is chosen.
            case R.id.next_btn:
                if (StringUtil.isNullOrEmpty(corpor_front_path)){
                    UIUtils.showToast(this,"请选择身份证正面照");
                    return;
                }
                if (StringUtil.isNullOrEmpty(corpor_back_path)){
                    UIUtils.showToast(this,"请选择身份证背面照");
                    return;
                }
                if ("1".equals(registrantRole)){
                    if (StringUtil.isNullOrEmpty(daletterpath)){
                        UIUtils.showToast(this,"请上传委托书");
                        return;
                    }
                }
                // The length test reads what the field shows now, so manual edits count here. An
                // empty or 15-digit number stops the flow.
                if (editidcardnumber.getText().toString().length() != 18){
                    UIUtils.showToast(this,"身份证不符合规则");
                    return;
                }
                    Intent intent1 = new Intent(AdministratorActivity.this, FaceLiveMainActivity.class);
                    intent1.putExtra("type","1");
                    // Request code 20 is not checked on return. onActivityResult picks up the face
                    // photo only when the face activity sets result code 20.
                    startActivityForResult(intent1, 20);


                break;
            default:
                break;
        }
    }

    /**
     * 弹出拍照/相册选择弹窗
     * @param view
     */
    public void showPopFormBottom(View view) {
        // The popup is centred using the letter image view, found by id, and the chosen option
        // comes back through getCallback.
        TakePhotoPopWinDialog callPhotoPopWin = new TakePhotoPopWinDialog(this,strItem,"选择方式",this);
        callPhotoPopWin.showAtLocation(findViewById(R.id.imageattorney), Gravity.CENTER, 0, 0);
    }

    /**
     * 扫描身份证国徽面
     */
    private void toScanIdCardBack() {

        // The scanner intent needs a license token, so the scan starts only inside the token
        // callback; if no callback arrives, no scanner opens. The first argument 0 goes with the
        // emblem-side prompt, as 1 does with the portrait side.
        new LFGetTokenPresenter(this, new LFGetTokenPresenter.GetTokenCallback() {
            @Override
            public void callback(String licenseToken) {
                Intent intent = ocrViewModel.getScanIdCardIntent(0, "请将身份证国徽面放入扫描框内，\n并保证合适光源避免图片曝光", false, licenseToken);
                startActivityForResult(intent, LF_SCAN_ID_CARD_BACK_REQUEST);
            }
        }).getToken("idcard_ocr");
    }

    /**
     * 扫描身份证人像面
     */
    private void toScanIdCardFront() {

        new LFGetTokenPresenter(this, new LFGetTokenPresenter.GetTokenCallback() {
            @Override
            public void callback(String licenseToken) {
                Intent intent = ocrViewModel.getScanIdCardIntent(1, "请将身份证人像面放入扫描框内，\n并保证合适光源避免图片曝光", false, licenseToken);
                startActivityForResult(intent, LF_SCAN_ID_CARD_FRONT_REQUEST);
            }
        }).getToken("idcard_ocr");
    }

    /**
     * Handles three sources in order. Gallery picks and camera captures for the letter are matched
     * by request code and return early; everything else is matched by result code. A gallery pick
     * with a non-OK result falls through to the result-code switch, where RESULT_CANCELED (0)
     * shows the scan-cancelled toast.
     */
    @Override
    protected void onActivityResult(int requestCode,  int resultCode, Intent data) {
        String picturePath;//照片路径
        //走相册
        if (requestCode == PICTURE && resultCode == Activity.RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Resolves the content URI to a file path through the MediaStore DATA column, because
            // the letter is kept and uploaded as a path.
            Cursor cursor = getContentResolver().query(selectedImage,filePathColumn,null,null,null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            picturePath = cursor.getString(columnIndex);  //获取照片路径
            cursor.close();
            // A pick replaces any earlier letter, whether it came from the camera or the gallery.
            daletterpath = picturePath;
            relagent.setVisibility(View.VISIBLE);
            File file = new File(picturePath);
            Glide.with(this).load(file).into(imagedaletter);
            return;
        }else if (requestCode == CAMERA){
            // A cancelled capture leaves no letter: the file made for the camera stays empty.
            if (resultCode != Activity.RESULT_OK) {
                daletterpath = "";
                relagent.setVisibility(View.GONE);
                return;
            }
            // On success the photo already sits at daletterpath; the camera wrote it through the
            // FileProvider URI made in selectCamera.
            relagent.setVisibility(View.VISIBLE);
            File file = new File(daletterpath);
            Glide.with(this).load(file).into(imagedaletter);
            return;
        }else {
            // The codes come from the scanner and face activities. Going by the toasts, 0 and 4
            // mean cancelled and 2 means camera permission was missing; 1 hands the scan to
            // dealScanIDCardResult.
            switch (resultCode) {
                case 0:
                    UIUtils.showToast(this, "扫描被取消");
                    break;
                case 1:
                    dealScanIDCardResult(requestCode);
                    break;
                case 2:
                    UIUtils.showToast(this, "相机权限未获得");
                    break;
                case 4:
                    UIUtils.showToast(this, "扫描被取消");
                    break;
                case 20:  //人脸识别返回
                    if (data != null && data.getStringExtra("facePath") != null) {
                        Bundle bundle = data.getExtras();
                        // The face path starts the upload directly. setRequest then runs its own
                        // checks and may stop with a toast instead of sending.
                        corpbiompath = bundle.getString("facePath");

                        setRequest();
                    }
                    break;
                default:
                    UIUtils.showToast(this, "未知结果");
                    break;
            }
        }
        // Reached only on the result-code path; the gallery and camera branches return before it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Filters to the two scan request codes; a result code of 1 under any other request code is
     * ignored.
     */
    private void dealScanIDCardResult(int requestCode) {
        switch (requestCode) {
            case LF_SCAN_ID_CARD_FRONT_REQUEST:
            case LF_SCAN_ID_CARD_BACK_REQUEST:
                dealAutoScanIDCardFrontResult(requestCode);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the latest scan from ocrViewModel, shows it for confirmation and stores it at once.
     * The name, number and saved image path are written before the user answers, because the
     * dialog does not block. A rescan from the dialog therefore overwrites these values rather
     * than restoring older ones.
     */
    private void dealAutoScanIDCardFrontResult(int requestCode) {
        LFIDCard idCard = (LFIDCard) ocrViewModel.getReturnResult("com.linkface.card.scanResult");
        Object object = ocrViewModel.getReturnResult("key_standard_card_bitmap");
        // The bitmap bytes arrive as a generic result under the library's key and are cast here.
        byte[] cardByte = object == null ? null : (byte[]) object;
        if (requestCode == LF_SCAN_ID_CARD_FRONT_REQUEST) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(cardByte, 0, cardByte.length);
            showCardPic(bitmap,"front");
            if (islegalperson){
                agentName = idCard.getName();
                agentNo = idCard.getNumber();

                agentname_edt.setText(agentName);
                agenteditidcardnumber.setText(agentNo);

                // Only a front scan, for either person, carries a name and number; back scans
                // store just the image path.
                agentcorpor_front_path = FileUtil.saveOCRBitmap(bitmap);
            }else {
                operName = idCard.getName();
                operCertNo = idCard.getNumber();
                name_edt.setText(operName);
                editidcardnumber.setText(operCertNo);

                corpor_front_path = FileUtil.saveOCRBitmap(bitmap);
            }

        } else if (requestCode == LF_SCAN_ID_CARD_BACK_REQUEST) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(cardByte, 0, cardByte.length);
            showCardPic(bitmap,"back");
            if (islegalperson){
                // islegalperson decides whose back image this is. It was set by the tapped view,
                // or kept from the chained scan in showCardPic.
                agentcorpor_back_path = FileUtil.saveOCRBitmap(bitmap);
            }else {
                corpor_back_path = FileUtil.saveOCRBitmap(bitmap);
            }
        }
    }

    //上传文件
    private void setRequest(){

        //法人用corpor，经办人用oper
        RequestBody body2 = RetrofitMutiPartTool.toRequestBody(file1=new File(corpor_front_path));//法人身份证正面
        //在多态的基础上添加参数用于上传
        MultipartBody.Part file1 = MultipartBody.Part.createFormData("uploadFileCorp1",this.file1.getName(),body2);
        //营业执照
        RequestBody body5 = RetrofitMutiPartTool.toRequestBody(file5=new File(busilice_path));//执照
        //在多态的基础上添加参数用于上传
        MultipartBody.Part file5 = MultipartBody.Part.createFormData("uploadFileBusiLic",this.file5.getName(),body5);

        //法人和授权办理人的人脸使用同一张照片
        //企业法定代表人或授权办理人的人脸
        //法人
        File file = new File(corpbiompath);
        // The legal front and licence parts are already built above. Here the same face photo is
        // wrapped twice, as the corporate and the operator biometric, each from its own File on
        // the same path.
        RequestBody rbody1 = RetrofitMutiPartTool.toRequestBody(file);
        MultipartBody.Part file8 = MultipartBody.Part.createFormData("uploadFileCorpBiom",file.getName(),rbody1);
        //授权办理人
        File fileoper = new File(corpbiompath);
        RequestBody rbody7 = RetrofitMutiPartTool.toRequestBody(fileoper);
        MultipartBody.Part file7 = MultipartBody.Part.createFormData("uploadFileOperBiom",fileoper.getName(),rbody7);

        //代理人的委托书，未选择委托书且不是代理人时用营业执照代替提交
        String letterpath = daletterpath;
        // In the agent role a missing letter ends the upload with a toast. Otherwise the licence
        // image is sent as the letter part, so that part is present on every request that gets
        // sent.
        if (StringUtil.isNullOrEmpty(letterpath)){
            if ("1".equals(registrantRole)){
                UIUtils.showToast(this,"请上传委托书");
                return;
            }else {
                letterpath = busilice_path;
            }
        }
        //这是代理人的操作
        File fileoperDaletter = new File(letterpath);
        RequestBody rbodyoperDaletter = RetrofitMutiPartTool.toRequestBody(fileoperDaletter);
        //在多态的基础上添加参数用于上传
        MultipartBody.Part fileoperDaletter1 = MultipartBody.Part.createFormData("uploadFileDaletter",fileoperDaletter.getName(),rbodyoperDaletter);

        // Without an agent front scan, the operator identity becomes the legal representative's
        // OCR name and number.
        if (StringUtil.isNullOrEmpty(agentName)){
            agentName = operName;
        }
        if (StringUtil.isNullOrEmpty(agentNo)){
            agentNo = operCertNo;
        }


        // The nested checks run in this order and show only the first failure: name field, number
        // field, 18-character length, front path, back path. The parts built above are dropped if
        // any check fails.
        if (!TextUtils.isEmpty(name_edt.getText().toString().trim())){
            if (!TextUtils.isEmpty(editidcardnumber.getText().toString().trim())){
                if (editidcardnumber.getText().toString().trim().length() == 18){
                    if (corpor_front_path != null){
                        if (corpor_back_path != null){
                            //分别传入法定代表人和经办人的图片
                            if (StringUtil.isNullOrEmpty(agentcorpor_front_path)){//当代理人的身份证正面照为空的时候
                                //那么经办人的图片就是 法定代表人
                                file3 = new File(corpor_front_path);
                            }else {
                                //否则就是经办人
                                file3 = new File(agentcorpor_front_path);
                            }
                            // file3 on the right is still the field; the local Part declared next
                            // shadows it, which is why its name is read through this.file3.
                            RequestBody body3 = RetrofitMutiPartTool.toRequestBody(file3);
                            MultipartBody.Part file3 = MultipartBody.Part.createFormData("uploadFileOper1",this.file3.getName(),body3);

                            // Each operator side falls back on its own. For example, an agent
                            // front without an agent back sends the agent front together with the
                            // legal back.
                            if (StringUtil.isNullOrEmpty(agentcorpor_back_path)){//当代理人的身份证反面照为空的时候
                                file4 = new File(corpor_back_path);
                            }else {
                                file4 = new File(agentcorpor_back_path);
                            }
                            RequestBody body4 = RetrofitMutiPartTool.toRequestBody(file4);
                            MultipartBody.Part file4 = MultipartBody.Part.createFormData("uploadFileOper2",this.file4.getName(),body4);

                            // The dialog opens before the call so it is showing while the request
                            // runs; showEnrollResult and showEnrollFail dismiss it.
                            loadProgressDialog.show();
                            loadProgressDialog.setTvmsg("企业信息登记中");
                            // operName and operCertNo here are the OCR values from the last legal
                            // front scan, not the current edit-text contents.
                            presenter.companyEnroll(
                                    file1,
                                    FileCorp2(corpor_back_path),//法定代表人身份信息反面照
                                    file3,
                                    file4,
                                    file5,
                                    file8,
                                    file7,
                                    fileoperDaletter1,
                                    registrantRole,
                                    uid,
                                    operName,//法定代表人名字
                                    corporate_ID,
                                    operCertNo,//法定代表人身份证号
                                    agentName,
                                    agentNo,//经办人身份证号 操作人
                                    companyname,
                                    companycode);        //send
                        }else{
                            UIUtils.showToast(this,"请上传身份证反面照");
                        }
                    }else {
                        UIUtils.showToast(this,"请上传身份证正面照");
                    }
                }else{
                    UIUtils.showToast(this,"请输入18位身份证号码");
                }
            }else {
                UIUtils.showToast(this,"请输入经办人身份证号码");
            }
        }else {
            UIUtils.showToast(this,"请输入经办人姓名");
        }


    }

    /**
     * 创建身份证反面照的Part
     * @param backPath
     * @return
     */
    private MultipartBody.Part FileCorp2(String backPath){
        // The null test is on the argument, but the file comes from corpor_back_path. setRequest
        // passes that same field after checking it is non-null, so there the null branch is not
        // taken.
        if (backPath!=null){
            RequestBody corp2 = RetrofitMutiPartTool.toRequestBody(file2=new File(corpor_back_path));
            MultipartBody.Part file2 = MultipartBody.Part.createFormData("uploadFileCorp2",this.file2.getName(),corp2);
            return file2;
        }else {
            return null;
        }
    }

    @Override
    public void showEnrollResult(CompanyEnrollResponse response) {
        if (loadProgressDialog.isShowing()){
            loadProgressDialog.dismiss();
        }
        // retCode is compared as the string "0". Success stores companyAuthResultCode "1" in
        // shared preferences, opens the result screen with code "1" and closes this one. Any other
        // code keeps the user here and shows the server message.
        if ("0".equals(response.getRetCode())){
            SharedPreferencesUtils.setParam(this,"companyAuthResultCode","1");

            Intent intent = new Intent(this, CompanyAnthResultActivity.class);
            intent.putExtra("code","1");
            startActivity(intent);
            finish();
        }else {
            UIUtils.showToast(this,response.getRetMessage());
        }

    }

    @Override
    public void showEnrollFail(Throwable t) {
        if (loadProgressDialog.isShowing()){
            loadProgressDialog.dismiss();
        }

        // A retry re-runs face verification and setRequest with the scans made. Agent names that
        // fell back to the legal representative's (no agent card scanned) are cleared, so they
        // follow the legal representative's scan again.
        if (StringUtil.isNullOrEmpty(agentcorpor_front_path)) {
            agentName = "";
            agentNo = "";
        }

        //如果登记失败就跳出AlertDiaog
        final SelfDialog selfDialog = new SelfDialog(this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage(ErrorUtils.showError(t));//设置详细信息
        selfDialog.setYesOnclickListener("重试", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                Intent intent = new Intent(AdministratorActivity.this, FaceLiveMainActivity.class);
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


    //底部弹窗传递回来的参数
    @Override
    public void getCallback(int position, String content) {
        // Matches by label text, not by position, so it depends on the strings added in onClick.
        if ("拍照".equals(content)){
            selectCamera();//相机拍照
        }else if ("相册".equals(content)){
            selectPicture();//相册
        }
    }

    //拍照的保存地址
    private void selectCamera() {
        // Creates the capture folder and an empty target file, then gives the camera a
        // FileProvider URI under the package-name authority so it can write the photo there. The
        // name is the current millisecond count plus .jpg, so each capture gets its own file.
        try {
            //创建File对象用于存储拍照的图片
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String file1 = SeverConfig.CAPTURE_PATH + "相机连拍";
            File destdir = new File(file1);
            if (!destdir.exists()){
                destdir.mkdirs();
            }
            String fileName1 = System.currentTimeMillis() + ".jpg";//文件名
            // daletterpath is set before the camera starts; a cancelled capture clears it in
            // onActivityResult.
            daletterpath = destdir + "/" + fileName1;
            File destDir = new File(daletterpath);
            if (!destDir.exists()) {
                    destDir.createNewFile();
            }
            //启动相机程序
            Uri imageUri = FileProvider.getUriForFile(AdministratorActivity.this, getPackageName()+".fileprovider", destDir);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent,CAMERA);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * strItem is refilled on each letter tap. CAMERA and PICTURE are the request codes
     * onActivityResult checks first, so they must differ from the scan codes and from 20.
     */
    private List<String> strItem = new ArrayList<>();
    private int CAMERA = 10;
    private int PICTURE = 11;
    /**
     * Opens the gallery on external images; onActivityResult turns the chosen URI into a path.
     */
    private void selectPicture() {
        //调用相册
        Intent picture = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(picture,PICTURE);


    }


    /**
     * 显示识别的图片
     * @param bitmap
     */
    private void showCardPic(Bitmap bitmap,String type){
        // Builds a confirm dialog around the scanned image. Confirming puts the image on the
        // matching thumbnail and, if the other side of the same card is still missing, starts that
        // scan with islegalperson unchanged. Example: a first tap on im_front scans the front;
        // confirming it starts the back scan; confirming the back ends the chain because the front
        // path is already set.
        View view = LayoutInflater.from(this).inflate(R.layout.card_pic_show_layout,null);

        ImageView im_card = (ImageView) view.findViewById(R.id.im_card);
        im_card.setImageBitmap(bitmap);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请确认扫描识别的证照是否清晰、正确?");
        builder.setView(view);
        builder.setPositiveButton("确认使用", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (islegalperson){
                    if ("front".equals(type)){
                        imagent_front.setImageBitmap(bitmap);
                        if (StringUtil.isNullOrEmpty(agentcorpor_back_path)){
                            islegalperson = true;
                            toScanIdCardBack();
                        }
                    }else if ("back".equals(type)){
                        imagent_back.setImageBitmap(bitmap);
                        if (StringUtil.isNullOrEmpty(agentcorpor_front_path)){
                            islegalperson = true;
                            toScanIdCardFront();
                        }
                    }
                }else {
                    if ("front".equals(type)){
                        im_front.setImageBitmap(bitmap);
                        if (StringUtil.isNullOrEmpty(corpor_back_path)){
                            islegalperson = false;
                            toScanIdCardBack();
                        }
                    }else if ("back".equals(type)){
                        im_back.setImageBitmap(bitmap);
                        if (StringUtil.isNullOrEmpty(corpor_front_path)){
                            islegalperson = false;
                            toScanIdCardFront();
                        }
                    }
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("重新扫描", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A rescan repeats the same side. "front" comes from the portrait scan, so it goes
                // back to toScanIdCardFront.
                if ("front".equals(type)){
                    toScanIdCardFront();
                }else if ("back".equals(type)){
                    toScanIdCardBack();
                }
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void showDocSuccess(DocResponse response) {
        // Here retCode is compared to 0 as a number. Any other code leaves regDelegateAuthLetter
        // unchanged.
        if (response.getRetCode() == 0){
            regDelegateAuthLetter = response.getData().getRegDelegateAuthLetter();
        }
    }

    /**
     * Failures are ignored, which leaves regDelegateAuthLetter as it was.
     */
    @Override
    public void showDocFailure(Throwable t) {

    }
}
