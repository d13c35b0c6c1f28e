package com.brinenor.aenterprise.ui.autoloan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinenor.aenterprise.R;

/**
 * A matter's application: the service model it follows, for whom, and the matter's state.
 */
public class ContractApplyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contract_apply_layout);
        ((TextView) findViewById(R.id.title_name)).setText(getIntent().getStringExtra("modelName"));
        ((TextView) findViewById(R.id.tv_detail)).setText("事项编号：" + getIntent().getIntExtra("forensicId", 0)
                + "\n客户：" + getIntent().getStringExtra("customerName")
                + "\n创建时间：" + getIntent().getStringExtra("createtime")
                + "\n经办人：" + getIntent().getStringExtra("clerkUserName"));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
