/*
 * Shows the service terms screen. initLayout binds the views, shows a loading indicator and starts
 * the ServiceOrdinanceModel request with this activity as the listener. ServiceOrdinanceResult
 * switches to the UI thread and hides the indicator. It then either renders the returned HTML in
 * the WebView or toasts the error message. requestData stays empty because the request is already
 * fired from initLayout.
 */
package com.android.appoint.activities.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.android.appoint.app.BaseActivity;
import com.android.appoint.model.ServiceOrdinanceModel;
import com.android.common.utils.AndroidUtil;
import com.android.common.utils.StatusBarUtil;
import com.pelmeto.yuyuedao.R;

/**
 * 服务条例界面
 */
public class ServiceOrdinanceActivity extends BaseActivity implements View.OnClickListener, ServiceOrdinanceModel.ServiceOrdinanceListener {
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
        // The statebar spacer is sized to the real status bar height because the status bar is
        // translucent and the root view does not fit system windows; this lookup needs the content
        // view to be in place once super.onCreate returns.
        int statusBarHeight = AndroidUtil.getStatusBarHeight(this);
        viewById.getLayoutParams().height = statusBarHeight;

    }

    @Override
    protected void initLayout() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        web_view = (WebView) findViewById(R.id.web_view);

        iv_back.setOnClickListener(this);

        showLoading();
        ServiceOrdinanceModel.doPostMePersonalMobile(this);
    }

    @Override
    protected void requestData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void ServiceOrdinanceResult(final String rspStr, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                if (rspStr != null) {
                    // Only the two spellings "<br />" and "<br/>" are removed, so "a<br />b"
                    // renders as "ab" while a bare "<br>" stays. With a null base URL, relative
                    // links in the HTML have nothing to resolve against.
                    String replace = rspStr.replace("<br />", "").replace("<br/>","");
                    web_view.loadDataWithBaseURL(null, replace, "text/html", "utf-8", null);
                } else {
                    showToast(msg);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_ordinance;
    }
}
