/*
 * Full-screen overlay that pages through a list of image Uris in a ViewPager, with an indicator
 * near the bottom. show replaces the list, jumps to the requested page without animation, resets
 * the indicator and takes focus. Each page is a new ImageView filled through the Loader given at
 * construction. A tap on a page or a released back key calls dismiss, which removes the overlay
 * from its parent, so it must already be attached to a ViewGroup.
 */
package com.android.appoint.imagewatch;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 图片预览-全屏浏览一组图片，左右翻页，点击或返回键关闭
 */
public class ImageWatcher extends FrameLayout {

    /**
     * Loads one image into the view that shows it.
     */
    public interface Loader {
        void load(Context context, Uri uri, ImageView imageView);
    }

    private final Loader mLoader;
    private final ViewPager mViewPager;
    private final IndicatorView mIndicatorView;
    /**
     * The watcher's own list; show copies the caller's Uris into it, so later changes to the
     * caller's list do not reach the pager.
     */
    private final List<Uri> mUriList = new ArrayList<>();

    public ImageWatcher(Context context, Loader loader) {
        super(context);
        mLoader = loader;
        // Opaque black, so the content underneath is hidden while the overlay shows.
        setBackgroundColor(0xff000000);
        // Lets requestFocus in show succeed in touch mode, so key events reach dispatchKeyEvent.
        setFocusableInTouchMode(true);

        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(new ImagePagerAdapter());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicatorView = new IndicatorView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 24 dp in pixels: at density 2.0 this is 48 px above the bottom edge.
        params.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        addView(mIndicatorView, params);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator in step with the page the user swipes to.
                mIndicatorView.select(position, R.drawable.indicator_normal, R.drawable.indicator_selected);
            }
        });
    }

    public void show(List<Uri> uriList, int initPosition) {
        mUriList.clear();
        mUriList.addAll(uriList);
        // The adapter is told first, so the pager knows the new count before the jump;
        // getItemPosition then rebuilds every page.
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setCurrentItem(initPosition, false);
        mIndicatorView.reset(mUriList.size(), initPosition, R.drawable.indicator_normal, R.drawable.indicator_selected);
        // Focus is needed so the back key arrives at this view.
        requestFocus();
    }

    /**
     * With no parent, getParent returns null and the removeView call throws.
     */
    public void dismiss() {
        ((ViewGroup) getParent()).removeView(this);
    }

    /**
     * While shown it holds the focus, so the back key closes it before it reaches the activity.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and the up event of the back key are consumed, and only the up event
        // dismisses, so one press closes the overlay once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUriList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are not reused: each call builds a new ImageView, and destroyItem drops it.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            mLoader.load(container.getContext(), mUriList.get(position), imageView);
            // The view itself is returned as the page's key, which isViewFromObject matches by
            // identity.
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // A new list replaces every page.
            return POSITION_NONE;
        }
    }
}
