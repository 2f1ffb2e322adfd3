/*
 * Pages a list of fragments in a ViewPager and keeps every fragment attached once created. A page
 * that scrolls out of range is hidden instead of destroyed, and a returning page is shown again.
 * Both transactions use commitAllowingStateLoss, so they run even after the host has saved its
 * state.
 */
package com.android.appoint.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.android.appoint.app.BaseFragment;

import java.util.List;

public class ExamPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fm;
    private List<BaseFragment> fragmentList;

    public ExamPagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
        super(fm);
        this.fm = fm;
        this.fragmentList = fragmentList;
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (fragmentList == null || fragmentList.size() == 0) {
            return null;
        }
        // FragmentPagerAdapter calls this only when no fragment is attached yet for the position,
        // so each list entry is added once.
        return fragmentList.get(position);
    }

    /**
     * Skipping super.destroyItem keeps the fragment attached, so its views and state survive until
     * it is shown again.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 只隐藏，不销毁 Fragment
        fm.beginTransaction().hide(fragmentList.get(position)).commitAllowingStateLoss();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class returns the fragment already attached for this position when there is
        // one, which is the same instance hidden earlier.
        BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
        // 重新显示之前隐藏的 Fragment
        fm.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;

    }

}
