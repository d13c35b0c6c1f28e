/*
 * Shows the outcome of a company enrollment and offers a way back to the main screen. The result
 * text changes only when the intent's code extra is "1"; any other value, or no extra, keeps the
 * layout's own text.
 */
package com.brinenor.aenterprise.ui.enotary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.ui.MainActivity;

/**
 * The company enrollment's result; code "1": submitted, the office reviews it.
 */
public class CompanyAnthResultActivity extends BaseActivity {

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_anth_result_layout);
        // Calling equals on the literal means a missing extra (null) just skips the branch.
        if ("1".equals(getIntent().getStringExtra("code"))) {
            ((TextView) findViewById(R.id.tv_result)).setText("企业信息已提交，审核中");
        }
        findViewById(R.id.btn_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CompanyAnthResultActivity.this, MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and finishes
                // the enrollment screens above it, instead of stacking a second main screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
