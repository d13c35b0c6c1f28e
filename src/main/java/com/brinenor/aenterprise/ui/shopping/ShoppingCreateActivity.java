package com.brinenor.aenterprise.ui.shopping;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.bean.UsableModelBean;
import com.brinenor.aenterprise.databinding.ShoppingCreateLayoutBinding;

/**
 * Creating an online-shopping preservation (extras flag "0" for the user, "1" for someone else,
 * and wgshBQUsableJson, the module); a later issue completes its form.
 */
public class ShoppingCreateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShoppingCreateLayoutBinding binding = DataBindingUtil.setContentView(this, R.layout.shopping_create_layout);
        UsableModelBean model = JSON.parseObject(getIntent().getStringExtra("wgshBQUsableJson"), UsableModelBean.class);
        binding.tvTitle.setText(model.getModelName() + ("1".equals(getIntent().getStringExtra("flag")) ? "（为他人办理）" : "（为本人办理）"));
        binding.imageback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
