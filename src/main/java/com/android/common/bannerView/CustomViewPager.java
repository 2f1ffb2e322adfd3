/*
 * ViewPager that draws its children in order of distance from its own horizontal centre, so the
 * page nearest the centre is drawn last and overlaps its neighbours. getChildDrawingOrder rebuilds
 * a sorted distance list and a distance-to-child map at the first slot of each pass, and later
 * slots reuse them.
 */
package com.android.common.bannerView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

public class CustomViewPager extends ViewPager {
    private ArrayList<Integer> childCenterXAbs = new ArrayList();
    private SparseArray<Integer> childIndex = new SparseArray();

    public CustomViewPager(Context context) {
        super(context);
        init();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Turning off padding clipping lets neighbouring pages show in the padding, and the
        // overscroll effect is disabled.
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Slot i takes the child with the i-th largest distance. Distances 300, 0, 300 become 300, 0,
     * 301, sort to 0, 300, 301, and slots 0, 1, 2 get children 2, 0, 1.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {

        //初始化索引
        if (i == 0 || childIndex.size() != childCount) {
            childCenterXAbs.clear();
            childIndex.clear();

            int centerX = this.getViewCenterX(this);

            //存储每个Item的中心X与ViewPager中心X的距离（绝对值）
            for (int j = 0; j < childCount; j++) {
                int childCenterX = this.getViewCenterX(this.getChildAt(j));

                int childCenterXAbs = Math.abs(centerX - childCenterX);

                //为了防止当偏差相同时被覆盖，将其变大一个像素点
                if (childIndex.get(childCenterXAbs) != null) {
                    childCenterXAbs++;
                }
                this.childCenterXAbs.add(childCenterXAbs);

                childIndex.append(childCenterXAbs, j);

            }

            //排序
            Collections.sort(childCenterXAbs);
        }

        int childCenterXAbs = this.childCenterXAbs.get(childCount - 1 - i);

        int index = this.childIndex.get(childCenterXAbs);

        return index;
    }

    /**
     * 获取view的中心的X坐标
     */
    private int getViewCenterX(View view) {
        int[] locations = new int[2];

        // Screen coordinates put the pager and its children in one space, so their centres can be
        // compared.
        view.getLocationOnScreen(locations);

        return locations[0] + view.getWidth() / 2;
    }
}
