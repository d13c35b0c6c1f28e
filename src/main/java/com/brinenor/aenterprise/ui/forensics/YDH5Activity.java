/*
 * Shows one fixed HTTPS page in a WebView with zoom on, file access off and three named script
 * interfaces removed. initWebView then keeps every link inside the WebView, drives the progress
 * bar and turns JavaScript on before the page loads. Both the complete and back buttons close the
 * screen with result code 10002.
 */
package com.brinenor.aenterprise.ui.forensics;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.databinding.YdApplyforLayoutBinding;

/**
 * 移动H5界面
 */
public class YDH5Activity extends BaseActivity {
    private YdApplyforLayoutBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this, R.layout.yd_applyfor_layout);
        WebSettings webSetting = binding.webview.getSettings();
        //允许JS自动打开新窗口
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //自适应屏幕
        webSetting.setUseWideViewPort(true);
        // Together with the wide viewport, zooms out so the page's width fits the screen.
        webSetting.setLoadWithOverviewMode(true);

        // 隐藏网页缩放按钮
        webSetting.setDisplayZoomControls(false);

        //是否支持JS
        webSetting.setJavaScriptEnabled(false);

        // 禁止本地文件访问
        webSetting.setAllowFileAccess(false);

        //启用内置缩放
        webSetting.setBuiltInZoomControls(true);

        //是否支持缩放
        webSetting.setSupportZoom(true);

        //不保存密码
        webSetting.setSavePassword(false);

        //布局算法
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // 移除系统注入的JS接口
        binding.webview.removeJavascriptInterface("searchBoxJavaBridge_");
        binding.webview.removeJavascriptInterface("accessibility");
        binding.webview.removeJavascriptInterface("accessibilityTraversal");

        //H5的进度
        initWebView();
        // Loaded after initWebView, so the link handling, progress clients and JavaScript setting
        // already apply to the first page.
        binding.webview.loadUrl("https://hdh.10086.cn/jz2018/index.jsp");

        binding.complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons return 10002, so the caller cannot tell which one was pressed.
                YDH5Activity.this.setResult(10002);
                YDH5Activity.this.finish();
            }
        });
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YDH5Activity.this.setResult(10002);
                YDH5Activity.this.finish();
            }
        });
    }


    private void initWebView(){

        binding.webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link opens in this same WebView; returning true stops the system from
                // handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });

        // Overrides the false set in onCreate; because this runs before loadUrl, the page always
        // loads with JavaScript on.
        binding.webview.getSettings().setJavaScriptEnabled(true);


        binding.webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 100 hides the bar; any lower value shows it with that progress, so it reappears
                // on each new load.
                if (newProgress == 100) {
                    binding.progressBar1.setVisibility(View.GONE);
                } else {
                    binding.progressBar1.setVisibility(View.VISIBLE);
                    binding.progressBar1.setProgress(newProgress);
                }
            }
        });


    }


    /**
     * Empty; setup is done in onCreate.
     */
    @Override
    protected void init() {

    }
}
