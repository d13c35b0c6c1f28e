/*
 * Hosts a form for adding a new related person to a case, or for viewing, editing and deleting an
 * existing one, and talks to the server through Retrofit services built from OkHttpUtils. The
 * operationType extra picks the mode: in edit mode the record is fetched by personID, and
 * setPersonIdData fills the fields, flags and ID-card images, downloading the images to local
 * files on a background thread. Identity data can come from a camera scan, which first gets a
 * token and then opens the scanner activity. It can also come from an album image sent to the OCR
 * service, or from typing an 18-character ID number, which asks another service for birthday, sex
 * and region. Three two-way choices are held as "0"/"1" strings in aliveFlag, benefitFlag and
 * createTableFlag, and the add and modify calls send them with the text fields and both image
 * parts. Each successful add, modify or delete sets result code 10012 and finishes.
 */
package com.brinenor.aenterprise.ui.testament;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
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
import com.brinenor.aenterprise.databinding.AddParticipantLayoutBinding;
import com.brinenor.aenterprise.ocr.LFGetTokenPresenter;
import com.brinenor.aenterprise.ocr.OCRViewModel;
import com.brinenor.aenterprise.ui.response.AddRoleResponse;
import com.brinenor.aenterprise.ui.response.DelRelatePersonResopnse;
import com.brinenor.aenterprise.ui.response.EditRelatePersonResponse;
import com.brinenor.aenterprise.ui.response.FindRelatePersonResponse;
import com.brinenor.aenterprise.ui.response.IdcardInfoResponse;
import com.brinenor.aenterprise.ui.response.IdcardResponse;
import com.brinenor.aenterprise.ui.services.AddelatePersonService;
import com.brinenor.aenterprise.ui.services.DeleteRelateService;
import com.brinenor.aenterprise.ui.services.EditRelatePersonService;
import com.brinenor.aenterprise.ui.services.FindRelateService;
import com.brinenor.aenterprise.ui.services.IDcardInfoService;
import com.brinenor.aenterprise.ui.services.IdcardService;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.RetrofitMutiPartTool;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.SystemTools;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.SelfDialog;
import com.brinenor.aenterprise.view.TakePhotoPopWinDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** <B>概要说明：</B>添加或编辑相关人员信息<BR>
 */
public class AddParticipantActivity extends BaseActivity implements TakePhotoPopWinDialog.ReturnType {

    /**
     * Generated binding for add_participant_layout. Every view in this class is reached through
     * it, so it must be set in onCreate before any listener or callback touches a view.
     */
    private AddParticipantLayoutBinding participantLayoutBinding;
    /**
     * Checked and unchecked marks for the radio-like text choices. Their bounds are set once in
     * onCreate because setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws nothing
     * for a drawable with empty bounds.
     */
    private Drawable drawable_select;
    private Drawable drawable_noselect;
    /**
     * Request code for the album picker. onActivityResult treats a result as an album pick only
     * when it carries this code together with RESULT_OK and non-null data.
     */
    private int PICTURE = 11;
    /**
     * Menu entries for the image source dialog. getCallback matches the chosen text against these
     * exact strings, so renaming one here also needs the comparison there changed.
     */
    private List<String> strItem;
    /**
     * Refilled with the two sex choices before each sex dialog; the same text comparison in
     * getCallback applies to them.
     */
    private List<String> sexItems;
    /**
     * Which card side the image dialog was opened for. It is set by the image click listeners and
     * read later by getCallback and by the album branch of onActivityResult, so it must not change
     * between opening the dialog and receiving the result.
     */
    private boolean isFront;
    /**
     * Request codes for the scanner activity; dealScanIDCardResult and
     * dealAutoScanIDCardFrontResult branch on them to decide which side was scanned.
     */
    private static final int LF_SCAN_ID_CARD_FRONT_REQUEST = 100;
    private static final int LF_SCAN_ID_CARD_BACK_REQUEST = 101;
    /**
     * Path or URI of the front image; the back field below follows the same rules. They start null
     * and may later hold a local path from a scan or album pick, a remote URI from
     * setPersonIdData, a downloaded copy from saveFile, or the default image path. They are
     * volatile because saveFile writes them from a background thread.
     */
    private volatile String ocrFrontpath;
    private volatile String ocrBackpath;
    /**
     * Wraps the scanner: it builds the launch intent and returns the scan result and the card
     * image bytes by key.
     */
    private OCRViewModel ocrViewModel;
    /**
     * Filled by a camera scan or the sex dialog. The upload calls read the form's text fields, not
     * these values.
     */
    private String sex;
    private String issuingAuthority;
    private String validity;
    private String strtitlename;
    private String birthday;
    private String address;
    private String nation;
    /**
     * Alive/deceased choice sent to the server. "0" shows the alive option selected and hides the
     * death date row; "1" selects deceased and makes a death date required before adding.
     */
    private String aliveFlag = "0";
    /**
     * Beneficiary choice: "1" marks tvNobeneficiary as selected, "0" marks tvIsbeneficiary.
     */
    private String benefitFlag = "1";
    /**
     * Relation table choice that will be sent: "1" marks tvNoNeedParticipantTable, "0" marks
     * tvIsNeedParticipantTable.
     */
    private String createTableFlag = "1";
    /**
     * Value the server returned for the relation table choice in edit mode. It stays empty for a
     * new record, so the confirmation in the "no" listener appears only when a loaded record
     * already had "0".
     */
    private String servercreateTableFlag = "";
    /**
     * tableId, forensicId and uid come from the launch intent in init and default to 0; tableId
     * and forensicId are sent with add and modify.
     */
    private int tableId;
    private long forensicId;
    private long uid;
    /**
     * Record to load, change or delete in edit mode. It is read in onCreate and is 0 if the extra
     * is absent.
     */
    private long personID;
    /**
     * Launch mode from the intent. Only the exact value "edit" selects edit mode; any other value,
     * or null, gives the new-record form.
     */
    private String operationType;
    /**
     * Gates every field and choice listener. It starts true so a new record is editable; edit mode
     * replaces it from the intent with a default of false, which gives a read-only view.
     */
    private boolean viewIsClick = true;
    /**
     * Path delivered with result code 20. Only its existence is checked before the person is
     * added.
     */
    private String facePath;
    /**
     * Local copy of the bundled default image, uploaded in place of any side that has no image.
     */
    private String defaultpath;
    /**
     * Shown during the OCR upload and during add and modify, and dismissed in both the success and
     * failure callbacks of each.
     */
    private LoadProgressDialog loadProgressDialog;
    //时间选择器
    TimePickerView pvTime;

    /** <B>方法名称：</B>视图初始化方法<BR>
     * <B>概要说明：</B><BR>
     * @param savedInstanceState
     * @see BaseActivity#onCreate(Bundle)
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate and bind the layout first, because everything below reads views from the
        // binding.
        participantLayoutBinding = DataBindingUtil.setContentView(this, R.layout.add_participant_layout);

        ocrViewModel = new OCRViewModel(this);
        loadProgressDialog = new LoadProgressDialog(this, R.style.MyDialog);
        //加入默认图片
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "liveness" + File.separator;
        // Make sure the liveness folder exists, then copy the default.png asset to default.jpg
        // there, so add and modify always have a file to upload for a side with no image.
        FileUtil.checkFileExists(path);
        String newPath = path + "default.jpg";
        FileUtil.CopyAssets(this, "default.png", newPath);
        defaultpath = newPath;

        // The bounds must be set here, since setCompoundDrawables draws nothing for a drawable
        // whose bounds are empty.
        drawable_select = this.getResources().getDrawable(R.mipmap.select_identity_yes);
        drawable_select.setBounds(0, 0, drawable_select.getMinimumWidth(), drawable_select.getMinimumHeight());
        drawable_noselect = this.getResources().getDrawable(R.mipmap.select_identity_no);
        drawable_noselect.setBounds(0, 0, drawable_noselect.getMinimumWidth(), drawable_noselect.getMinimumHeight());

        // operationType is read from the intent in init, and this branch needs it already set.
        // Edit mode hides the add button and loads the stored record asynchronously; the form
        // stays as set up here until the response fills it.
        if ("edit".equals(operationType)) {
            //编辑
            personID = getIntent().getLongExtra("personID", 0);
            // When viewIsClick is true, only modify and delete are shown. When it is false, every
            // text field is made unfocusable and both buttons are hidden, so the record can only
            // be read.
            viewIsClick = getIntent().getBooleanExtra("viewIsClick", false);
            participantLayoutBinding.sure.setVisibility(View.GONE);
            if (viewIsClick) {
                participantLayoutBinding.btnModify.setVisibility(View.VISIBLE);
                participantLayoutBinding.btnDelete.setVisibility(View.VISIBLE);
            } else {
                participantLayoutBinding.tvUsername.setFocusable(false);//不能编辑
                participantLayoutBinding.tvUsername.setFocusableInTouchMode(false);
                participantLayoutBinding.edTvidcardnumber.setFocusable(false);//不能编辑
                participantLayoutBinding.edTvidcardnumber.setFocusableInTouchMode(false);
                participantLayoutBinding.edIdcardaddress.setFocusable(false);//不能编辑
                participantLayoutBinding.edIdcardaddress.setFocusableInTouchMode(false);
                participantLayoutBinding.edAddress.setFocusable(false);//不能编辑
                participantLayoutBinding.edAddress.setFocusableInTouchMode(false);
                participantLayoutBinding.edTvphone.setFocusable(false);//不能编辑
                participantLayoutBinding.edTvphone.setFocusableInTouchMode(false);
                participantLayoutBinding.edWorkunits.setFocusable(false);//不能编辑
                participantLayoutBinding.edWorkunits.setFocusableInTouchMode(false);
                participantLayoutBinding.edReson.setFocusable(false);//不能编辑
                participantLayoutBinding.edReson.setFocusableInTouchMode(false);
                participantLayoutBinding.btnModify.setVisibility(View.GONE);
                participantLayoutBinding.btnDelete.setVisibility(View.GONE);
            }
            findRelatePerson();
        } else {
            //新建
            participantLayoutBinding.sure.setVisibility(View.VISIBLE);
            participantLayoutBinding.btnModify.setVisibility(View.GONE);
            participantLayoutBinding.btnDelete.setVisibility(View.GONE);
        }

        participantLayoutBinding.edTvdie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice listener returns early in read-only mode, so nothing can be changed.
                if (!viewIsClick) {
                    return;
                }
                // The picker writes its choice into edTvdie through the listener set when it was
                // built below.
                pvTime.show(participantLayoutBinding.edTvdie);
            }
        });

        participantLayoutBinding.edTvsex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!viewIsClick) {
                    return;
                }
                // Clear the list first so repeated taps do not keep appending duplicate entries to
                // the list the dialog shows.
                sexItems.clear();
                sexItems.add("男");
                sexItems.add("女");
                selectSex();
            }
        });

        participantLayoutBinding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hide the keyboard before the server call. Delete runs at once, with no
                // confirmation and no progress dialog.
                imm();
                deletePerson();
            }
        });

        participantLayoutBinding.btnModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm();
                modifyIdentityInfo();
            }
        });

        participantLayoutBinding.imagefont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!viewIsClick) {
                    return;
                }
                // Remember the side before the dialog opens. The choice comes back through
                // getCallback and the image through onActivityResult, and both read isFront.
                isFront = true;
                showPopFormBottom(participantLayoutBinding.imagefont);

            }
        });

        participantLayoutBinding.imageback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!viewIsClick) {
                    return;
                }
                isFront = false;
                showPopFormBottom(participantLayoutBinding.imageback);
            }
        });

        participantLayoutBinding.sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm();
                // A deceased person ("1") needs a death date before adding, while an alive person
                // is added straight away. The date field is filled only through the time picker.
                if ("1".equals(aliveFlag)) {
                    if (StringUtil.isNullOrEmpty(participantLayoutBinding.edTvdie.getText().toString())) {
                        UIUtils.showToast(AddParticipantActivity.this, "请选择死亡日期");
                    } else {
                        addIdentityInfo();
                    }
                } else {
                    addIdentityInfo();
                }
            }
        });

        participantLayoutBinding.tvDeathSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!viewIsClick) {
                    return;
                }

                // Switch to deceased: show the death date row and move the checked mark and colour
                // onto this option.
                aliveFlag = "1";
                participantLayoutBinding.relDie.setVisibility(View.VISIBLE);
                participantLayoutBinding.tvDeathSelect.setTextColor(getResources().getColor(R.color.color_yzgz));
                participantLayoutBinding.tvDeathSelect.setCompoundDrawables(drawable_select, null, null, null);

                participantLayoutBinding.tvAliveSelect.setTextColor(getResources().getColor(R.color.text_black));
                participantLayoutBinding.tvAliveSelect.setCompoundDrawables(drawable_noselect, null, null, null);
            }
        });

        participantLayoutBinding.tvAliveSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!viewIsClick) {
                    return;
                }

                // Back to alive: hide the death date row. The date text is kept and is still sent
                // with add or modify.
                aliveFlag = "0";
                participantLayoutBinding.relDie.setVisibility(View.GONE);
                participantLayoutBinding.tvDeathSelect.setTextColor(getResources().getColor(R.color.text_black));
                participantLayoutBinding.tvDeathSelect.setCompoundDrawables(drawable_noselect, null, null, null);

                participantLayoutBinding.tvAliveSelect.setTextColor(getResources().getColor(R.color.color_yzgz));
                participantLayoutBinding.tvAliveSelect.setCompoundDrawables(drawable_select, null, null, null);
            }
        });

        participantLayoutBinding.tvNobeneficiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!viewIsClick) {
                    return;
                }

                // The two beneficiary options are exclusive. Each click sets the flag and moves
                // the checked look between them.
                benefitFlag = "1";
                participantLayoutBinding.tvNobeneficiary.setTextColor(getResources().getColor(R.color.color_yzgz));
                participantLayoutBinding.tvNobeneficiary.setCompoundDrawables(drawable_select, null, null, null);

                participantLayoutBinding.tvIsbeneficiary.setTextColor(getResources().getColor(R.color.text_black));
                participantLayoutBinding.tvIsbeneficiary.setCompoundDrawables(drawable_noselect, null, null, null);

            }
        });

        participantLayoutBinding.tvIsbeneficiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!viewIsClick) {
                    return;
                }

                benefitFlag = "0";
                participantLayoutBinding.tvIsbeneficiary.setTextColor(getResources().getColor(R.color.color_yzgz));
                participantLayoutBinding.tvIsbeneficiary.setCompoundDrawables(drawable_select, null, null, null);
                participantLayoutBinding.tvNobeneficiary.setTextColor(getResources().getColor(R.color.text_black));
                participantLayoutBinding.tvNobeneficiary.setCompoundDrawables(drawable_noselect, null, null, null);
            }
        });

        participantLayoutBinding.tvNoNeedParticipantTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!viewIsClick) {
                    return;
                }
                // Choosing "no" in edit mode for a record the server stored with "0" asks for
                // confirmation first, and only the dialog's confirm button changes the flag and
                // the look. In every other case the change is made at once.
                if ("edit".equals(operationType)) {
                    if ("0".equals(servercreateTableFlag)) {
                        final SelfDialog selfDialogrenz = new SelfDialog(AddParticipantActivity.this);
                        selfDialogrenz.setTitle("提示");
                        selfDialogrenz.setMessage("亲属关系表已建立，选择“不是”会删除已建立的亲属表，是否确认选择?");
                        selfDialogrenz.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                // Confirming makes the next modify send "1"; cancelling leaves the
                                // flag and the look as they were.
                                selfDialogrenz.dismiss();
                                createTableFlag = "1";
                                participantLayoutBinding.tvNoNeedParticipantTable.setTextColor(getResources().getColor(R.color.color_yzgz));
                                participantLayoutBinding.tvNoNeedParticipantTable.setCompoundDrawables(drawable_select, null, null, null);

                                participantLayoutBinding.tvIsNeedParticipantTable.setTextColor(getResources().getColor(R.color.text_black));
                                participantLayoutBinding.tvIsNeedParticipantTable.setCompoundDrawables(drawable_noselect, null, null, null);
                            }
                        });

                        selfDialogrenz.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                selfDialogrenz.dismiss();
                            }
                        });
                        selfDialogrenz.show();
                    } else {
                        createTableFlag = "1";

                        participantLayoutBinding.tvNoNeedParticipantTable.setTextColor(getResources().getColor(R.color.color_yzgz));
                        participantLayoutBinding.tvNoNeedParticipantTable.setCompoundDrawables(drawable_select, null, null, null);

                        participantLayoutBinding.tvIsNeedParticipantTable.setTextColor(getResources().getColor(R.color.text_black));
                        participantLayoutBinding.tvIsNeedParticipantTable.setCompoundDrawables(drawable_noselect, null, null, null);
                    }
                } else {
                    createTableFlag = "1";
                    participantLayoutBinding.tvNoNeedParticipantTable.setTextColor(getResources().getColor(R.color.color_yzgz));
                    participantLayoutBinding.tvNoNeedParticipantTable.setCompoundDrawables(drawable_select, null, null, null);

                    participantLayoutBinding.tvIsNeedParticipantTable.setTextColor(getResources().getColor(R.color.text_black));
                    participantLayoutBinding.tvIsNeedParticipantTable.setCompoundDrawables(drawable_noselect, null, null, null);
                }

            }
        });

        participantLayoutBinding.tvIsNeedParticipantTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!viewIsClick) {
                    return;
                }

                // Selecting "yes" never asks for confirmation, in either mode.
                createTableFlag = "0";
                participantLayoutBinding.tvIsNeedParticipantTable.setTextColor(getResources().getColor(R.color.color_yzgz));
                participantLayoutBinding.tvIsNeedParticipantTable.setCompoundDrawables(drawable_select, null, null, null);

                participantLayoutBinding.tvNoNeedParticipantTable.setTextColor(getResources().getColor(R.color.text_black));
                participantLayoutBinding.tvNoNeedParticipantTable.setCompoundDrawables(drawable_noselect, null, null, null);

            }
        });

        // Leaves without setting a result code, so nothing typed is saved.
        participantLayoutBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        participantLayoutBinding.edTvidcardnumber.addTextChangedListener(new TextWatcher() {
            /**输入的内容变化之前*/
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            /**输入的内容变化的时候*/
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Look up birthday, sex and region once the text reaches 18 characters, but only
                // if no front image path is set. Scans, album OCR and loaded records all set the
                // path before filling this field, so those fills trigger no lookup unless the path
                // is empty. Deleting a character and typing it again triggers a second lookup.
                if (s.length() == 18 && StringUtil.isNullOrEmpty(ocrFrontpath)) {
                    getIdCardInfo(s.toString());
                }
            }

            /**输入后的内容*/
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Month 0 is January, and day 0 makes the lenient Calendar roll back to the last day of
        // the previous month, so the earliest selectable day is the final day of the year before
        // 1900.
        startDate.set(1900, 0, 0);
        Calendar endDate = Calendar.getInstance();
        // Reset to today's date. The picker's upper bound is today, so no future death date can be
        // chosen.
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE));
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            // Only the year, month and day columns are shown, per the boolean array below. The
            // chosen date is written to the death date field through getTimes.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                participantLayoutBinding.edTvdie.setText(getTimes(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "", "")
                .isCenterLabel(true)
                .setTitleText("死亡日期")
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();

    }

    /**
     * @title 隐藏软件盘
     * @descrip
     */
    private void imm() {
        // Hide the keyboard only when it is showing, as judged by SystemTools.
        boolean isOpen = SystemTools.isSoftShowing(this);
        if (isOpen) {
            SystemTools.hideSoftKeyboard(AddParticipantActivity.this);
        }
    }

    /**
     * Asks for an OCR token first, and the scanner is launched only from the token callback. The
     * back scan passes 0 as the first argument and uses the back request code.
     */
    private void toScanIdCardBack() {

        LFGetTokenPresenter lfGetTokenPresenter = new LFGetTokenPresenter(this, new LFGetTokenPresenter.GetTokenCallback() {
            @Override
            public void callback(String token) {
                Intent intent = ocrViewModel.getScanIdCardIntent(0, "请将身份证国徽面放入扫描框内，\n" +
                        "并保证合适光源避免图片曝光", false, token);

                startActivityForResult(intent, LF_SCAN_ID_CARD_BACK_REQUEST);
            }
        });
        lfGetTokenPresenter.getToken("idcard_ocr");

    }


    /**
     * Same flow as the back scan, with 1 as the first argument, the portrait-side prompt and the
     * front request code.
     */
    private void toScanIdCardFront() {


        LFGetTokenPresenter lfGetTokenPresenter = new LFGetTokenPresenter(this, new LFGetTokenPresenter.GetTokenCallback() {
            @Override
            public void callback(String token) {
                Intent intent = ocrViewModel.getScanIdCardIntent(1, "请将身份证人像面放入扫描框内，\n" +
                        "并保证合适光源避免图片曝光", false, token);

                startActivityForResult(intent, LF_SCAN_ID_CARD_FRONT_REQUEST);
            }
        });
        lfGetTokenPresenter.getToken("idcard_ocr");


    }

    /**
     * @param requestCode 请求码
     * @see Activity#onActivityResult(int, int, Intent)
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are routed two ways: an album pick with RESULT_OK and data, or otherwise a
        // switch on resultCode alone, whatever the request code. For example, an album pick that
        // returns RESULT_OK (-1) with null data matches no case and shows the unknown-result
        // toast, and a cancelled album pick (0) shows the scan-cancelled toast.
        super.onActivityResult(requestCode, resultCode, data);
        //如果是从相册选择跳转
        if (requestCode == PICTURE && resultCode == RESULT_OK && null != data) {
            // Resolve the picked content URI to a file path through the MediaStore DATA column.
            Uri selectedImage = data.getData();

            String[] filePathColumns = {MediaStore.Images.Media.DATA};

            Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);

            // This assumes the query returned a cursor with at least one row that has a DATA
            // column. The cursor is closed once the path is read.
            c.moveToFirst();

            int columnIndex = c.getColumnIndex(filePathColumns[0]);

            String imagePath = c.getString(columnIndex);
            c.close();


            // A front pick is shown and sent to the OCR service to fill name, number and address;
            // a back pick is only shown and kept for upload.
            if (isFront) {
                ocrFrontpath = imagePath;
                Glide.with(AddParticipantActivity.this).load(ocrFrontpath).into(participantLayoutBinding.imagefont);
                getCertNo();
            } else {
                ocrBackpath = imagePath;
                Glide.with(AddParticipantActivity.this).load(ocrBackpath).into(participantLayoutBinding.imageback);
            }

        } else {
            switch (resultCode) {
                case 0:
                    UIUtils.showToast(this, "扫描被取消");
                    break;
                case 1:
                    // On code 1, the scan result waiting in ocrViewModel is handled according to
                    // the request code.
                    dealScanIDCardResult(requestCode);
                    break;
                case 2:
                    UIUtils.showToast(this, "相机权限未获得");
                    break;
                case 4:
                    UIUtils.showToast(this, "扫描被取消");
                    break;
                case 20:
                    // On code 20, the extras must hold facePath. The person is added only when
                    // that file exists; otherwise only a log line is written.
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        facePath = bundle.getString("facePath");
                        File f = new File(facePath);
                        if (f.exists()) {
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

    }


    /**
     * @param requestCode 请求码
     * @title 处理扫面身份证回调信息
     * @descrip
     */
    private void dealScanIDCardResult(int requestCode) {
        // Both request codes go to the same handler, which branches on the code itself; any other
        // code is ignored.
        switch (requestCode) {
            case LF_SCAN_ID_CARD_FRONT_REQUEST:
                dealAutoScanIDCardFrontResult(requestCode);
                break;
            case LF_SCAN_ID_CARD_BACK_REQUEST:
                dealAutoScanIDCardFrontResult(requestCode);
            default:
                break;
        }
    }

    /**
     * Uploads the front image as the idcardFile part and fills name, number and card address when
     * retCode is 0; any other code shows the server's message. The progress dialog is dismissed in
     * every callback.
     */
    private void getCertNo() {
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("识别中");
        // The part is built from ocrFrontpath, which the album branch sets just before calling
        // this method.
        OkHttpUtils.getJsonInstance().create(IdcardService.class).idcard(UpLoadFile(ocrFrontpath, "idcardFile")).enqueue(new Callback<IdcardResponse>() {
            @Override
            public void onResponse(Call<IdcardResponse> call, Response<IdcardResponse> response) {
                loadProgressDialog.dismiss();
                if (response.body() != null) {
                    IdcardResponse idcardResponse = response.body();
                    int retCode = idcardResponse.getRetCode();
                    if (retCode == 0) {
                        String name = idcardResponse.getData().getName();
                        String number = idcardResponse.getData().getNumber();
                        String cardAddress = idcardResponse.getData().getCardAddress();
                        String cardRecognizeId = idcardResponse.getData().getCardRecognizeId();

                        participantLayoutBinding.tvUsername.setText(name);
                        participantLayoutBinding.edTvidcardnumber.setText(number);
                        participantLayoutBinding.edIdcardaddress.setText(cardAddress);
                    } else {
                        UIUtils.showToast(AddParticipantActivity.this, idcardResponse.getRetMsg());
                    }
                } else {
                    // A response without a body gives no toast, only a line on standard output.
                    System.out.println(StringUtil.printErrorLog(response));
                }
            }

            @Override
            public void onFailure(Call<IdcardResponse> call, Throwable throwable) {
                loadProgressDialog.dismiss();
                UIUtils.showErrorToast(AddParticipantActivity.this, throwable);
            }
        });
    }

    /**
     * Runs without a progress dialog. A response body fills birthday and sex, and overwrites the
     * card address field with the province, replacing any address typed or recognised earlier.
     */
    private void getIdCardInfo(String idNumber) {
        OkHttpUtils.getJsonInstance().create(IDcardInfoService.class).getIDcardInfo(idNumber).enqueue(new Callback<IdcardInfoResponse>() {
            @Override
            public void onResponse(Call<IdcardInfoResponse> call, Response<IdcardInfoResponse> response) {
                if (response.body() != null) {
                    IdcardInfoResponse idcardInfoResponse = response.body();
                    String year = idcardInfoResponse.getBirthdayFormat();
                    participantLayoutBinding.edTvbrithday.setText(year);

                    String sex = idcardInfoResponse.getGender();
                    participantLayoutBinding.edTvsex.setText(sex);

                    String province = idcardInfoResponse.getProvince();
                    participantLayoutBinding.edIdcardaddress.setText(province);
                } else {
                    UIUtils.showToast(AddParticipantActivity.this, StringUtil.printErrorLog(response));
                }
            }

            @Override
            public void onFailure(Call<IdcardInfoResponse> call, Throwable t) {
                UIUtils.showErrorToast(AddParticipantActivity.this, t);
            }
        });
    }

    /**
     * @param requestCode 请求码
     * @title 处理扫描身份证信息
     * @descrip
     */
    private void dealAutoScanIDCardFrontResult(int requestCode) {
        // The card data and the standard card image both come from ocrViewModel by key. Without
        // image bytes the method returns and no field changes.
        LFIDCard idcard = (LFIDCard) ocrViewModel
                .getReturnResult("com.linkface.card.scanResult");
        //byte[] to Bitmap
        byte[] standard_card_bitmap = null;
        Object card_bitmap = ocrViewModel.getReturnResult("key_standard_card_bitmap");
        if (card_bitmap == null) {
            return;
        } else {
            standard_card_bitmap = (byte[]) card_bitmap;
        }
        if (standard_card_bitmap != null) {
            if (requestCode == LF_SCAN_ID_CARD_FRONT_REQUEST) {

                // Decode the card image, save it through FileUtil with type "1", and keep that
                // path as the front image before filling the number field, which keeps the
                // 18-character lookup from firing.
                Bitmap b = BitmapFactory.decodeByteArray(standard_card_bitmap, 0, standard_card_bitmap.length);
                ocrFrontpath = FileUtil.saveFileType(b, "1");
                participantLayoutBinding.imagefont.setImageBitmap(b);
                String month = idcard.getMonth();
                String day = idcard.getDay();
                String name = idcard.getName(); //人名
                String number = idcard.getNumber();
                sex = idcard.getSex();
                String year = idcard.getYear();
                // The birthday is built by joining the scanner's year, month and day with hyphens,
                // in that order.
                birthday = year + "-" + month + "-" + day;
                address = idcard.getAddress();
                nation = idcard.getNation();

                participantLayoutBinding.tvUsername.setText(name);
                participantLayoutBinding.edTvidcardnumber.setText(number);
                participantLayoutBinding.edTvsex.setText(sex);
                participantLayoutBinding.edTvbrithday.setText(birthday);
                participantLayoutBinding.edIdcardaddress.setText(address);

            } else if (requestCode == LF_SCAN_ID_CARD_BACK_REQUEST) {

                // The back side yields only validity and issuing authority. They are stored in
                // fields and not shown in the form.
                Bitmap b = BitmapFactory.decodeByteArray(standard_card_bitmap, 0, standard_card_bitmap.length);
                ocrBackpath = FileUtil.saveFileType(b, "2");
                participantLayoutBinding.imageback.setImageBitmap(b);
                validity = idcard.getTimelimit();
                issuingAuthority = idcard.getAuthority();
            }
        } else {
            return;
        }
    }

    /**
     * Formats the date in the default locale as a four-digit year, two-digit month and two-digit
     * day joined by hyphens, the same shape as a birthday built from a scan.
     */
    private String getTimes(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Any side with no image falls back to the default file, so both multipart parts are always
     * built from a non-null path. The field texts, the three flags, forensicId and tableId go in
     * the same call, and any response body counts as success without its content being checked.
     */
    private void addIdentityInfo() {
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("正在添加");
        if (StringUtil.isNullOrEmpty(ocrFrontpath)) {
            ocrFrontpath = defaultpath;
        }
        if (StringUtil.isNullOrEmpty(ocrBackpath)) {
            ocrBackpath = defaultpath;
        }

        OkHttpUtils.getJsonInstance().create(AddelatePersonService.class).addRelatePerson(UpLoadFile(ocrFrontpath, "uploadFile1"), UpLoadFile(ocrBackpath, "uploadFile2"), forensicId, participantLayoutBinding.edTvphone.getText().toString(), participantLayoutBinding.tvUsername.getText().toString(), 1, participantLayoutBinding.edTvidcardnumber.getText().toString(), participantLayoutBinding.edIdcardaddress.getText().toString(), participantLayoutBinding.edAddress.getText().toString(),
                participantLayoutBinding.edWorkunits.getText().toString(), aliveFlag, benefitFlag, createTableFlag, participantLayoutBinding.edReson.getText().toString(), tableId, participantLayoutBinding.edTvdie.getText().toString()).enqueue(new Callback<AddRoleResponse>() {
            @Override
            public void onResponse(Call<AddRoleResponse> call, Response<AddRoleResponse> response) {
                loadProgressDialog.dismiss();
                // Success sets result 10012 and closes the form. A response without a body keeps
                // the form open and shows the error text.
                if (response.body() != null) {
                    UIUtils.showToast(AddParticipantActivity.this, "添加成功");
                    setResult(10012);
                    finish();
                } else {
                    UIUtils.showToast(AddParticipantActivity.this, StringUtil.printErrorLog(response));
                }
            }

            @Override
            public void onFailure(Call<AddRoleResponse> call, Throwable t) {
                loadProgressDialog.dismiss();
                UIUtils.showErrorToast(AddParticipantActivity.this, t);
            }
        });
    }

    /**
     * Wraps the file at ocrpath as a form part named by uploadFile, using the file's own name. A
     * null path gives a null part instead of failing. An empty path is not checked here, so
     * callers replace empty paths first.
     */
    private MultipartBody.Part UpLoadFile(String ocrpath, String uploadFile) {
        if (ocrpath != null) {
            File file = new File(ocrpath);

            return MultipartBody.Part.createFormData(uploadFile, file.getName(), RetrofitMutiPartTool.toRequestBody(file));
        } else {
            return null;
        }

    }

    /**
     * Reads the launch extras and builds the lists. onCreate's mode check and both dialogs use
     * these values, so this must run before them.
     */
    @Override
    protected void init() {
        strItem = new ArrayList<>();
        strItem.add("拍照");
        strItem.add("相册");
        // Missing extras give 0 for the ids and null for operationType, and a null operationType
        // leads to the new-record form.
        forensicId = getIntent().getLongExtra("forensicId", 0);
        uid = getIntent().getLongExtra("uid", 0);
        tableId = getIntent().getIntExtra("tableId", 0);
        operationType = getIntent().getStringExtra("operationType");
        sexItems = new ArrayList<>();

    }

    /**
     * Shows the photo/album menu centred over the given view. The choice returns through
     * getCallback because this activity is passed as the ReturnType.
     */
    public void showPopFormBottom(View view) {
        TakePhotoPopWinDialog takePhotoPopWin = new TakePhotoPopWinDialog(this, strItem, "选择方式", this);

        takePhotoPopWin.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Reuses the same dialog type for the sex list, so its answer also arrives in getCallback.
     */
    private void selectSex() {
        TakePhotoPopWinDialog takePhotoPopWin = new TakePhotoPopWinDialog(this, sexItems, "请选择性别", this);

        takePhotoPopWin.showAtLocation(findViewById(R.id.ed_tvsex), Gravity.CENTER, 0, 0);
    }

    /**
     * @param resultMsg
     * @title 当前视图继承的返回结果接口的回调方法
     * @descrip
     */
    @Override
    public void getCallback(int index, String resultMsg) {
        // One callback serves both dialogs, so the choice is told apart by its text rather than by
        // index. A text that matches none of the four strings is ignored.
        if ("男".equals(resultMsg)) {
            sex = resultMsg;
            participantLayoutBinding.edTvsex.setText(sex);
        } else if ("女".equals(resultMsg)) {
            sex = resultMsg;
            participantLayoutBinding.edTvsex.setText(sex);
        } else if ("拍照".equals(resultMsg)) {
            // With isFront true, toScanIdCardFront is called, which asks for the portrait side and
            // uses LF_SCAN_ID_CARD_FRONT_REQUEST. The result is therefore handled as the front image
            // and fills the name and number fields.
            if (isFront) {
                toScanIdCardFront();
            } else {
                toScanIdCardBack();
            }

        } else if ("相册".equals(resultMsg)) {
            selectPicture();
        }
    }

    /**
     * Opens the system picker for external images; the result comes back under request code
     * PICTURE.
     */
    private void selectPicture() {
        // 调用相册选择图片
        Intent pickIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        this.startActivityForResult(pickIntent, PICTURE);

    }

    /**
     * 修改相关人员信息
     */
    private void modifyIdentityInfo() {
        // Sends the same fields, flags and default image fallback as addIdentityInfo, with
        // personID first to name the record being changed.
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("正在修改");

        if (StringUtil.isNullOrEmpty(ocrFrontpath)) {
            ocrFrontpath = defaultpath;
        }
        if (StringUtil.isNullOrEmpty(ocrBackpath)) {
            ocrBackpath = defaultpath;
        }
        OkHttpUtils.getJsonInstance().create(EditRelatePersonService.class).editRelatePerson(personID, UpLoadFile(ocrFrontpath, "uploadFile1"), UpLoadFile(ocrBackpath, "uploadFile2"), forensicId, participantLayoutBinding.edTvphone.getText().toString(), participantLayoutBinding.tvUsername.getText().toString(), 1, participantLayoutBinding.edTvidcardnumber.getText().toString(), participantLayoutBinding.edIdcardaddress.getText().toString(), participantLayoutBinding.edAddress.getText().toString(),
                participantLayoutBinding.edWorkunits.getText().toString(), aliveFlag, benefitFlag, createTableFlag, participantLayoutBinding.edReson.getText().toString(), tableId, participantLayoutBinding.edTvdie.getText().toString()).enqueue(new Callback<EditRelatePersonResponse>() {
            @Override
            public void onResponse(Call<EditRelatePersonResponse> call, Response<EditRelatePersonResponse> response) {
                loadProgressDialog.dismiss();
                if (response.body() != null) {
                    UIUtils.showToast(AddParticipantActivity.this, "修改成功");
                    setResult(10012);
                    finish();
                } else {
                    UIUtils.showToast(AddParticipantActivity.this, StringUtil.printErrorLog(response));
                }
            }

            @Override
            public void onFailure(Call<EditRelatePersonResponse> call, Throwable t) {
                loadProgressDialog.dismiss();
                UIUtils.showErrorToast(AddParticipantActivity.this, t);
            }
        });
    }

    /**
     * Deletes the record by personID. Success sets result 10012 and closes the form.
     */
    private void deletePerson() {
        OkHttpUtils.getJsonInstance().create(DeleteRelateService.class).deleteRelateService(personID).enqueue(new Callback<DelRelatePersonResopnse>() {
            @Override
            public void onResponse(Call<DelRelatePersonResopnse> call, Response<DelRelatePersonResopnse> response) {
                if (response.body() != null) {
                    setResult(10012);
                    finish();
                } else {
                    UIUtils.showToast(AddParticipantActivity.this, StringUtil.printErrorLog(response));
                }
            }

            @Override
            public void onFailure(Call<DelRelatePersonResopnse> call, Throwable t) {
                UIUtils.showErrorToast(AddParticipantActivity.this, t);
            }
        });
    }

    /**
     * Fetches the stored record for personID and passes a non-empty body to setPersonIdData.
     */
    private void findRelatePerson() {
        OkHttpUtils.getJsonInstance().create(FindRelateService.class).findRelatePerson(personID).enqueue(new Callback<FindRelatePersonResponse>() {
            @Override
            public void onResponse(Call<FindRelatePersonResponse> call, Response<FindRelatePersonResponse> response) {
                if (response.body() != null) {
                    FindRelatePersonResponse personIdResponse = response.body();
                    setPersonIdData(personIdResponse);
                } else {
                    UIUtils.showToast(AddParticipantActivity.this, StringUtil.printErrorLog(response));
                }
            }

            // A failed load leaves the form empty in edit mode and says why, as an error answer does.
            @Override
            public void onFailure(Call<FindRelatePersonResponse> call, Throwable t) {
                UIUtils.showErrorToast(AddParticipantActivity.this, t);
            }
        });
    }

    /**
     * Copies each server value into both the field and the view. A flag other than "0" or "1" is
     * stored, but the options' look is left untouched.
     */
    private void setPersonIdData(FindRelatePersonResponse personIdResponse) {
        aliveFlag = personIdResponse.getAliveFlag();
        if ("0".equals(aliveFlag)) {
            participantLayoutBinding.relDie.setVisibility(View.GONE);
            participantLayoutBinding.tvDeathSelect.setTextColor(getResources().getColor(R.color.text_black));
            participantLayoutBinding.tvDeathSelect.setCompoundDrawables(drawable_noselect, null, null, null);

            participantLayoutBinding.tvAliveSelect.setTextColor(getResources().getColor(R.color.color_yzgz));
            participantLayoutBinding.tvAliveSelect.setCompoundDrawables(drawable_select, null, null, null);
        } else if ("1".equals(aliveFlag)) {
            participantLayoutBinding.relDie.setVisibility(View.VISIBLE);
            // Only the deceased case fills the death date from the record.
            String deathDate = personIdResponse.getDeathDate();
            participantLayoutBinding.edTvdie.setText(deathDate);
            participantLayoutBinding.tvDeathSelect.setTextColor(getResources().getColor(R.color.color_yzgz));
            participantLayoutBinding.tvDeathSelect.setCompoundDrawables(drawable_select, null, null, null);
            participantLayoutBinding.tvAliveSelect.setTextColor(getResources().getColor(R.color.text_black));
            participantLayoutBinding.tvAliveSelect.setCompoundDrawables(drawable_noselect, null, null, null);
        }

        // Uses the same two-value mapping as the beneficiary click listeners.
        benefitFlag = personIdResponse.getBenefitFlag();
        if ("0".equals(benefitFlag)) {
            participantLayoutBinding.tvIsbeneficiary.setTextColor(getResources().getColor(R.color.color_yzgz));
            participantLayoutBinding.tvIsbeneficiary.setCompoundDrawables(drawable_select, null, null, null);
            participantLayoutBinding.tvNobeneficiary.setTextColor(getResources().getColor(R.color.text_black));
            participantLayoutBinding.tvNobeneficiary.setCompoundDrawables(drawable_noselect, null, null, null);
        } else if ("1".equals(benefitFlag)) {
            participantLayoutBinding.tvNobeneficiary.setTextColor(getResources().getColor(R.color.color_yzgz));
            participantLayoutBinding.tvNobeneficiary.setCompoundDrawables(drawable_select, null, null, null);
            participantLayoutBinding.tvIsbeneficiary.setTextColor(getResources().getColor(R.color.text_black));
            participantLayoutBinding.tvIsbeneficiary.setCompoundDrawables(drawable_noselect, null, null, null);
        }

        servercreateTableFlag = personIdResponse.getCreateTableFlag();
        // The server value is kept separately so the "no" listener can tell whether a relation
        // table already existed. createTableFlag starts equal to it and changes with later clicks.
        createTableFlag = servercreateTableFlag;
        if ("0".equals(createTableFlag)) {
            participantLayoutBinding.tvIsNeedParticipantTable.setTextColor(getResources().getColor(R.color.color_yzgz));
            participantLayoutBinding.tvIsNeedParticipantTable.setCompoundDrawables(drawable_select, null, null, null);

            participantLayoutBinding.tvNoNeedParticipantTable.setTextColor(getResources().getColor(R.color.text_black));
            participantLayoutBinding.tvNoNeedParticipantTable.setCompoundDrawables(drawable_noselect, null, null, null);
        } else if ("1".equals(servercreateTableFlag)) {
            participantLayoutBinding.tvNoNeedParticipantTable.setTextColor(getResources().getColor(R.color.color_yzgz));
            participantLayoutBinding.tvNoNeedParticipantTable.setCompoundDrawables(drawable_select, null, null, null);

            participantLayoutBinding.tvIsNeedParticipantTable.setTextColor(getResources().getColor(R.color.text_black));
            participantLayoutBinding.tvIsNeedParticipantTable.setCompoundDrawables(drawable_noselect, null, null, null);
        }

        String certUri1 = personIdResponse.getCertUri1();
        String certUri2 = personIdResponse.getCertUri2();
        // The remote URIs are stored before the number field is set, so a loaded 18-character
        // number triggers no lookup while a front URI exists.
        ocrFrontpath = certUri1;
        ocrBackpath = certUri2;

        String name = personIdResponse.getName();
        participantLayoutBinding.tvUsername.setText(name);

        String certAddress = personIdResponse.getCertAddress();
        participantLayoutBinding.edIdcardaddress.setText(certAddress);

        String certNo = personIdResponse.getCertNo();
        participantLayoutBinding.edTvidcardnumber.setText(certNo);

        String homeAddress = personIdResponse.getHomeAddress();
        participantLayoutBinding.edAddress.setText(homeAddress);

        String mobile = personIdResponse.getMobile();
        participantLayoutBinding.edTvphone.setText(mobile);

        String relateName = personIdResponse.getRelateName();
        // The relateName value is shown in the edWorkunits field and is sent back from there on
        // modify.
        participantLayoutBinding.edWorkunits.setText(relateName);

        String remark = personIdResponse.getRemark();
        participantLayoutBinding.edReson.setText(remark);

        // Each non-empty URI is shown with Glide straight from the server and is also downloaded,
        // so a local copy replaces the URI for later uploads.
        if (!StringUtil.isNullOrEmpty(ocrFrontpath)) {
            Glide.with(AddParticipantActivity.this).load(certUri1).into(participantLayoutBinding.imagefont);
            downloadcertUri(certUri1, "front");
        }
        if (!StringUtil.isNullOrEmpty(ocrBackpath)) {
            Glide.with(AddParticipantActivity.this).load(certUri2).into(participantLayoutBinding.imageback);
            downloadcertUri(certUri2, "back");
        }
    }

    /**
     * Fetches a certificate image on a plain background thread, then stores it through saveFile.
     * saveFile sets ocrFrontpath or ocrBackpath (volatile) from that thread once the file is
     * written. Until that happens, the fields still hold the remote URI copied in setPersonIdData.
     */
    private void downloadcertUri(String cerUri, String cerType) {
        // A null bitmap, from an empty URI or an undecodable stream, reaches saveFile, where
        // compress throws. That exception lands in the general catch here and leaves the path
        // field unchanged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // An empty URI skips the network and passes a null bitmap on.
                    if (!TextUtils.isEmpty(cerUri)) {
                        URL url = new URL(cerUri);
                        InputStream is = url.openStream();
                        bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                    }
                    saveFile(bitmap, cerType);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Creates the capture folder if needed and writes the bitmap as a JPEG at quality 80 under a
     * random UUID name, so repeated downloads do not overwrite each other.
     */
    private void saveFile(Bitmap bm, String cerType) {
        try {
            File dirFile = new File(SeverConfig.CAPTURE_PATH);

            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            // The path is the folder constant and the file name joined directly.
            String filename = UUID.randomUUID().toString() + ".jpg";
            String path = SeverConfig.CAPTURE_PATH + filename;
            File myCaptureFile = new File(path);

            BufferedOutputStream bos = null;

            bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            // The finally block closes the stream even when compress or flush throws.
            try {
                bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);

                bos.flush();
            } finally {
                bos.close();
            }
            // The path field is reassigned only once the bytes are written. If the write throws,
            // the field keeps the server URI.
            if ("front".equals(cerType)) {
                ocrFrontpath = path;
            } else if ("back".equals(cerType)) {
                ocrBackpath = path;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
