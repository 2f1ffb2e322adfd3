/*
 * A ViewPager whose swipe paging can be switched off. It starts switched off, so pages change only
 * from code until setCanScrollble(true) is called.
 */
package com.android.appoint.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

    /**
     * 是否可以滚动
     */
    private boolean mScrollble = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means the pager does not consume the touch here and, in
        // onInterceptTouchEvent, does not take it away from child views.
        if (!mScrollble) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mScrollble) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public boolean isCanScrollble() {
        return mScrollble;
    }

    /**
     * 设置是否允许滚动
     *
     * @param canScroll
     */
    public void setCanScrollble(boolean canScroll) {
        mScrollble = canScroll;
    }
}
