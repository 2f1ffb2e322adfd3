/*
 * Two-tab screen whose tab labels switch a non-swipeable pager between two
 * CompanyIntroduceFragment pages. onCreateView wires the views, builds the two pages once,
 * attaches the adapter and sizes the status bar spacer. onClick restyles the labels, asks the
 * chosen page to load and then shows it.
 */
package com.android.appoint.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.appoint.app.BaseFragment;
import com.android.appoint.view.NoScrollViewPager;
import com.android.common.utils.AndroidUtil;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;
import java.util.List;

public class AboutUsFragment extends BaseFragment implements View.OnClickListener {

    private View rootView = null;
    private TextView mCompanyTv, mTeamTv;
    private NoScrollViewPager mViewPager;
    private List<Fragment> fragments;
    private CompanyIntroduceFragment mCompanyFragment, mTeamFragment;
    private Drawable mSelectDrawable;
    /**
     * Sizes for the active and inactive tab labels, passed to TextView.setTextSize, which reads
     * them as sp.
     */
    private final int SELECT_TEXT_SIZE = 24;
    private final int UNSELECT_TEXT_SIZE = 16;
    private View mStateBar;

    public static AboutUsFragment newInstance() {
        return new AboutUsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        mCompanyTv = rootView.findViewById(R.id.company_introduce);
        mTeamTv = rootView.findViewById(R.id.team_introduce);
        mViewPager = rootView.findViewById(R.id.about_us_viewpager);
        mStateBar = rootView.findViewById(R.id.statebar);
        // Swiping is turned off, so the page changes only through the tab labels' click handler.
        mViewPager.setCanScrollble(false);
        mCompanyTv.setOnClickListener(this);
        mTeamTv.setOnClickListener(this);
        // The child fragments are built once per instance, so a recreated view reuses the same two
        // pages with a new adapter.
        if (fragments == null) {
        fragments = new ArrayList<>();
        mCompanyFragment = new CompanyIntroduceFragment();
        // The two pages are built from the same class and differ only by introduce type, 1 for the
        // first page and 2 for the second.
        mCompanyFragment.setIntroduceType(1);
        mTeamFragment = new CompanyIntroduceFragment();
        mTeamFragment.setIntroduceType(2);
        fragments.add(mCompanyFragment);
        fragments.add(mTeamFragment);
        }
        // Uses the child fragment manager because the pages are nested inside this fragment.
        mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        //初始化
        mViewPager.setCurrentItem(0, true);
        int statusBarHeight = AndroidUtil.getStatusBarHeight(getActivity());
        // The spacer view takes the status bar height, so the content starts below the status bar.
        mStateBar.getLayoutParams().height = statusBarHeight;
        // Loaded once here and reused by onClick as the bottom drawable under the selected label.
        mSelectDrawable = getResources().getDrawable(R.mipmap.decorate_top);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The selected label is enlarged to 24 and decorated, and the other label is shrunk to 16
        // and loses its drawable. The page is then asked to load and shown at index 0. The team
        // branch mirrors this with index 1.
        if (id == R.id.company_introduce) {
            mCompanyTv.setTextSize(SELECT_TEXT_SIZE);
            Drawable drawable = mSelectDrawable;
            mCompanyTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
            mTeamTv.setTextSize(UNSELECT_TEXT_SIZE);
            mTeamTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            //加载数据
            mCompanyFragment.loadData("");
            mViewPager.setCurrentItem(0, true);
        } else if (id == R.id.team_introduce) {
            mCompanyTv.setTextSize(UNSELECT_TEXT_SIZE);
            mTeamTv.setTextSize(SELECT_TEXT_SIZE);
            Drawable drawable = mSelectDrawable;
            mTeamTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
            mCompanyTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            //加载数据
            mTeamFragment.loadData("");
            mViewPager.setCurrentItem(1, true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_about_us;
    }

    @Override
    public void initLayout() {

    }

    @Override
    public void refreshDataFragmentVisible() {

    }

    @Override
    public void requestData() {

    }

    /**
     * Serves the shared fragments list by position, so the list must already be filled when the
     * adapter is set.
     */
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
