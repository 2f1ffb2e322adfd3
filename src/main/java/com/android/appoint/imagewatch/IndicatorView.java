/*
 * Shows a horizontal row of image dots, one per page, with the current page drawn with a different
 * drawable. reset rebuilds the row and select repaints it, so select has no effect until reset has
 * created at least two dots. Dot width, height, spacing and the left padding all use one pixel
 * value, set once from the screen density in the constructor.
 */
package com.android.appoint.imagewatch;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 图片预览-指示器
 */
public class IndicatorView extends LinearLayout {

    /**
     * Dots in display order so select can reach them by index; cleared and refilled on each reset.
     */
    private final List<ImageView> dotList = new ArrayList<>();

    /**
     * Edge length of each dot in pixels; also used as the right margin between dots and as the
     * row's left padding.
     */
    private final int size;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        // 6dp rounded by adding 0.5 before truncating, e.g. density 2.0 gives 12.5, which becomes
        // 12 pixels.
        size = (int) (6 * dm.density + 0.5);
        // Left padding of one dot width matches the right margin that follows the last dot.
        setPadding(size, 0, 0, 0);
    }

    /**
     * The size parameter is the number of dots and hides the field; this.size still means the
     * dot's pixel size.
     */
    public void reset(int size, int currentPosition, int normalRes, int selectRes) {
        if (size < 0)
            size = 0;
        // Clamps to size, not size - 1, so with 3 dots a position of 5 becomes 3, matches no dot,
        // and every dot shows normalRes.
        if (currentPosition > size)
            currentPosition = size;
        dotList.clear();
        removeAllViewsInLayout();
        // With zero or one item no dots are added, which leaves dotList empty and makes later
        // select calls do nothing.
        if (size > 1) {
            // One LayoutParams object is shared by every dot in this pass.
            LayoutParams params = new LayoutParams(this.size, this.size);
            params.setMargins(0, 0, this.size, 0);
            for (int i = 0; i < size; i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(params);
                imageView.setImageResource(i == currentPosition ? selectRes : normalRes);
                dotList.add(imageView);
                addView(imageView);
            }
        }
    }

    public void select(int selectIndex, int dotRes, int selectRes) {
        if (dotList.size() == 0) return;
        // Wraps the index with a remainder, e.g. 4 dots and index 5 select dot 1; a negative index
        // leaves a negative remainder that matches no dot.
        selectIndex = selectIndex % dotList.size();
        for (int i = 0; i < dotList.size(); i++) {
            dotList.get(i).setImageResource(i == selectIndex ? selectRes : dotRes);
        }
    }

}
