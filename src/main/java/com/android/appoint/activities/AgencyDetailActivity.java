/*
 * Shows the details of one agency. initLayout wires the views, configures the WebView, reads the
 * agency id from the launching intent and starts the request through AgencyDetailUtil, with this
 * activity as the listener. OnGetAgencyDetail moves the result onto the UI thread and hides the
 * loading indicator in both outcomes. On success it fills the name, address, image banner and HTML
 * synopsis; on failure it shows msg as a toast. requestData is empty because loading starts from
 * initLayout.
 */
package com.android.appoint.activities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.appoint.app.BaseActivity;
import com.android.appoint.network.AgencyDetail.AgencyDetailRsp;
import com.android.appoint.network.AgencyDetail.AgencyDetailUtil;
import com.android.appoint.view.ClinicDetailBannerViewHolder;
import com.android.common.bannerView.MZBannerView;
import com.android.common.bannerView.holder.MZHolderCreator;
import com.android.common.utils.AndroidUtil;
import com.android.common.utils.StatusBarUtil;
import com.pelmeto.yuyuedao.R;

import java.util.List;

/**
 * 中介详情页
 */

public class AgencyDetailActivity extends BaseActivity implements View.OnClickListener, AgencyDetailUtil.GetAgencyDetailListener {

    /**
     * Agency id sent with the request; it is 0 when the intent carries no "agency_id_intent_key"
     * extra.
     */
    private int mMid;

    private TextView mTitleTv, mName, mAddress;

    private MZBannerView mAgencyImgBanner;

    private WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agency_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view does not fit system windows and the status bar is translucent, so the
        // content is drawn under the status bar; initLayout offsets it with the statebar view.
        StatusBarUtil.setRootViewFitsSystemWindows(AgencyDetailActivity.this, false);
        StatusBarUtil.setTranslucentStatus(AgencyDetailActivity.this);
        StatusBarUtil.setStatusBarDarkTheme(AgencyDetailActivity.this, false);
    }

    @Override
    protected void initLayout() {
        findViewById(R.id.left_back).setOnClickListener(this);
        View statebar = findViewById(R.id.statebar);
        int statusBarHeight = AndroidUtil.getStatusBarHeight(AgencyDetailActivity.this);
        // Sets the placeholder's height to the status bar height so the title row sits just below
        // the translucent bar.
        statebar.getLayoutParams().height = statusBarHeight;
        mTitleTv = findViewById(R.id.title);
        mTitleTv.setText("中介详情");

        mName = findViewById(R.id.agency_name);
        mAddress = findViewById(R.id.address);

        mAgencyImgBanner = findViewById(R.id.agency_image);
        mWebView = findViewById(R.id.agency_introduce);
        // Must run before any showWebView call so the HTML is rendered with these settings.
        initWebView();

        // Read before loadData because loadData sends mMid.
        mMid = getIntent().getIntExtra("agency_id_intent_key", 0);
        loadData();
    }

    @Override
    protected void requestData() {

    }

    private void loadData() {
        // Paired with hideLoading in OnGetAgencyDetail, which runs on both success and failure.
        showLoading();
        AgencyDetailUtil.doGetAgencyDetailReq(AgencyDetailActivity.this, mMid);
    }

    /**
     * Created on the first createViewHolder call, and that same instance is returned on every
     * later call.
     */
    ClinicDetailBannerViewHolder viewHolder;

    /**
     * data is the ShowImg list from the response; start is called after setPages so the banner
     * begins with the new pages.
     */
    private void loadBanner(final List<String> data) {
        mAgencyImgBanner.setPages(data, new MZHolderCreator<ClinicDetailBannerViewHolder>() {
            @Override
            public ClinicDetailBannerViewHolder createViewHolder() {
                if (viewHolder == null) {
                    viewHolder = new ClinicDetailBannerViewHolder();
                }
                return viewHolder;
            }
        });
        mAgencyImgBanner.start();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        mWebView.setDrawingCacheEnabled(true);
        settings.setLoadWithOverviewMode(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSavePassword(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        // Text zoom is a percentage, so 200 draws text at twice the normal size.
        settings.setTextZoom(200);
      
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);

        settings.setUseWideViewPort(true); //设置webview推荐使用的窗口
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setAllowFileAccess(true); // 允许访问文件
        settings.setUseWideViewPort(true);
        // This later call replaces the false set earlier, so overview mode ends up enabled.
        settings.setLoadWithOverviewMode(true); // 缩放到屏幕的大小
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);

        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mWebView.setWebChromeClient(new WebChromeClient());
    }

    public void showWebView(String data) {
        // Only the exact text style="" is rewritten, for example <img style="" src=...> becomes
        // <img style='width:100%;height:auto;' src=...>, so such elements fill the width. data
        // must not be null, because replace is called on it directly.
        String newData = data.replace("style=\"\"", "style='width:100%;height:auto;'");
        // A null base URL loads the string as UTF-8 HTML with no page address.
        mWebView.loadDataWithBaseURL(null, newData, "text/html", "utf-8", null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // left_back is the only view that registers this listener.
        if (id == R.id.left_back) {
            finish();
        }
    }

    @Override
    public void OnGetAgencyDetail(final AgencyDetailRsp.AgencyDetailData data, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // A null data means the request failed, and msg carries the text to show.
                if (data != null) {
                    mName.setText(data.Name);
                    mAddress.setText(data.Address);
                    loadBanner(data.ShowImg);
                    showWebView(data.Synopsis);
                } else {
                    showToast(msg);
                }
            }
        });
    }
}
