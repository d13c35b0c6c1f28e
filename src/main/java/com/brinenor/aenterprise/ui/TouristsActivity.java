/*
 * Guest landing screen: shows an institution name picked by SeverConfig.AppStyle and a fixed grid
 * of nine evidence-collection tiles. Every tile leads to LoginActivity, so none of the modules can
 * be used from here.
 */
package com.brinenor.aenterprise.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.HomeAdapter;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.HomeDisplaysBean;
import com.brinenor.aenterprise.ui.login.LoginActivity;
import com.brinenor.aenterprise.view.PowerfulRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TouristsActivity extends BaseActivity{

    private HomeAdapter homeAdapter;
    private PowerfulRecyclerView new_list;
    /**
     * Left empty; all setup happens in onCreate.
     */
    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tourists);
        new_list = (PowerfulRecyclerView) findViewById(R.id.new_list);
        TextView notaryname = (TextView) findViewById(R.id.notaryname);
        // An AppStyle not matched below, or null, leaves whatever text the layout gives
        // notaryname.
        String newAppStyle = SeverConfig.AppStyle;
        // Checks are exact, case-sensitive string matches against six style codes, tried in order.
        if ("NBXY".equals(newAppStyle)) {
            notaryname.setText("示例机构A");
        } else if ("NMMZ".equals(newAppStyle)) {
            notaryname.setText("示例机构B");
        } else if ("NBYX".equals(newAppStyle)) {
            notaryname.setText("示例机构C");
        } else if ("NBYY".equals(newAppStyle)) {
            notaryname.setText("示例机构D");
        } else if ("JHYW".equals(newAppStyle)) {
            notaryname.setText("示例机构E");
        } else if ("SHSJ".equals(newAppStyle)) {
            notaryname.setText("示例机构F");
        }
        List<HomeDisplaysBean> list = new ArrayList<>();
        // Each index 0 to 8 has its own branch, giving a type code and label per tile; raising the
        // loop bound without adding a branch would add a tile with neither set.
        for(int i=0;i<9;i++){
            HomeDisplaysBean homeDisplaysBean = new HomeDisplaysBean();
            if(i==0){
                homeDisplaysBean.setMoudletType("PZ");
                homeDisplaysBean.setMoudleName("拍照取证");
            }else if(i==1){
                homeDisplaysBean.setMoudletType("LY");
                homeDisplaysBean.setMoudleName("录音取证");
            }else if(i==2){
                homeDisplaysBean.setMoudletType("LX");
                homeDisplaysBean.setMoudleName("视频取证");
            }else if(i==3){
                homeDisplaysBean.setMoudletType("ZFY");
                homeDisplaysBean.setMoudleName("执法仪取证");
            }else if(i==4){
                homeDisplaysBean.setMoudletType("DHLY");
                homeDisplaysBean.setMoudleName("电话录音");
            }else if(i==5){
                homeDisplaysBean.setMoudletType("YYQZ");
                homeDisplaysBean.setMoudleName("应用取证");
            }else if(i==6){
                homeDisplaysBean.setMoudletType("WYQZ");
                homeDisplaysBean.setMoudleName("网页取证");
            }else if(i==7){
                homeDisplaysBean.setMoudletType("SPJDQZ");
                homeDisplaysBean.setMoudleName("协助取证");
            }else if(i==8){
                homeDisplaysBean.setMoudletType("YDLY");
                homeDisplaysBean.setMoudleName("移动录音");
            }
            list.add(homeDisplaysBean);
        }
        // HomeAdapter is built with this activity as context and receives the list through
        // replaceData rather than its constructor.
        homeAdapter = new HomeAdapter(this);
        // Three columns over nine tiles gives three full rows.
        new_list.setLayoutManager(new GridLayoutManager(this, 3));
        // The list is loaded into the adapter before it is attached, so the grid shows all nine
        // tiles on first layout.
        homeAdapter.replaceData(list);
        new_list.setAdapter(homeAdapter);
        homeAdapter.notifyDataSetChanged();
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(TouristsActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });

    }
}
