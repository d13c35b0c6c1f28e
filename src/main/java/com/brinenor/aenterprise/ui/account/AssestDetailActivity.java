/*
 * Shows a paged list of the user's asset-flow records, fetched through AssetFlowPresenter, which
 * calls back into showAssetFlow or AssetFlowFail. The page counter is shared state: onCreate asks
 * for page 1, and each pull-up raises it by one before asking again. The callbacks use the counter
 * to decide whether to replace or append rows. Rows gather in assetFlowBean, and the whole list is
 * handed to the QuickAdapter after each non-empty page.
 */
package com.brinenor.aenterprise.ui.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.ui.request.AssetFlowRequest;
import com.brinenor.aenterprise.ui.response.AssetFlowResponse;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.PowerfulRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.guhy.swiperefresh.SwipeRefreshPlus;

public class AssestDetailActivity extends Activity implements AssetFlowContract.View {
    /**
     * Holds every row loaded so far across pages; the adapter is refilled from this list, not from
     * single pages.
     */
    private List<AssetFlowResponse.AssetFlowBean> assetFlowBean;
    private QuickAdapter mAdapter;
    private AssetFlowPresenter assetFlowPresenter;
    /**
     * 1-based number of the most recently requested page; size is the number of rows asked for per
     * page.
     */
    private int page = 1;
    private int size=15;
    private int userId;
    private SwipeRefreshPlus swipeRefreshLayout;
    private PowerfulRecyclerView mRvNews;
    private ImageView imageback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assest_detail_itemlist);
        imageback=findViewById(R.id.imageback);
        swipeRefreshLayout=findViewById(R.id.refresh_layout);
        mRvNews=findViewById(R.id.rv_news);
       assetFlowBean=new ArrayList<>();
        mAdapter=new QuickAdapter();
        mRvNews.setAdapter(mAdapter);
        assetFlowPresenter=new AssetFlowPresenter(this);
        // The user id comes from the stored "uid" preference and defaults to "0" when absent; the
        // stored value must parse as an int, or parseInt throws.
        userId=Integer.parseInt(SharedPreferencesUtils.getParam(this, "uid", "0").toString());
        AssetFlowRequest assetFlowRequest=new AssetFlowRequest(page,size,userId);
        assetFlowPresenter.getAssetFlow(assetFlowRequest);
        swipeRefreshLayout.setRefreshColorResources(R.color.blue_bg);
        swipeRefreshLayout.setLoadMoreColorResources(R.color.blue_bg);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {

            @Override
            public void onPullDownToRefresh() {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        //refresh complete
                        swipeRefreshLayout.setRefresh(false);
                    }
                }, 500);
            }

            @Override
            public void onPullUpToRefresh() {
                // The page is raised before the request, so the request asks for the next page,
                // e.g. page 2 on the first pull-up.
                page++;
                AssetFlowRequest assetFlowRequest=new AssetFlowRequest(page,size,userId);
                assetFlowPresenter.getAssetFlow(assetFlowRequest);
                // The load-more spinner stops after a fixed 1000 ms, whether or not the response
                // has arrived.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        //load more finish
                        swipeRefreshLayout.stopLoading();
                    }
                }, 1000);
            }
        });
      imageback.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              finish();
          }
      });
    }

    @Override
    public void showAssetFlow(AssetFlowResponse response) {
   // A non-empty page is merged into the list; an empty one is taken as the end of the data and
   // shows the no-more footer instead.
   if(response.getData().size()>0){
       // On page 1 the old rows are dropped, so a first load replaces the list while later pages
       // add to it: pages 1 and 2 of 15 rows give 30 rows.
       if (page == 1) {
           assetFlowBean.clear();
       }
       assetFlowBean.addAll(response.getData());
       mAdapter.replaceData(assetFlowBean);
   }else {
       // The footer view is inflated anew each time an empty page arrives, sized to full width and
       // content height.
       final View noMore = LayoutInflater.from(this).inflate(R.layout.no_more_layout, null, false);
       final ViewGroup.LayoutParams lpn = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
       swipeRefreshLayout.setNoMoreView(noMore, lpn);
       swipeRefreshLayout.showNoMore(true);
   }
    }

    @Override
    public void AssetFlowFail(Throwable e) {
        // The failed page is asked again on the next pull-up.
        if (page > 1) {
            // Page 1 is left as it is, so the counter never drops below 1.
            page--;
        }
        UIUtils.showErrorToast(this, e);
    }


    public class QuickAdapter extends BaseQuickAdapter<AssetFlowResponse.AssetFlowBean, BaseViewHolder> {

        public QuickAdapter() {
            super(R.layout.item_assetflow_text);
        }

        @Override
        protected void convert(BaseViewHolder holder, AssetFlowResponse.AssetFlowBean assetFlowBean) {
            try {
                holder.setText(R.id.showyear,assetFlowBean.getRemark());
                holder.setText(R.id.tvkoufei,""+assetFlowBean.getAmount());
                holder.setText(R.id.tvyue,"余额："+assetFlowBean.getAvailableAmount());
                holder.setText(R.id.tvpaytime,assetFlowBean.getTime());
            }catch (Exception e){
                // An exception while binding is printed and swallowed, so one bad record leaves
                // its row partly filled instead of stopping the list.
                e.printStackTrace();
            }
        }

    }
}
