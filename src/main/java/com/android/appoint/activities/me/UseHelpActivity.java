/*
 * Shows the usage help screen. initLayout binds the back button and WebView, shows a loading
 * indicator and starts the UseHelpModel request with this activity as the listener. UseHelpResult
 * runs its work on the UI thread, hides the indicator, and then either renders the help HTML or
 * toasts the message when no response arrived.
 */
package com.android.appoint.activities.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.android.appoint.app.BaseActivity;
import com.android.appoint.entity.me.personal.UseHelpInfoResp;
import com.android.appoint.model.UseHelpModel;
import com.android.common.utils.AndroidUtil;
import com.android.common.utils.StatusBarUtil;
import com.pelmeto.yuyuedao.R;

/**
 * 使用帮助界面
 */
public class UseHelpActivity extends BaseActivity implements View.OnClickListener,UseHelpModel.UseHelpListener{
    private ImageView iv_back;
    private WebView web_view;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);

        /*******动态获取状态栏高度*****/
        View viewById = findViewById(R.id.statebar);
        // Pushes the statebar spacer down to the actual status bar height, which the translucent
        // status bar would otherwise cover; the layout must already be set when super.onCreate
        // returns.
        int statusBarHeight = AndroidUtil.getStatusBarHeight(this);
        viewById.getLayoutParams().height = statusBarHeight;

    }

    @Override
    protected void initLayout() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        web_view = (WebView) findViewById(R.id.web_view);

        iv_back.setOnClickListener(this);

        showLoading();
        UseHelpModel.doPostUseHelpMobile(this);
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_use_help;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void UseHelpResult(final UseHelpInfoResp rsp, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                if(rsp!=null){
                    // Applies the same tag stripping as the terms screen, so "x<br/>y" becomes
                    // "xy". The HTML comes from rsp.Data.Content and loads as UTF-8 text/html with
                    // no base URL.
                    String replace = rsp.Data.Content.replace("<br />", "").replace("<br/>","");
                    web_view.loadDataWithBaseURL(null, replace, "text/html","utf-8", null);
                }else {
                    showToast(msg);
                }
            }
        });
    }
}
