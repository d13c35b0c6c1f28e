/*
 * Collects a witness's identity details for a forensic record, checks the witness's face, and
 * returns the resulting role to the calling screen. Card images come from a scanner, from the
 * gallery, or from a bundled default image. Scanned or server-read values fill the form, and
 * typing an 18-digit number with no front image starts a lookup by number instead. Confirming
 * opens the face-capture screen, and the face file it returns drives addIdentityInfo, which
 * registers the person and then calls participatorRna for the face check. A passed check opens the
 * recording screen, whose result is passed back with roleInfo; a failed check offers a retry or an
 * early return.
 */
package com.brinenor.aenterprise.ui.testament;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.linkface.idcard.LFIDCard;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.RoleInfo;
import com.brinenor.aenterprise.databinding.AddWitnessesLayoutBinding;
import com.brinenor.aenterprise.newlinkface.FaceLiveMainActivity;
import com.brinenor.aenterprise.ocr.LFGetTokenPresenter;
import com.brinenor.aenterprise.ocr.OCRViewModel;
import com.brinenor.aenterprise.ui.forensics.CamearVideoActivity;
import com.brinenor.aenterprise.ui.response.AddRoleResponse;
import com.brinenor.aenterprise.ui.response.IdcardInfoResponse;
import com.brinenor.aenterprise.ui.response.IdcardResponse;
import com.brinenor.aenterprise.ui.response.ParticipatorRnaResponse;
import com.brinenor.aenterprise.ui.services.AddRoleService;
import com.brinenor.aenterprise.ui.services.IDcardInfoService;
import com.brinenor.aenterprise.ui.services.IdcardService;
import com.brinenor.aenterprise.ui.services.ParticipatorRnaService;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.RetrofitMutiPartTool;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.SelfDialog;
import com.brinenor.aenterprise.view.TakePhotoPopWinDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every picker dialog built here passes this activity as its ReturnType, so each choice from any
 * picker comes back through getCallback as its label text.
 */
public class AddWitnessesActivity extends BaseActivity implements TakePhotoPopWinDialog.ReturnType {
    TimePickerView pvTime;
    private List<String> pickerItems;
    private List<String> strItem;
    /**
     * witnessType is "1" for a plain witness and "2" for the writer variant. It goes to the server
     * and into roleInfo, and witnessName is the label sent as the role name.
     */
    private String witnessType = "1";
    private String witnessName = "见证人";
    /**
     * forensicId comes from the launching intent (0 if absent) and is sent with registration, the
     * face check and the recording screen.
     */
    private int forensicId;
    private long uid;
    /**
     * These hold the file paths of the two card images. An empty value means no image yet, and
     * addIdentityInfo substitutes defaultpath before uploading.
     */
    private String ocrFrontpath;
    private String ocrBackpath;
    private LoadProgressDialog loadProgressDialog;
    private AddWitnessesLayoutBinding witnessesLayoutBinding;
    private String sex;
    private String birthday;
    private String address;
    private String role_identity;
    private OCRViewModel ocrViewModel;
    private String nation;
    private String validity;
    private String issuingAuthority;
    /**
     * isFront records which card image was tapped last, so the shared photo/album chooser and the
     * gallery result know which side to fill.
     */
    private boolean isFront;
    /**
     * PICTURE is the request code for the gallery pick; EVIDENCE_INFO is the request code for the
     * recording screen, whose result codes are relayed to the caller.
     */
    private int PICTURE=11;
    private int EVIDENCE_INFO=10012;
    private String mobile;
    private  String defaultpath;
    /**
     * facePath is returned by the face-capture screen and uploaded twice: once in registration and
     * again in the face check.
     */
    private String facePath;
    /**
     * personInfoId comes from the registration response and is reused by every face-check retry,
     * so a retry does not register again.
     */
    private int personInfoId;
    private boolean isVerifyContinue;
    private RoleInfo roleInfo;
    /**
     * ignoreFr is sent with the face check and is true whenever either card side was uploaded as
     * the default image.
     */
    private boolean ignoreFr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        witnessesLayoutBinding=DataBindingUtil.setContentView(this,R.layout.add_witnesses_layout);
        ocrViewModel = new OCRViewModel(this);
        loadProgressDialog = new LoadProgressDialog(this, R.style.MyDialog);

        // The default image is copied to a file on external storage so it can be uploaded like a
        // real photo when a card side has none.
        String dirPath= Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator + "liveness" + File.separator;
        FileUtil.checkFileExists(dirPath);
        defaultpath= dirPath + "default.jpg";
        FileUtil.CopyAssets(AddWitnessesActivity.this,"default.png", defaultpath);
        witnessesLayoutBinding.tvWitnessesType.setText("见证人");

        //选择出生日期
        witnessesLayoutBinding.edTvbrithday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // pvTime is built at the end of onCreate, so it already exists by the time a
                    // click arrives.
                    pvTime.show(witnessesLayoutBinding.edTvbrithday);
            }
        });
        //选择性别
        witnessesLayoutBinding.edTvsex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pickerItems is shared by the sex and witness type pickers, so it is cleared
                // and refilled before each one opens.
                pickerItems.clear();
                pickerItems.add("男");
                pickerItems.add("女");
                selectSex();
            }
        });
        // Sets isFront before opening the chooser, because the later gallery or scan result reads
        // it to decide which side it fills.
        witnessesLayoutBinding.imagefont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFront=true;
                showPopFormBottom(witnessesLayoutBinding.imagefont);
            }
        });
        witnessesLayoutBinding.imageback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFront=false;
                showPopFormBottom(witnessesLayoutBinding.imageback);

            }
        });



        witnessesLayoutBinding.rlScode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWitnessType();
            }
        });


        //身份证号输满18位且未拍摄身份证时，按号码查询信息
        witnessesLayoutBinding.edTvidcardnumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires only when the length is exactly 18, so deleting a digit and retyping it
                // sends another request. Scanning and server recognition set ocrFrontpath before
                // writing the number, so their setText does not start this lookup.
                if (s.length() == 18) {
                    if(StringUtil.isNullOrEmpty(ocrFrontpath)){
                        getIdCardInfo();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        witnessesLayoutBinding.sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a non-empty name and an 18-character number are required; the number's
                // content and the other fields are not checked here.
                String idNumber = witnessesLayoutBinding.edTvidcardnumber.getText().toString();
                String username = witnessesLayoutBinding.tvUsername.getText().toString();
                if (StringUtil.isNullOrEmpty(username)) {
                    UIUtils.showToast(AddWitnessesActivity.this, "请输入姓名");
                } else if (idNumber.length() != 18) {
                    UIUtils.showToast(AddWitnessesActivity.this, "请输入有效身份证号码");
                } else {
                    // Request code 20 is used here, but onActivityResult recognises the face
                    // result by resultCode 20, not by this request code.
                    Intent intent = new Intent(AddWitnessesActivity.this, FaceLiveMainActivity.class);
                    intent.putExtra("type", "1");
                    startActivityForResult(intent, 20);
                }
            }
        });
        witnessesLayoutBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //时间选择器
        Calendar startDate = Calendar.getInstance();
        Calendar startSelect = Calendar.getInstance();
        // Calendar is lenient, so month 0 is January and day 0 rolls back to 31 December 1899.
        // That date becomes the picker's lower bound, and the upper bound is today.
        startSelect.set(1900, 0, 0);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
        // The flags enable only the year, month and day columns, so no time is picked.
        boolean[] type = new boolean[]{true, true, true, false, false, false};
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is written as yyyy-MM-dd via getTimes, which replaces any value
                // set by scanning.
                witnessesLayoutBinding.edTvbrithday.setText(getTimes(date));
            }
        }).setType(type).setLabel("年", "月", "日", "时", "", "").isCenterLabel(true)
                .setDividerColor(Color.DKGRAY).setContentTextSize(21).setDate(startDate)
                .setRangDate(startSelect, endDate).setDecorView(null).build();
    }

    //性别选择器
    private void selectSex() {
        // Relies on pickerItems having just been refilled with the two sex labels; the chosen
        // label returns through getCallback.
        TakePhotoPopWinDialog dialog = new TakePhotoPopWinDialog(AddWitnessesActivity.this, pickerItems, "请选择性别", AddWitnessesActivity.this);
        dialog.showAtLocation(findViewById(R.id.ed_tvsex), Gravity.CENTER, 0, 0);
    }

    private void selectWitnessType() {
        pickerItems.clear();
        pickerItems.add("见证人");
        pickerItems.add("见证人(代书人)");
        // These labels must match the strings getCallback compares against exactly, because it
        // dispatches on the text alone.
        TakePhotoPopWinDialog dialog = new TakePhotoPopWinDialog(AddWitnessesActivity.this, pickerItems, "请选择类型", AddWitnessesActivity.this);
        dialog.showAtLocation(findViewById(R.id.rl_scode), Gravity.CENTER, 0, 0);
    }

    //反面拍照
    private void toScanIdCardBack() {


        // A token is fetched first, and the scan intent is built only inside its callback, so
        // scanning starts after the token arrives. Side 0 is the emblem side here, while the front
        // scan uses 1.
        new LFGetTokenPresenter(AddWitnessesActivity.this, new LFGetTokenPresenter.GetTokenCallback() {
            @Override
            public void callback(String token) {
                Intent intent = ocrViewModel.getScanIdCardIntent(0, "请将身份证国徽面放入扫描框内，\n并保证合适光源避免图片曝光", false,token);
                startActivityForResult(intent, LF_SCAN_ID_CARD_BACK_REQUEST);
            }
        }).getToken("idcard_ocr");

    }
    /**
     * The two request codes tell the card sides apart; the scanner reports success with resultCode
     * 1.
     */
    private static final int LF_SCAN_ID_CARD_FRONT_REQUEST = 100;
    private static final int LF_SCAN_ID_CARD_BACK_REQUEST = 101;
    //正面拍照
    private void toScanIdCardFront() {


        new LFGetTokenPresenter(AddWitnessesActivity.this, new LFGetTokenPresenter.GetTokenCallback() {
            @Override
            public void callback(String token) {
                Intent intent = ocrViewModel.getScanIdCardIntent(1, "请将身份证人像面放入扫描框内，\n并保证合适光源避免图片曝光", false,token);
                startActivityForResult(intent, LF_SCAN_ID_CARD_FRONT_REQUEST);

            }
        }).getToken("idcard_ocr");


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Branches are tried in order, and the generic resultCode checks below apply to any
        // request not matched earlier. For example, a gallery pick cancelled with resultCode 0
        // shows the scan-cancelled toast.
        if(requestCode==PICTURE&&resultCode==RESULT_OK&&data!=null){
            // 选择图片
            Uri selectedImage = data.getData();
            // The gallery URI is turned into a file path through the MediaStore DATA column,
            // because Glide and the multipart upload both take a path.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            if(isFront){
                ocrFrontpath=picturePath;
                Glide.with(this).load(ocrFrontpath).into(witnessesLayoutBinding.imagefont);
                // Only the front image is sent for server recognition; a back image is only
                // displayed.
                getCertNo();
            }else {
                ocrBackpath=picturePath;
                Glide.with(this).load(ocrBackpath).into(witnessesLayoutBinding.imageback);
            }

        }else   if (requestCode == EVIDENCE_INFO && resultCode == 10011) {
            // When the recording screen returns 10011, its matterjson and roleInfo are passed back
            // to the caller as 10060 and this screen closes.
            String matterjson = data.getStringExtra("matterjson");
            Intent intent = new Intent();
            intent.putExtra("roleInfo", roleInfo);
            intent.putExtra("matterjson", matterjson);
            setResult(10060, intent);
            finish();

        } else if (requestCode == EVIDENCE_INFO && resultCode == 40012) {
            // When the recording screen returns 40012, roleInfo alone is passed back as 10010, the
            // same code the "later" choice in the retry dialog uses.
            Intent intent = new Intent();
            intent.putExtra("roleInfo", roleInfo);
            setResult(10010, intent);
            finish();

        }

        else if (resultCode == 0) {
            UIUtils.showToast(AddWitnessesActivity.this, "扫描被取消");
            return;
        } else if (resultCode == 2) {
            UIUtils.showToast(AddWitnessesActivity.this, "相机权限未获得");
            return;
        } else if (resultCode == 4) {
            UIUtils.showToast(AddWitnessesActivity.this, "扫描被取消");
            return;
        }else if (resultCode == 20) {
            // The face screen returns facePath in its extras. If that file does not exist, nothing
            // is sent and only a log line is written.
            if (data != null) {
                facePath = data.getExtras().getString("facePath");
                File file = new File(facePath);
                if (file.exists()) {
                    Log.i("busiLicpath", "文件公证");
                    // isVerifyContinue is set only from the retry dialog; when true the witness
                    // already has a personInfoId, so only the face check is repeated instead of
                    // registering the person again.
                    if (isVerifyContinue) {
                        loadProgressDialog.show();
                        loadProgressDialog.setTvmsg("认证中...");
                        participatorRna();
                    }else {
                        addIdentityInfo();
                    }

                } else {
                    Log.i("busiLicpath", "文件不公证");
                }

            }


        } else if (resultCode == 1) {
                // resultCode 1 is scanner success, and the request code then decides which side is
                // handled.
                dealScanIDCardResult(requestCode);
            } else {

                UIUtils.showToast(AddWitnessesActivity.this, "未知结果");
            }
        }

    private void dealScanIDCardResult(int requestCode) {
        switch (requestCode) {
            case LF_SCAN_ID_CARD_FRONT_REQUEST://扫描身份证正面
                // Both cases call the same method, which branches on the request code itself.
                dealAutoScanIDCardFrontResult(requestCode);
                break;
            case LF_SCAN_ID_CARD_BACK_REQUEST://扫描身份证反面
                dealAutoScanIDCardFrontResult(requestCode);
                break;
            default:
                break;
        }

    }

    /**
     * 自动扫描识别身份证结果
     */
    private void dealAutoScanIDCardFrontResult(int requestCode)  {
        // Scan results are read from ocrViewModel under fixed keys, not from the returned intent.
        LFIDCard idCard = (LFIDCard) ocrViewModel.getReturnResult("com.linkface.card.scanResult");
        byte[] byteBitmap = (byte[]) ocrViewModel.getReturnResult("key_standard_card_bitmap");
        // Without the card image bytes the result is ignored, for either side.
        if (byteBitmap == null) {
            return;
        }

       if (requestCode == LF_SCAN_ID_CARD_FRONT_REQUEST) {
            Bitmap idCardImg = BitmapFactory.decodeByteArray(byteBitmap, 0, byteBitmap.length);
            // ocrFrontpath is set before the number is written into the field, so the text watcher
            // skips the number lookup.
            ocrFrontpath = FileUtil.saveFileType(idCardImg,"1");
            witnessesLayoutBinding.imagefont.setImageBitmap(idCardImg);
            String month = idCard.getMonth();
            String day = idCard.getDay();
            String username = idCard.getName();
            String number = idCard.getNumber();
            sex = idCard.getSex();
            // Parts are joined as returned, so year "1990", month "1" and day "5" give "1990-1-5".
            // Unlike the date picker, no zero padding is added here.
            birthday = idCard.getYear() + "-" + month + "-" + day;
            address = idCard.getAddress();
            nation = idCard.getNation();
            witnessesLayoutBinding.tvUsername.setText(username);
            witnessesLayoutBinding.edTvidcardnumber.setText(number);
            witnessesLayoutBinding.edTvsex.setText(sex);
            witnessesLayoutBinding.edTvbrithday.setText(birthday);
          witnessesLayoutBinding.edIdcardaddress.setText(address);


       } else if (requestCode == LF_SCAN_ID_CARD_BACK_REQUEST) {
            Bitmap idCardImg = BitmapFactory.decodeByteArray(byteBitmap, 0, byteBitmap.length);
           // The back side supplies only validity and issuing authority, which are sent with
           // registration.
           ocrBackpath = FileUtil.saveFileType(idCardImg,"2");
            witnessesLayoutBinding.imageback.setImageBitmap(idCardImg);
            validity = idCard.getTimelimit();
            issuingAuthority = idCard.getAuthority();
        }


    }

    /**
     * 日期时间格式转换
     *
     * @param date
     * @return yyyy-MM-dd
     */
    private String getTimes(Date date) {

        // A new formatter is made on each call; for example, 5 January 1990 becomes "1990-01-05".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);

    }

    @Override
    protected void init() {
        // Both picker lists are created here, and the listeners set up in onCreate use them only
        // when tapped.
        pickerItems = new ArrayList<>();
        strItem = new ArrayList<>();
        strItem.add("拍照");
        strItem.add("相册");
        forensicId = getIntent().getIntExtra("forensicId", 0);
        // uid is read from shared preferences as a string, and a non-numeric value makes parseLong
        // throw NumberFormatException.
        uid = Long.parseLong(SharedPreferencesUtils.getParam(this, "uid", "").toString());


    }






    public void showPopFormBottom(View view) {
        // Offers photo or album; the choice is routed through getCallback, which uses isFront to
        // pick the side.
        TakePhotoPopWinDialog dialog = new TakePhotoPopWinDialog(AddWitnessesActivity.this, strItem, "选择方式", AddWitnessesActivity.this);
        dialog.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    private void addIdentityInfo() {
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("正在验证");
        // Example: if only the back was scanned, the front becomes defaultpath and ignoreFr is
        // true, and a real back keeps it true. If both sides are real, ignoreFr is false.
        if(StringUtil.isNullOrEmpty(ocrFrontpath)){
            ocrFrontpath=defaultpath;
            ignoreFr = true;
        }else {
            ignoreFr = defaultpath.equals(ocrFrontpath);
        }
        // ignoreFr holds whether either side is the default image, also on a second attempt.
        if(StringUtil.isNullOrEmpty(ocrBackpath)){
            ocrBackpath=defaultpath;
            ignoreFr = true;
        }else {
            ignoreFr = ignoreFr || defaultpath.equals(ocrBackpath);
        }
        // Sends the two card images, the face file and the form text, plus witnessType, the fixed
        // values 1 and "OCR", and the face source. The server returns personInfoId.
        OkHttpUtils.getJsonInstance().create(AddRoleService.class)
                .addWitnessRole(UpLoadFile(ocrFrontpath, "uploadFile1"), UpLoadFile(ocrBackpath, "uploadFile2"), UpLoadFile(facePath, "uploadBiometric"), uid, forensicId,
                        witnessName, witnessesLayoutBinding.edTvidcardnumber.getText().toString(),
                        witnessesLayoutBinding.edTvphone.getText().toString(), witnessesLayoutBinding.tvUsername.getText().toString(),
                        witnessesLayoutBinding.edTvsex.getText().toString(), witnessesLayoutBinding.edTvbrithday.getText().toString(), witnessesLayoutBinding.edIdcardaddress.getText().toString(),
                        witnessesLayoutBinding.edAddress.getText().toString(), 1, nation, validity, issuingAuthority, "OCR",
                        witnessesLayoutBinding.edWorkunits.getText().toString(), witnessType, SeverConfig.faceVerifySource)
                .enqueue(new Callback<AddRoleResponse>() {
                    @Override
                    public void onResponse(Call<AddRoleResponse> call, Response<AddRoleResponse> response) {
                        // The progress dialog stays open into participatorRna, whose callbacks
                        // dismiss it.
                        if (response.body() != null) {
                            personInfoId = response.body().getPersonInfoId();
                            participatorRna();
                        } else {
                            loadProgressDialog.dismiss();
                            UIUtils.showToast(AddWitnessesActivity.this, StringUtil.printErrorLog(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<AddRoleResponse> call, Throwable throwable) {
                        loadProgressDialog.dismiss();
                        UIUtils.showErrorToast(AddWitnessesActivity.this, throwable);
                    }
                });
    }
    /**
     * A null path gives a null part. Otherwise the file's own name is used as the filename in the
     * form part.
     */
    private MultipartBody.Part UpLoadFile(String uploadpath, String upname) {
        MultipartBody.Part photoPart = null;
        if (uploadpath != null) {
            File file = new File(uploadpath);
            RequestBody requestBody = RetrofitMutiPartTool.toRequestBody(file);
            photoPart = MultipartBody.Part.createFormData(upname, file.getName(), requestBody);
        }

        return photoPart;
    }

    private void participatorRna() {
        // The face file is uploaded again with personInfoId. On a retry, the ignoreFr value from
        // the last addIdentityInfo run is reused.
        OkHttpUtils.getJsonInstance().create(ParticipatorRnaService.class)
                .participatorRna(UpLoadFile(facePath, "biometricFile"), personInfoId, forensicId,ignoreFr)
                .enqueue(new Callback<ParticipatorRnaResponse>() {
                    @Override
                    public void onResponse(Call<ParticipatorRnaResponse> call, Response<ParticipatorRnaResponse> response) {
                        loadProgressDialog.dismiss();
                        if (response.body() != null) {
                            // Also stores the name in the shared static SeverConfig.witnessName,
                            // so it stays visible outside this screen.
                            String name = SeverConfig.witnessName = witnessesLayoutBinding.tvUsername.getText().toString();
                            // The certificate number is stored masked via idHandle, never in full.
                            String certNo = idHandle(witnessesLayoutBinding.edTvidcardnumber.getText().toString());
                            roleInfo = new RoleInfo();
                            roleInfo.setCertNo(certNo);
                            roleInfo.setName(name);
                            roleInfo.setPersonInfoId(personInfoId);
                            roleInfo.setWitnessType(witnessType);
                            roleInfo.setForensicId(forensicId);
                            roleInfo.setPersonDid(response.body().getPersonDID());


                            // Only "2" counts as a pass. Any other value, including null, takes
                            // the failure branch and records rncResultCode "0".
                            if ("2".equals(response.body().getRncResultCode())) {
                                UIUtils.showToast(AddWitnessesActivity.this, "认证成功");
                                roleInfo.setRncResultCode("2");
                                gotoCameraVideo();
                            } else {
                                roleInfo.setRncResultCode("0");
                                // Shows the server's message when it has one, otherwise a default
                                // retry text.
                                String rncResult = StringUtil.isNullOrEmpty(response.body().getRncResult()) ? "认证失败，请重新认证。" : response.body().getRncResult();
                                SelfDialog selfDialog = new SelfDialog(AddWitnessesActivity.this);
                                selfDialog.setTitle("提示");
                                selfDialog.setMessage(rncResult);
                                selfDialog.setCancelable(false);
                                selfDialog.setYesOnclickListener("立即认证", new SelfDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesClick() {
                                        selfDialog.dismiss();
                                        // Setting the flag makes the next face-capture result skip
                                        // registration and go straight to participatorRna.
                                        isVerifyContinue = true;
                                        Intent intent = new Intent(AddWitnessesActivity.this, FaceLiveMainActivity.class);
                                        intent.putExtra("type", "1");
                                        startActivityForResult(intent, 20);
                                    }
                                });
                                selfDialog.setNoOnclickListener("稍后认证", new SelfDialog.onNoOnclickListener() {
                                    @Override
                                    public void onNoClick() {
                                        selfDialog.dismiss();
                                        // Choosing "later" returns the unverified roleInfo, with
                                        // code "0", to the caller as 10010.
                                        isVerifyContinue = false;
                                        Intent intent = new Intent();
                                        intent.putExtra("roleInfo", roleInfo);
                                        setResult(10010, intent);
                                        finish();
                                    }
                                });
                                selfDialog.show();
                            }




                        } else {
                            // The progress dialog was already dismissed at the top of onResponse,
                            // so only the error toast is shown.
                            UIUtils.showToast(AddWitnessesActivity.this, StringUtil.printErrorLog(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<ParticipatorRnaResponse> call, Throwable throwable) {
                        loadProgressDialog.dismiss();
                        UIUtils.showErrorToast(AddWitnessesActivity.this, throwable);
                    }
                });
    }
    /*
     * 身份证号脱敏
     * */
    public static String idHandle(String id) {
        // The regex replaces each character that has at least three characters before it and four
        // after. For example, "123456789012345678" becomes "123***********5678".
        return id.replaceAll("(?<=\\w{3})\\w(?=\\w{4})", "*");
    }
    private void getIdCardInfo() {
        String idCard = witnessesLayoutBinding.edTvidcardnumber.getText().toString();
        // The watcher only passes 18-character text, so this empty check guards other callers.
        if (StringUtil.isNullOrEmpty(idCard)) {
            return;
        }
        OkHttpUtils.getJsonInstance().create(IDcardInfoService.class)
                .getIDcardInfo(idCard)
                .enqueue(new Callback<IdcardInfoResponse>() {
                    @Override
                    public void onResponse(Call<IdcardInfoResponse> call, Response<IdcardInfoResponse> response) {
                        if (response.body() != null) {
                            // Fills birthday, gender, and the province as the ID address; the name
                            // stays as typed.
                            String birthday = response.body().getBirthdayFormat();
                            witnessesLayoutBinding.edTvbrithday.setText(birthday);
                            String gender = response.body().getGender();
                            witnessesLayoutBinding.edTvsex.setText(gender);
                            String province = response.body().getProvince();
                            witnessesLayoutBinding.edIdcardaddress.setText(province);
                        } else {
                            UIUtils.showToast(AddWitnessesActivity.this, StringUtil.printErrorLog(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<IdcardInfoResponse> call, Throwable throwable) {
                        UIUtils.showErrorToast(AddWitnessesActivity.this, throwable);

                    }
                });
    }





    @Override
    public void getCallback(int roleSwitch, String name) {
        // Dispatches on the label text and ignores roleSwitch, so an unknown label does nothing.
        if("见证人".equals(name)){
            witnessType = "1";
            witnessName=name;
            witnessesLayoutBinding.tvWitnessesType.setText(name);
        }else if("见证人(代书人)".equals(name)){
            witnessType = "2";
            witnessName=name;
            witnessesLayoutBinding.tvWitnessesType.setText(name);
        }else if("男".equals(name)){
            sex="男";
            witnessesLayoutBinding.edTvsex.setText(sex);
        }else if("女".equals(name)){
            sex="女";
            witnessesLayoutBinding.edTvsex.setText(sex);
        }
        else if("拍照".equals(name)){
            // Tapping the front image calls toScanIdCardFront, which scans side 1 and returns under
            // LF_SCAN_ID_CARD_FRONT_REQUEST, so the result lands in ocrFrontpath and fills the
            // portrait-side fields.
            if(isFront){
                toScanIdCardFront();
            }else {
                toScanIdCardBack();
            }
        }else if("相册".equals(name)){
            selectPicture();
        }
    }


    //相册选择图片
    private void selectPicture() {
        // Opens the system gallery, and the pick comes back under PICTURE.
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, PICTURE);
    }
    private void getCertNo() {
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("识别中");
        // Uploads the front image for server recognition; retCode 0 means the fields were read.
        OkHttpUtils.getJsonInstance().create(IdcardService.class)
                .idcard(UpLoadFile(ocrFrontpath, "idcardFile"))
                .enqueue(new Callback<IdcardResponse>() {
                    @Override
                    public void onResponse(Call<IdcardResponse> call, Response<IdcardResponse> response) {
                        loadProgressDialog.dismiss();
                        if (response.body() != null) {
                            if (response.body().getRetCode() == 0) {
                                String name = response.body().getData().getName();
                                String certNo = response.body().getData().getNumber();
                                String address = response.body().getData().getCardAddress();
                                response.body().getData().getCardRecognizeId();
                                witnessesLayoutBinding.tvUsername.setText(name);
                                witnessesLayoutBinding.edTvidcardnumber.setText(certNo);
                                witnessesLayoutBinding.edIdcardaddress.setText(address);
                            } else {
                                UIUtils.showToast(AddWitnessesActivity.this,response.body().getRetMsg());
                            }
                        } else {
                            // A null body is only printed to standard output, with no toast, and
                            // the dialog is already closed.
                            System.out.println(StringUtil.printErrorLog(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<IdcardResponse> call, Throwable throwable) {
                        loadProgressDialog.dismiss();
                        UIUtils.showErrorToast(AddWitnessesActivity.this, throwable);
                    }
                });
    }

    private void gotoCameraVideo() {
        // These extras set the recording screen's context. Its result returns under EVIDENCE_INFO
        // and is passed back to this screen's caller.
        Intent intent = new Intent(this, CamearVideoActivity.class);
        intent.putExtra("eType", "见证录音录像");
        intent.putExtra("forensicId", forensicId);
        intent.putExtra("ishome", false);
        intent.putExtra("iswycz", false);
        intent.putExtra("iswill", false);
        intent.putExtra("roleInfo", roleInfo);
        startActivityForResult(intent, EVIDENCE_INFO);
    }
}
