/*
 * Shows one block of HTML in a web view, chosen by an introduce type set before the view is
 * created. The company and team types fetch their HTML through AboutUsUtil and receive it in
 * OnGetAboutUs. The other types render HTML supplied by the caller, either through setWebHtml
 * before creation or by calling loadData afterwards. Before rendering, showWeb rewrites style
 * attributes, or inserts one before the first alt attribute, so the content stretches to the view
 * width.
 */
package com.android.appoint.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import com.android.appoint.app.BaseFragment;
import com.android.appoint.network.aboutus.AboutUsUtil;
import com.android.appoint.view.NoScrollWebView;
import com.android.common.utils.StringUtils;
import com.pelmeto.yuyuedao.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CompanyIntroduceFragment extends BaseFragment  implements AboutUsUtil.OnGetAboutUsListener{
    /**
     * Type codes chosen through setIntroduceType; onCreateView loads content by itself only for
     * types 1, 2, 4 and 6.
     */
    public static final int COMPANY_INTRODUCE_TYPE = 1;
    public static final int TEAM_INTRODUCE_TYPE = 2;
    public static final int VACCIN_DETAIL_TYPE = 3;
    public static final int VACCIN_ORDER_NOTICE_TYPE = 4;
    public static final int EXAM_DETIAL_TYPE = 5;
    public static final int EXAM_ORDER_NOTICE_TYPE = 6;
    private int mIntroduceType = COMPANY_INTRODUCE_TYPE;
    private NoScrollWebView mWebView;
    private boolean mIsShowOrderBtn;
    private View rootView;
    /**
     * Set once the web view exists; loadData checks it so that earlier calls do nothing.
     */
    private boolean mViewCreated = false;
    private String webHtml;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView  = inflater.inflate(getLayoutId(), container,false);
        mWebView = (NoScrollWebView) rootView.findViewById(R.id.webview);
        initWebView();
        initLayout();
        mViewCreated = true;
        // The company and team types ignore the html argument, so an empty string is passed.
        if(mIntroduceType == COMPANY_INTRODUCE_TYPE || mIntroduceType == TEAM_INTRODUCE_TYPE){
            loadData("");
        }else if(mIntroduceType == VACCIN_ORDER_NOTICE_TYPE || mIntroduceType == EXAM_ORDER_NOTICE_TYPE){
            // For the notice types, setWebHtml must be called before the view is created for
            // content to show here.
            loadData(webHtml);

        }

        return rootView;
    }

    public void setIntroduceType(int type){
        this.mIntroduceType = type;
    }

    public void setIsShowOrderBtn(boolean isShowOrderBtn){
        this.mIsShowOrderBtn = isShowOrderBtn;
    }

    /**
     * The company type asks the server with code 0 and the team type with code 1. Any other type
     * renders the given html at once and hides the loading indicator immediately.
     */
    public void loadData(String html){
        if(!mViewCreated){
            return;
        }
        showLoading();
        if(mIntroduceType == COMPANY_INTRODUCE_TYPE){
            AboutUsUtil.doAboutUsReq(this,0);
        }else if(mIntroduceType == TEAM_INTRODUCE_TYPE){
            AboutUsUtil.doAboutUsReq(this,1);
        }else {
            showWeb(html);
            hideLoading();
        }
    }


    private void initWebView(){
        WebSettings webSettings = mWebView.getSettings();
        mWebView.setDrawingCacheEnabled(true);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setDisplayZoomControls(false);  //不显示缩放按钮
        webSettings.setUseWideViewPort(true);
        webSettings.setSavePassword(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);// 设置支持javascript脚本
        // Text is drawn at twice its default size.
        webSettings.setTextZoom(200);  // 设置文本的缩放百分比 (默认100)
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(false);// 不支持缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        // Together with the wide viewport set above, this fits the page width to the view.
        webSettings.setLoadWithOverviewMode(true);// 适应内容
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        // 设置不加载https中的http资源
        if (Build.VERSION.SDK_INT >= 21) {
            // The API only exists from level 21 on.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Single-column layout makes the rendered content reflow to the view width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置WebChromeClient(wc)

        mWebView.setWebChromeClient(new WebChromeClient());
    }

    private void showWeb(String html) {
        if (StringUtils.isEmpty(html)) {
            return;
        }
        String text = html;
        // Every style attribute is replaced, matched non-greedily up to its closing quote; for
        // example style="width:300px" becomes style="width:100%;height:auto;". Only when no style
        // is present is a full-width style inserted, and then only before the first alt=.
        if (html.contains("style=")) {
            String regex = "style=\".*?\"";
            text = regReplace(html, regex, "style=\"width:100%;height:auto;\"");
        } else if (html.contains("alt=")) {
            int index = html.indexOf("alt=");
            if (index >= 0) {
                text = html.substring(0, index) + "style=\"width: 100%;float:left;\" " + html.substring(index);
            }
        }
        // With a null base URL, relative paths in the HTML have no site to resolve against.
        mWebView.loadDataWithBaseURL(null,text, "text/html", "utf-8", null);
    }

    /**
     * Compiles the pattern on every call and replaces all of its matches in the input.
     */
    public static String regReplace(String pInput, String pRegex, String pReplace) {
        Pattern pattern = Pattern.compile(pRegex);
        Matcher matcher = pattern.matcher(pInput);
        return matcher.replaceAll(pReplace);
    }


    public void setWebHtml(String html){
        webHtml = html;
    }

    @Override
    public void requestData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_company_team_introduce;
    }

    @Override
    public void initLayout() {

    }

    @Override
    public void refreshDataFragmentVisible() {

    }

    @Override
    public void OnGetAboutUs(final String infoHtml,final String errorStr) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // The HTML takes precedence over the error text; when both are empty, only the
                // loading indicator is hidden.
                if(!TextUtils.isEmpty(infoHtml)){
                    showWeb(infoHtml);
                }else if(!TextUtils.isEmpty(errorStr)){
                    showToast(errorStr);
                }
            }
        });
    }
}
