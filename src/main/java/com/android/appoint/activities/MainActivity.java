/*
 * Main screen: the home, cooperate, me and about tabs in a pager that cannot be swiped, switched by
 * the bottom tab bar. At start-up it also asks for the number of new scanned customers, shown
 * beside the me tab's title, and keeps the version update helper until the screen is destroyed.
 * When the server refuses the token, it goes back to the login screen.
 */
package com.android.appoint.activities;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.android.appoint.app.BaseActivity;
import com.android.appoint.eventbus.Event;
import com.android.appoint.eventbus.EventConst;
import com.android.appoint.fragment.AboutUsFragment;
import com.android.appoint.fragment.CooperateFragment;
import com.android.appoint.fragment.HomeFragment;
import com.android.appoint.fragment.TabMeFragment;
import com.android.appoint.network.ucenter.NewScanCustomerUtil;
import com.android.appoint.utils.VersionUpdateUtils;
import com.android.appoint.view.NoScrollViewPager;
import com.android.common.tablayout.CommonTabLayout;
import com.pelmeto.yuyuedao.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements NewScanCustomerUtil.GetNewScanCustomerListener {

    NoScrollViewPager mViewPager;
    CommonTabLayout mTabLayout;

    /**
     * Tab titles in page order; the me tab's title carries the new scanned customer count.
     */
    private String[] mTitles = {"首页", "合作", "我的", "关于我们"};
    private List<Fragment> fragments;
    private VersionUpdateUtils mVersionUpdateUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initLayout() {
        fragments = new ArrayList<>();
        fragments.add(HomeFragment.newInstance());
        fragments.add(CooperateFragment.newInstance());
        fragments.add(new TabMeFragment());
        fragments.add(AboutUsFragment.newInstance());

        mViewPager.setCanScrollble(false);
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

        mTabLayout.setTabData(mTitles, null, null);
        mTabLayout.setOnTabSelectListener(new CommonTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position, false);
            }
        });
        mTabLayout.setCurrentTab(0);
        mViewPager.setCurrentItem(0);

        mVersionUpdateUtils = new VersionUpdateUtils(this);
        EventBus.getDefault().register(this);
    }

    /**
     * TokenInterceptor posts this when the server refuses the token: the user logs in again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        if (EventConst.Login.EVENT_SOURCE_NAME.equals(event.eventSourceName)
                && EventConst.Login.RETRY_LOGIN == event.eventType && !isFinishing()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    protected void requestData() {
        NewScanCustomerUtil.doGetNewScanCustomerReq(this);
    }

    @Override
    public void OnGetNewCustomerNum(final int num) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The reply may come after the screen is gone and its views are unbound.
                if (mTabLayout == null) {
                    return;
                }
                mTitles[2] = num > 0 ? "我的(" + num + ")" : "我的";
                mTabLayout.setTabData(mTitles, null, null);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mVersionUpdateUtils.onRelease();
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
