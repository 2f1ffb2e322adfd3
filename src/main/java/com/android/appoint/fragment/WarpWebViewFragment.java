/*
 * Wraps a web view that shows the HTML handed to newInstance, sized to its full content so it can
 * sit inside a scrolling page.
 */
package com.android.appoint.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.android.appoint.app.BaseFragment;
import com.android.appoint.view.NoScrollWebView;
import com.android.common.utils.StringUtils;
import com.pelmeto.yuyuedao.R;

public class WarpWebViewFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores the HTML and initLayout reads it back.
     */
    private static final String WEB_HTML_KEY = "web_html";

    NoScrollWebView mWebView;

    private View mRootView;

    /**
     * The HTML travels in the fragment's arguments, which the system keeps when it recreates the
     * fragment.
     */
    public static WarpWebViewFragment newInstance(String html) {
        WarpWebViewFragment fragment = new WarpWebViewFragment();
        Bundle args = new Bundle();
        args.putString(WEB_HTML_KEY, html);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        // Binding happens before initLayout, and the returned unbinder is kept in the field
        // inherited from BaseFragment.
        unbinder = ButterKnife.bind(this, mRootView);
        initLayout();
        return mRootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_warp_webview;
    }

    @Override
    public void initLayout() {
        // No arguments or no stored string gives null; a null or empty string loads nothing, so
        // the web view stays blank.
        String html = getArguments() == null ? null : getArguments().getString(WEB_HTML_KEY);
        if (!StringUtils.isEmpty(html)) {
            // With a null base URL, relative links in the HTML have no base to resolve against;
            // the text is read as UTF-8 HTML.
            mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    /**
     * Nothing is fetched: all content comes from the arguments.
     */
    @Override
    public void requestData() {

    }

    @Override
    public void refreshDataFragmentVisible() {

    }
}
