/*
 * Displays an HTML string fetched by XiaoDaoModel inside a WebView. initLayout configures the
 * WebView, shows loading and sends the request. onGetXiaoDaoCb then, on the UI thread, hides
 * loading and passes the content to showWeb, which widens empty inline styles and loads the string
 * directly as HTML.
 */
package com.android.appoint.activities.me.personal;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.appoint.app.BaseActivity;
import com.android.appoint.network.xiaodao.XiaoDaoModel;
import com.android.appoint.view.NoScrollWebView;
import com.android.common.utils.AndroidUtil;
import com.android.common.utils.StatusBarUtil;
import com.pelmeto.yuyuedao.R;

public class XiaoDaoActivity extends BaseActivity implements View.OnClickListener, XiaoDaoModel.GetXiaoDaoListener {
    private WebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xiaodao;
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void initLayout() {

        View view = findViewById(R.id.statebar);
        int statusBarHeight = AndroidUtil.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = statusBarHeight;

        findViewById(R.id.left_back).setOnClickListener(this);
        ((TextView) findViewById(butterknife.R.id.title)).setText("小道文库");

        // The view is a NoScrollWebView but is kept as a plain WebView, since only WebView methods
        // are used.
        mWebView = (NoScrollWebView) findViewById(R.id.webview);
        initWebView();

        // Loading appears before the request and is hidden in onGetXiaoDaoCb.
        showLoading();
        XiaoDaoModel.doGetXiaoDaoReq(this);
    }

    private void initWebView() {
        // Several settings are applied more than once, and the last call wins: overview mode ends
        // up on, while wide viewport, zoom and DOM storage stay enabled and file access stays off.
        WebSettings webSettings = mWebView.getSettings();
        mWebView.setDrawingCacheEnabled(true);
        // 是否以概览模式加载页面
        webSettings.setLoadWithOverviewMode(false);
        // 设置WebView是否支持缩放
        webSettings.setSupportZoom(true);
        // 启用内置的缩放装置
        webSettings.setBuiltInZoomControls(true);
        // 是否显示缩放按钮，默认true
        webSettings.setDisplayZoomControls(false);
        // 是否使用优宽的视口
        webSettings.setUseWideViewPort(true);
        // 是否保存密码
        webSettings.setSavePassword(true);
        // 是否可以使用地本地定位
        webSettings.setGeolocationEnabled(true);
        // 是否使用Dom缓存
        webSettings.setDomStorageEnabled(true);
        // 启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 文字缩放200%
        webSettings.setTextZoom(200);
        // Text zoom was set to 200 just before this, so text is drawn at twice its normal size,
        // apart from any page zoom.
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);

        // 使用宽视图端口 也就是直接缩放网页内容
        webSettings.setUseWideViewPort(true);
        // 支持缩放
        webSettings.setSupportZoom(true);
        // 打开隐藏缩放控件
        webSettings.setBuiltInZoomControls(true);
        //打开dom缓存
        webSettings.setDomStorageEnabled(true);
        // 开启多窗口
        webSettings.setSupportMultipleWindows(true);
        // 关闭文件访问
        webSettings.setAllowFileAccess(false);
        // 扩大比例的缩放显示在很多网站查看时，因为手机屏幕太小，比例小一点或则大一点都不能符合需求
        // 这时候将这两个设置为true就能实现从小到大都适配的操作
        webSettings.setUseWideViewPort(true);
        // This true overrides the earlier false, so pages load zoomed out to fit the view width.
        webSettings.setLoadWithOverviewMode(true);
        // 关闭文件访问
        webSettings.setAllowFileAccess(false);
        // 打开js窗口自动打开
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        //5.0 以上以兼容模式加载混合内容
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21, mixed content uses compatibility mode, so an HTTPS page may load some
            // HTTP resources instead of having them all blocked.
            WebSettings settings = mWebView.getSettings();
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // SINGLE_COLUMN lays the content out in one column as wide as the view.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * Only the exact text style="" is rewritten. For example, <img style="" src="a.png"> becomes
     * <img style='width:100%;height:auto;' src="a.png">, which spans the view width and keeps the
     * aspect ratio; non-empty styles are left alone.
     */
    private void showWeb(String msg) {
        String bodysString = msg;
        // 空style替换为宽度自适应
        bodysString = bodysString.replace("style=\"\"", "style='width:100%;height:auto;'");

        // With a null base URL the page gets about:blank as its base, so relative URLs in the
        // content have no server to resolve against.
        mWebView.loadDataWithBaseURL(null, bodysString, "text/html", "utf-8", null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
        }
    }

    @Override
    public void onGetXiaoDaoCb(final String content) {
        // Posted to the UI thread because WebView calls must run there; loading is hidden before
        // the content is shown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                showWeb(content);
            }
        });
    }
}
