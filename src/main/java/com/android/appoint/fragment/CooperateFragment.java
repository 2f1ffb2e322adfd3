/*
 * Builds a two-tab cooperation screen, but only after an asynchronous mediation request answers.
 * onCreateView inflates the layout, shows a loading indicator and sends the request. The callback
 * switches to the UI thread, hides the loading indicator and calls initLayout(flag), which decides
 * whether the second page and its header exist. The non-swipeable pager and the two header
 * TextViews are kept in step by onClick and by the page-change listener. The fragments list is
 * shared with the inner pager adapter, so it is filled before the adapter is set.
 */
package com.android.appoint.fragment;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.appoint.app.BaseFragment;
import com.android.appoint.network.MediationUtil;
import com.android.appoint.view.NoScrollViewPager;
import com.android.common.utils.AndroidUtil;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;
import java.util.List;

public class CooperateFragment extends BaseFragment implements View.OnClickListener, MediationUtil.GetMediationListener {

    private Drawable mSelectDrawable;
    private View mRootView;
    private View mStateBar;
    private NoScrollViewPager mViewPager;
    private TextView mClinicTv;
    private TextView mAgencyTv;
    private List<String> tabs;
    /**
     * Pages for the pager: index 0 is always the clinic page, and index 1 holds the agency page
     * only when the mediation flag was true.
     */
    private List<Fragment> fragments;

    /**
     * Passed to TextView.setTextSize(float), which reads the value as sp: 24 sp for the selected
     * header and 16 sp for the other.
     */
    private final int SELECT_ITEM_TXT_SIZE = 24;
    private final int UNSELECT_ITEM_TXT_SIZE = 16;

    public static CooperateFragment newInstance() {
        CooperateFragment fragment = new CooperateFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, mRootView);

        showLoading();
        // The request goes out before the view is returned, and the view fields stay null until
        // onGetMediationCb runs initLayout(boolean), so nothing before that may touch them.
        MediationUtil.doGetMediaTionReq(this);
        return mRootView;
    }

    /**
     * Left empty because building the views depends on the flag that only the mediation callback
     * supplies.
     */
    @Override
    public void initLayout() {}

    /**
     * Each call builds a new page list and a new adapter, so a second callback would rebuild the
     * pager from scratch.
     */
    public void initLayout(boolean flag) {

        mStateBar = mRootView.findViewById(R.id.statebar);
        mClinicTv = (TextView) mRootView.findViewById(R.id.clinic_text);
        mAgencyTv = (TextView) mRootView.findViewById(R.id.agency_text);

        mClinicTv.setOnClickListener(this);
        mViewPager = (NoScrollViewPager) mRootView.findViewById(R.id.cooperate_viewpager);
        // With swiping off, the page changes only through setCurrentItem, which onClick and this
        // method call.
        mViewPager.setCanScrollble(false);

        fragments = new ArrayList<>();
        fragments.add(new ClinicFragment());

        // When the flag is false, the agency header is hidden and gets no click listener, so the
        // pager holds one page and only the clinic header can be used.
        if (flag){
            mAgencyTv.setOnClickListener(this);
            fragments.add(new AgencyFragment());
        }else {
            mAgencyTv.setVisibility(View.GONE);
        }

        mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageScrollStateChanged(int state) {}
            // Restyles the headers whenever the page changes, using the same sizes and weights as
            // onClick but without moving the underline drawable.
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mClinicTv.setTextSize(SELECT_ITEM_TXT_SIZE);
                    mAgencyTv.setTextSize(UNSELECT_ITEM_TXT_SIZE);
                    mClinicTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mAgencyTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }else if (position == 1){
                    mClinicTv.setTextSize(UNSELECT_ITEM_TXT_SIZE);
                    mAgencyTv.setTextSize(SELECT_ITEM_TXT_SIZE);
                    mAgencyTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mClinicTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        });

        // Sizes the spacer view to the system status bar height, so the content starts below the
        // status bar.
        int statusBarHeight = AndroidUtil.getStatusBarHeight(getActivity());
        mStateBar.getLayoutParams().height = statusBarHeight;
        mViewPager.setCurrentItem(0, true);
        // Loaded here so it is ready for onClick, which can only run after this method has
        // attached the click listeners.
        mSelectDrawable = getResources().getDrawable(R.mipmap.decorate_top);
    }

    /**
     * Switches the page and restyles both headers: the tapped one gets 24 sp, bold text and the
     * drawable below it, and the other gets 16 sp, normal text and no drawable.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.clinic_text) {
            mViewPager.setCurrentItem(0, true);
            mClinicTv.setTextSize(SELECT_ITEM_TXT_SIZE);
            mAgencyTv.setTextSize(UNSELECT_ITEM_TXT_SIZE);
            mClinicTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mAgencyTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mClinicTv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,mSelectDrawable);
            mAgencyTv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }else if (id == R.id.agency_text) {
            mViewPager.setCurrentItem(1, true);
            mClinicTv.setTextSize(UNSELECT_ITEM_TXT_SIZE);
            mAgencyTv.setTextSize(SELECT_ITEM_TXT_SIZE);
            mAgencyTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mClinicTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mAgencyTv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,mSelectDrawable);
            mClinicTv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
    }

    @Override
    public void refreshDataFragmentVisible() {}

    @Override
    public void requestData() {}

    @Override
    public void onGetMediationCb(final boolean flag) {
        // Runs the view setup on the UI thread, because the callback is posted through
        // runOnUiThread rather than handled on the calling thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                initLayout(flag);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cooperate;
    }

    /**
     * Reads the outer fragments list on every call, so getCount is 1 or 2 depending on the flag
     * passed to initLayout.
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
