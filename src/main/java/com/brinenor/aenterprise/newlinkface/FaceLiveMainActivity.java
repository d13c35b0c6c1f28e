/*
 * Offers a choice of two face liveness checks and launches the chosen activity for a result under
 * request code 20. When any request-20 result arrives, it stamps a local time and a
 * server-adjusted time into SeverConfig. If the result carried an intent, it returns that intent's
 * facePath to this activity's own caller with result code 20 and closes.
 */
package com.brinenor.aenterprise.newlinkface;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.wbcloud.FaceVerifyDemoActivity;

import java.util.ArrayList;
import java.util.List;

//活体接口
public class FaceLiveMainActivity extends BaseActivity {

    private ImageView back;

    /**
     * Required by BaseActivity and left empty; all setup happens in onCreate.
     */
    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_live__activity);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FaceLiveMainActivity.this.finish();
            }
        });

    }


    /**
     * Direct entry to the second check, tagging the intent with type "1", which the picker path
     * does not send.
     */
    public void startLinkface(View view) {
        Intent intent = new Intent(FaceLiveMainActivity.this,
                MainTestActivity.class);
        intent.putExtra("type", "1");
        startActivityForResult(intent, 20);
    }


    public void selectface(View view) {
        selectfaceType();
    }


    /**
     * The listener maps the picked index back through the same providers list, so the labels
     * compared below must match the strings added here exactly; both branches reuse request code
     * 20 so onActivityResult handles them alike.
     */
    private void selectfaceType() {
        final List<String> providers = new ArrayList<>();
        providers.add("腾讯检测");
        providers.add("LINKFACE检测");
        OptionsPickerView picker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String provider = providers.get(options1);
                if ("腾讯检测".equals(provider)) {
                    Intent intent = new Intent(FaceLiveMainActivity.this, FaceVerifyDemoActivity.class);
                    startActivityForResult(intent, 20);
                }else if ("LINKFACE检测".equals(provider)) {
                    Intent intent = new Intent(FaceLiveMainActivity.this, MainTestActivity.class);
                    startActivityForResult(intent, 20);
                }
            }
        }).setTitleText("请选择以下第三方进行检测").setTitleSize(14)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLUE)
                .setContentTextSize(20).build();
        picker.setPicker(providers);
        picker.show();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked, so a cancelled check also refreshes the timestamps
        // below.
        if (requestCode == 20) {
            /* 记录当前的传入时间 */
            long currentTimestamp = System.currentTimeMillis() + SeverConfig.SeverTimeDifference;
            SeverConfig.faceVerifylocalTime = System.currentTimeMillis();
            SeverConfig.faceVerifyNtpTime = currentTimestamp;
            SeverConfig.faceVerifyserverTime = currentTimestamp;

            if (data != null) {
                // A bare intent hands on a null facePath, which the callers ignore.
                String facePath = data.getStringExtra("facePath");
                Intent intent = new Intent();
                Bundle bundleData = new Bundle();
                bundleData.putString("facePath", facePath);
                intent.putExtras(bundleData);
                setResult(20, intent);
                finish();
            }
        }
    }
}
