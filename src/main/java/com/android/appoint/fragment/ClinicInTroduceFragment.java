/*
 * Shows a clinic introduction as HTML in a WebView. onCreateView inflates the layout, and
 * initLayout finds the WebView and applies its settings, so showWebView loads content only once
 * that view exists. showWebView rewrites the markup so that images fit the width, drops line-break
 * tags and loads the result with no base URL.
 */
package com.android.appoint.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.appoint.app.BaseFragment;
import com.pelmeto.yuyuedao.R;

public class ClinicInTroduceFragment extends BaseFragment {

    private WebView mWebView;
    private View mRootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initLayout must run after inflation because it looks up the WebView in mRootView.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        initLayout();
        return mRootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_clinic_introduce;
    }

    @Override
    public void initLayout() {
        mWebView = mRootView.findViewById(R.id.introduce_text);
        initWebView();
    }


    @Override
    public void refreshDataFragmentVisible() {

    }

    @Override
    public void requestData() {

    }

    /**
     * Several settings here are set more than once, and the last call wins. For example, overview
     * mode ends up true because of the later setLoadWithOverviewMode(true).
     */
    private void initWebView() {
        //noinspection deprecation
        WebSettings webSettings = mWebView.getSettings();
        mWebView.setDrawingCacheEnabled(true);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSavePassword(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setJavaScriptEnabled(true); // 支持js

        webSettings.setTextZoom(200); // 设置文字大小为网页默认文字大小的200%

        webSettings.setDatabaseEnabled(true); // 开启 database storage API 功能

        webSettings.setAppCacheEnabled(true); // 开启 Application Caches 功能


        webSettings.setUseWideViewPort(true); // 自适应屏幕
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        webSettings.setDomStorageEnabled(true); // 支持 html5 API

        webSettings.setSupportMultipleWindows(true); // 支持多窗口


        webSettings.setAllowFileAccess(true); // 支持文件访问
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);

        // 5.0 及以上不加载混合内容
        if (Build.VERSION.SDK_INT >= 21) {
            // An HTTPS page loads no HTTP resources on API 21 and above.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mWebView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * content must not be null, because it is read with contains before any check. The rewriting
     * happens before the mWebView null check, so a call made before onCreateView does the work and
     * then loads nothing.
     */
    public void showWebView(String content) {
        String data;
        // Any style= in the markup picks this branch, but only empty style attributes are
        // rewritten. For example, <img style=""> becomes <img style='width:100%;height:auto;'>,
        // while a non-empty style stays as it is and no alt= insertion follows.
        if (content.contains("style=")) {
            data = content.replace("style=\"\"", "style='width:100%;height:auto;'");
        } else {
            // Only the first alt= is used. The inserted text adds a style attribute just before
            // it, for example src="a.png" alt= becomes src="a.png"
            // style="width: 100%;float:left " alt=.
            int imgIndex = content.indexOf("alt=");
            // Without alt= the content is loaded unchanged, apart from the break-tag removal
            // below.
            if (imgIndex < 0) {
                data = content;
            } else {
                String leftData = content.substring(0, imgIndex);
                leftData += "style=\"width: 100%;float:left \" ";
                String rightData = content.substring(imgIndex);
                data = leftData + rightData;
            }
        }
        if (mWebView == null)
            return;
        // Only these two spellings of the break tag are removed; other forms such as <br> stay.
        data = data.replace("<br />", "").replace("<br/>", ""); // 去掉换行标签
        // With a null base URL, the WebView resolves relative paths in the content against
        // about:blank.
        mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }
}
