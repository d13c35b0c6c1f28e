/*
 * Collects a name and an 18-character ID number, then submits the person through AddRoleService as
 * a multipart request. The two card images in that request are the same placeholder file copied
 * out of assets. On success it builds the seller or buyer from the typed values and the
 * personInfoId the server returns and hands it back as the activity result; on any failure it
 * stays open so the user can submit again. The strtitlename extra picks the role throughout: only
 * "seller" means seller, and any other value, null included, means buyer.
 */
package com.brinenor.aenterprise.ui.realestate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.BuyerInfoList;
import com.brinenor.aenterprise.bean.SellerInfoList;
import com.brinenor.aenterprise.databinding.ActivityAddrealestateLayoutBinding;
import com.brinenor.aenterprise.ui.response.AddRoleResponse;
import com.brinenor.aenterprise.ui.services.AddRoleService;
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

/**
 * Adds a seller or buyer who has no ID card at hand: name and number typed in. The person is added
 * at the server with the placeholder picture (asset default.png) for both card sides and no face,
 * so the face check is still to do (a tap on the person's row in the case starts it). Returns
 * 10010 with strtitlename and sellerInfoList or buyerInfoList, as AddIdCardActivity does.
 */
public class AddsellerActivity extends BaseActivity implements View.OnClickListener {

    private ActivityAddrealestateLayoutBinding binding;
    private String strtitlename;
    private int forensicId;
    private long uid;
    private LoadProgressDialog loadProgressDialog;

    @Override
    protected void init() {
        // forensicId and uid default to 0 when the caller omits them, and are sent as they are.
        strtitlename = getIntent().getStringExtra("strtitlename");
        forensicId = getIntent().getIntExtra("forensicId", 0);
        uid = getIntent().getLongExtra("uid", 0);
        loadProgressDialog = new LoadProgressDialog(this, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_addrealestate_layout);
        String role = "seller".equals(strtitlename) ? "卖方" : "买方";
        binding.titleName.setText("添加" + role);
        binding.tvshowmsg.setText("请输入" + role + "的姓名和身份证号码");
        binding.back.setOnClickListener(this);
        binding.nextBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.next_btn) {
            String name = binding.nameEdt.getText().toString().trim();
            String number = binding.editidcardnumber.getText().toString().trim();
            if (StringUtil.isNullOrEmpty(name)) {
                UIUtils.showToast(this, "请输入姓名");
            } else if (number.length() != 18) {
                UIUtils.showToast(this, "请输入有效身份证号码");
            } else {
                addRole(name, number);
            }
        }
    }

    private void addRole(final String name, final String number) {
        // The asset is copied to a file named default.jpg under CAPTURE_PATH, and mkdirs first
        // creates that folder, since the copy writes into it.
        String placeholder = SeverConfig.CAPTURE_PATH + "default.jpg";
        new File(SeverConfig.CAPTURE_PATH).mkdirs();
        FileUtil.CopyAssets(this, "default.png", placeholder);
        // The progress dialog is closed in both callbacks.
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("正在提交");
        // Both card parts use the same placeholder file and the face part is null, so the person
        // is stored without a face image. The role label is derived from strtitlename as in
        // onCreate, and "MANUAL" goes with the typed entry.
        OkHttpUtils.getJsonInstance().create(AddRoleService.class)
                .addRole(part(placeholder, "uploadFile1"), part(placeholder, "uploadFile2"), null, uid, forensicId,
                        "seller".equals(strtitlename) ? "卖方" : "买方", number, "", name, "", "", "", 1, "", "", "", "MANUAL", "")
                .enqueue(new Callback<AddRoleResponse>() {
                    @Override
                    public void onResponse(Call<AddRoleResponse> call, Response<AddRoleResponse> response) {
                        loadProgressDialog.dismiss();
                        AddRoleResponse body = response.body();
                        if (body == null) {
                            UIUtils.showToast(AddsellerActivity.this, StringUtil.printErrorLog(response));
                        } else if (body.getRetCode() != 0) {
                            UIUtils.showToast(AddsellerActivity.this, body.getRetMsg());
                        } else {
                            // The returned object holds the name, the number as
                            // AddIdCardActivity.idHandle gives it, and the personInfoId from the
                            // server.
                            Intent intent = new Intent();
                            if ("seller".equals(strtitlename)) {
                                SellerInfoList seller = new SellerInfoList();
                                seller.setName(name);
                                seller.setIdCardNo(AddIdCardActivity.idHandle(number));
                                seller.setPersonInfoId(body.getPersonInfoId());
                                intent.putExtra("sellerInfoList", seller);
                            } else {
                                BuyerInfoList buyer = new BuyerInfoList();
                                buyer.setName(name);
                                buyer.setIdCardNo(AddIdCardActivity.idHandle(number));
                                buyer.setPersonInfoId(body.getPersonInfoId());
                                intent.putExtra("buyerInfoList", buyer);
                            }
                            intent.putExtra("strtitlename", strtitlename);
                            // Result code 10010 with strtitlename tells the opener which of the
                            // two extras to read.
                            setResult(10010, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<AddRoleResponse> call, Throwable t) {
                        loadProgressDialog.dismiss();
                        // Only the dialog and a toast change; the typed fields stay for another
                        // try.
                        UIUtils.showErrorToast(AddsellerActivity.this, t);
                    }
                });
    }

    /**
     * Wraps the file at path as a form part named formKey and sends the file's own name, which
     * here is default.jpg for both parts.
     */
    private MultipartBody.Part part(String path, String formKey) {
        File file = new File(path);
        return MultipartBody.Part.createFormData(formKey, file.getName(), RetrofitMutiPartTool.toRequestBody(file));
    }
}
