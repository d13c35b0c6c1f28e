/*
 * Parses the module passed in as JSON and titles the screen according to whether the case is for
 * the user or for someone else. It then immediately asks the server to create a forensic of that
 * module for the stored user id. On success it opens the details screen with the new forensic id
 * and finishes, so this screen drops out of the back stack. On a server error or a network failure
 * it only shows a toast and stays open.
 */
package com.brinenor.aenterprise.ui.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.bean.UsableModelBean;
import com.brinenor.aenterprise.databinding.ShoppingCreateLayoutBinding;
import com.brinenor.aenterprise.ui.evidencedetail.EvidenceParticularsActivity;
import com.brinenor.aenterprise.ui.request.CreateForensicRequest;
import com.brinenor.aenterprise.ui.response.CreateForensicResponse;
import com.brinenor.aenterprise.ui.services.HomeService;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.UIUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creating an online-shopping preservation (extras flag "0" for the user, "1" for someone else,
 * and wgshBQUsableJson, the module): a new forensic of the module, then its matter's screen, where
 * the order number and the express company and number are filled.
 */
public class ShoppingCreateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShoppingCreateLayoutBinding binding = DataBindingUtil.setContentView(this, R.layout.shopping_create_layout);
        // The wgshBQUsableJson extra is required, because the next line dereferences the parsed
        // model.
        UsableModelBean model = JSON.parseObject(getIntent().getStringExtra("wgshBQUsableJson"), UsableModelBean.class);
        // Any flag other than "1", a missing one included, gets the for-yourself suffix.
        binding.tvTitle.setText(model.getModelName() + ("1".equals(getIntent().getStringExtra("flag")) ? "（为他人办理）" : "（为本人办理）"));
        binding.imageback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getParam's result is turned into text and parsed, so it must hold digits; with no saved
        // uid, the default "0" gives 0.
        final int uid = Integer.parseInt(SharedPreferencesUtils.getParam(this, "uid", "0").toString());
        OkHttpUtils.getJsonInstance().create(HomeService.class).createForensic(new CreateForensicRequest(uid, model.getId())).enqueue(new Callback<CreateForensicResponse>() {
            @Override
            public void onResponse(Call<CreateForensicResponse> call, Response<CreateForensicResponse> response) {
                CreateForensicResponse body = response.body();
                // The body is read first, but nothing is shown or started if the user left while
                // the call was in flight.
                if (isFinishing()) {
                    return;
                }
                // retCode 0 is the only success. A missing body, as with a non-2xx response, falls
                // back to the fixed failure text.
                if (body == null || body.getRetCode() != 0) {
                    UIUtils.showToast(ShoppingCreateActivity.this, body == null ? "创建取证失败" : body.getRetMsg());
                    return;
                }
                Intent intent = new Intent(ShoppingCreateActivity.this, EvidenceParticularsActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("forensicId", body.getData());
                startActivity(intent);
                // Finishing here means that going back from the details screen returns to whatever
                // opened this one.
                finish();
            }

            @Override
            public void onFailure(Call<CreateForensicResponse> call, Throwable t) {
                // After a network failure the screen stays open, and the user can only leave by
                // the back button.
                UIUtils.showToast(ShoppingCreateActivity.this, "网络连接失败");
            }
        });
    }
}
