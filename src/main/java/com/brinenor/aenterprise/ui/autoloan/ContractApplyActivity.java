package com.brinenor.aenterprise.ui.autoloan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brinenor.aenterprise.R;

/**
 * A matter's application: the service model it follows, for whom, and the matter's state; under it
 * each role of the model (the "json" extra, its predefined model) with that role's evidences and their kind.
 */
public class ContractApplyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contract_apply_layout);
        ((TextView) findViewById(R.id.title_name)).setText(getIntent().getStringExtra("modelName"));
        // a new matter (Home's car-loan tiles) has no customer, time or clerk yet: those stay empty
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.tv_detail)).setText("事项编号：" + extras.getInt("forensicId", 0)
                + "\n客户：" + extras.getString("customerName", "")
                + "\n创建时间：" + extras.getString("createtime", "")
                + "\n经办人：" + extras.getString("clerkUserName", ""));
        // Without the model json, only the header is shown.
        String json = getIntent().getStringExtra("json");
        if (json != null) {
            StringBuilder roles = new StringBuilder();
            // Line breaks are removed before parsing. The model must hold a "roles" array.
            JSONArray roleList = JSONObject.parseObject(json.replaceAll("\n", "")).getJSONArray("roles");
            for (int i = 0; i < roleList.size(); i++) {
                JSONObject role = roleList.getJSONObject(i);
                // One role per line, its evidences after "：" joined by "、", each with its
                // typeConfig in brackets, for example "A：x（t1）、y（t2）".
                roles.append(i == 0 ? "" : "\n").append(role.getString("name")).append("：");
                JSONArray evidences = role.getJSONArray("evidences");
                // A role without evidences shows only its name and "：".
                for (int m = 0; evidences != null && m < evidences.size(); m++) {
                    roles.append(m == 0 ? "" : "、").append(evidences.getJSONObject(m).getString("name"))
                            .append("（").append(evidences.getJSONObject(m).getString("typeConfig")).append("）");
                }
            }
            ((TextView) findViewById(R.id.tv_roles)).setText(roles);
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
