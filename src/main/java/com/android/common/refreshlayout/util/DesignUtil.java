/*
 * Hooks a refresh kernel up to CoordinatorLayout content. When the content is a CoordinatorLayout,
 * nested scrolling on the refresh layout is turned off, and each direct AppBarLayout child gets an
 * offset listener that reports expand and collapse state to the given listener.
 */
package com.android.common.refreshlayout.util;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;

import com.android.common.refreshlayout.api.RefreshKernel;
import com.android.common.refreshlayout.listener.CoordinatorLayoutListener;

@SuppressWarnings("ALL")
public class DesignUtil {

    public static void checkCoordinatorLayout(View content, RefreshKernel kernel, final CoordinatorLayoutListener listener) {
        // Any Throwable is swallowed, so callers never see a failure from this check.
        try {
            if (content instanceof CoordinatorLayout) {
                kernel.getRefreshLayout().setEnableNestedScroll(false); //禁止掉 CoordinatorLayout 中默认的滚动
                //获得 CoordinatorLayout 中的 AppBarLayout
                wrapperCoordinatorLayout((ViewGroup) content,listener);
            }
        } catch (Throwable ignored) {
        }
    }

    private static void wrapperCoordinatorLayout(ViewGroup parent, final CoordinatorLayoutListener listener) {
        final int childCount = parent.getChildCount();
        for (int i = childCount - 1; i >= 0; i--) {
            final View child = parent.getChildAt(i);
            if (child instanceof AppBarLayout) {
                //获得 AppBar 垂直偏移监听
                ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                        // The offset runs from 0 when expanded to minus the scroll range when
                        // collapsed; with range 200, offset 0 gives (true, false) and offset -200
                        // gives (false, true).
                        listener.onCoordinatorUpdate(i >= 0, i + appBarLayout.getTotalScrollRange() <= 0);
                    }
                });
            }
        }
    }
}
