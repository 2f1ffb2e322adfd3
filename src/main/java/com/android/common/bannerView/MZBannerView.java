/*
 * Wraps a CustomViewPager and a row of indicator dots in a FrameLayout. setPages installs a fresh
 * adapter over the list, and that adapter gets a new holder from the creator for each page it
 * builds, then creates and binds the page with it. The pager's page-selected event drives the
 * dots. Auto-play is a Runnable posted on this view that advances one page and posts itself again;
 * mIsPlaying gates it, so pause() ends it, and so does a list of one item or none.
 */
package com.android.common.bannerView;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.common.bannerView.holder.MZHolderCreator;
import com.android.common.bannerView.holder.MZViewHolder;
import com.android.common.bannerView.transformer.ScaleYTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: a CustomViewPager whose pages are built by the creator's MZViewHolder, one per list
 * item. start() turns the pages every few seconds, wrapping from the last page to the first;
 * pause() stops that. Page positions are the list indexes, so page-change listeners see them as is.
 */
public class MZBannerView extends FrameLayout {
    /**
     * Delay in milliseconds before the first advance after start(), and between later advances.
     */
    private static final int DURATION = 3000;

    private CustomViewPager mViewPager;
    private LinearLayout mIndicatorContainer;
    /**
     * Never null: setPages turns a null list into an empty one, so getCount, the loop and the dots
     * can all call size().
     */
    private List mDatas = new ArrayList();
    private MZHolderCreator mHolderCreator;
    private BannerPageClickListener mBannerPageClickListener;
    /**
     * Zero means no dots: initIndicator draws none until setIndicatorRes gives a non-zero normal
     * drawable.
     */
    private int mIndicatorNormalRes;
    private int mIndicatorSelectedRes;
    private boolean mIsPlaying;

    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            int count = mDatas.size();
            // Checked on every run, because the list may have been replaced by one of a single
            // item since the run was posted; returning without posting again ends the loop.
            if (!mIsPlaying || count <= 1) {
                return;
            }
            // Example: with 4 items on page 3, (3 + 1) % 4 = 0, so the banner goes back to the
            // first page.
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
            // Posting again from inside run keeps exactly one advance pending at a time.
            postDelayed(this, DURATION);
        }
    };

    public MZBannerView(Context context) {
        super(context);
        init();
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mViewPager = new CustomViewPager(getContext());
        mViewPager.setPageTransformer(false, new ScaleYTransformer());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorContainer = new LinearLayout(getContext());
        mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(10);
        addView(mIndicatorContainer, lp);
        // Registered once here, so the dots follow swipes, setCurrentItem calls and the auto-play
        // alike.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /**
     * Shows one page per item of the list, each made by a holder from the creator.
     */
    public void setPages(List datas, MZHolderCreator creator) {
        mDatas = datas == null ? new ArrayList() : datas;
        mHolderCreator = creator;
        // A new adapter makes the pager drop the old pages and build new ones from the new list
        // and creator.
        mViewPager.setAdapter(new BannerPagerAdapter());
        // Rebuilt so that the number of dots matches the new list.
        initIndicator();
    }

    public void setBannerPageClickListener(BannerPageClickListener bannerPageClickListener) {
        mBannerPageClickListener = bannerPageClickListener;
    }

    /**
     * Shows a row of dots over the banner, one per page, the current one in selectedRes.
     */
    public void setIndicatorRes(int normalRes, int selectedRes) {
        mIndicatorNormalRes = normalRes;
        mIndicatorSelectedRes = selectedRes;
        initIndicator();
    }

    public void addPageChangeLisnter(ViewPager.OnPageChangeListener onPageChangeListener) {
        mViewPager.addOnPageChangeListener(onPageChangeListener);
    }

    public void start() {
        mIsPlaying = true;
        // Removing first means that calling start() twice still leaves only one pending advance.
        removeCallbacks(mLoopRunnable);
        postDelayed(mLoopRunnable, DURATION);
    }

    public void pause() {
        mIsPlaying = false;
        removeCallbacks(mLoopRunnable);
    }

    private void initIndicator() {
        mIndicatorContainer.removeAllViews();
        // One page or none gets no dots, and neither does a banner whose normal dot drawable was
        // never set.
        if (mIndicatorNormalRes == 0 || mDatas.size() <= 1) {
            return;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = dp(4);
            lp.rightMargin = dp(4);
            mIndicatorContainer.addView(dot, lp);
        }
        // Marks the current page's dot at once, since no page-selected event arrives for a page
        // that is already shown.
        updateIndicator(mViewPager.getCurrentItem());
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < mIndicatorContainer.getChildCount(); i++) {
            ((ImageView) mIndicatorContainer.getChildAt(i))
                    .setImageResource(i == position ? mIndicatorSelectedRes : mIndicatorNormalRes);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Exactly one page per item, with no extra pages for wrapping; the loop wraps by
            // jumping back to index 0.
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The holder makes the view and binds it right away, so a creator that hands back one
            // shared holder still fills every page.
            MZViewHolder holder = mHolderCreator.createViewHolder();
            final View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, mDatas.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBannerPageClickListener != null) {
                        // position is fixed when the page is built; a new adapter rebuilds every
                        // page, so it always matches the list index.
                        mBannerPageClickListener.onPageClick(view, position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes a page the pager no longer keeps; if that page comes back, instantiateItem
            // builds it again from scratch.
            container.removeView((View) object);
        }
    }
}
