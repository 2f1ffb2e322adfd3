/*
 * Hosts two fragments in a pager and chooses which one to show from a server answer. initLayout
 * builds the page list and the adapter. Each refreshDataFragmentVisible call shows a loading
 * indicator and asks MediationUtil. onGetMediationCb then hides the indicator and switches the
 * page on the UI thread. Until that reply arrives, page 0 is shown.
 */
package com.android.appoint.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.android.appoint.app.BaseFragment;
import com.android.appoint.network.MediationUtil;
import com.android.appoint.view.NoScrollViewPager;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;
import java.util.List;

public class TabMeFragment extends BaseFragment implements MediationUtil.GetMediationListener {

    private View mRootView;
    private NoScrollViewPager mViewPager;
    private List<Fragment> fragments;
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        // The binding result is kept in the inherited unbinder field.
        unbinder = ButterKnife.bind(this, mRootView);
        initLayout();
        return mRootView;
    }

    @Override
    public void initLayout() {
        mViewPager = (NoScrollViewPager) mRootView.findViewById(R.id.tab_me_viewpager);
        mViewPager.setCanScrollble(false);
        fragments = new ArrayList<>();
        fragments.add(MePersonalFragment.newInstance());
        fragments.add(MeFragment.newInstance());
        // The pager is given the activity's fragment manager rather than a child manager of this
        // fragment, so its pages are added to the activity.
        mViewPager.setAdapter(new MyPagerAdapter(getActivity().getSupportFragmentManager()));
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void refreshDataFragmentVisible() {
        showLoading();
        MediationUtil.doGetMediaTionReq(this);
    }

    @Override
    public void requestData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_me;
    }

    @Override
    public void onGetMediationCb(final boolean isMediation) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // Page 0 is the personal view, page 1 the mediation view
                if (!isMediation) {
                    mViewPager.setCurrentItem(0);
                } else {
                    mViewPager.setCurrentItem(1);
                }
            }
        });
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances created in initLayout rather than new ones, so the list must
            // be filled before the adapter is set.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
