/*
 * Lists the company scopes held by the application and checks the one whose code matches the saved
 * preference. A tap saves the tapped scope's code at once and passes it to the listener registered
 * through the static setter. There is no confirm step, so every tap saves.
 */
package com.brinenor.aenterprise.ui.userinformation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.bean.CompanyScope;
import com.brinenor.aenterprise.databinding.ActivitySettingLayoutBinding;
import com.brinenor.aenterprise.listener.OnSelectListener;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings: the scopes the company is authorised for; choosing one keeps it (pref scode) and
 * tells Home, which reloads its lists.
 */
public class SettingActivity extends Activity {

    /**
     * Static, so the listener set by another screen before this one opens is the one called.
     */
    private static OnSelectListener selectListener;

    public static void setSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySettingLayoutBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_setting_layout);
        binding.imageback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The application's shared list is read as it is; positions in the list view map
        // one-to-one onto it.
        final ArrayList<CompanyScope> scopes = BaseApplication.companyScopes;
        String scode = SharedPreferencesUtils.getParam(this, "scode", "").toString();
        List<String> names = new ArrayList<>();
        for (CompanyScope scope : scopes) {
            names.add(scope.getName());
        }
        binding.lvScope.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        binding.lvScope.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // Runs after setAdapter, so the checks apply to rows that already exist. In single-choice
        // mode, checking one row clears the others, so if two scopes shared the saved code, the
        // later one would stay checked.
        for (int i = 0; i < scopes.size(); i++) {
            binding.lvScope.setItemChecked(i, scopes.get(i).getCode().equals(scode));
        }
        binding.lvScope.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes scopes directly, which works because names was built from
                // scopes in the same order.
                String code = scopes.get(position).getCode();
                // Saves the code and calls the listener even when the already-chosen scope is
                // tapped again.
                SharedPreferencesUtils.setParam(SettingActivity.this, "scode", code);
                if (selectListener != null) {
                    selectListener.OnSelectClick(code);
                }
            }
        });
    }
}
