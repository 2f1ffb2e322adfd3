/*
 * Shrinks ViewPager pages vertically so the centered page keeps full height and every other page
 * settles at 90 percent.
 */
package com.android.common.bannerView.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleYTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9F;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) {
            view.setScaleY(MIN_SCALE);
        } else if (position <= 1){
            // Height falls with distance from center but never below MIN_SCALE: position 0.05
            // gives 0.95, while 0.5 gives 0.5 and is raised to 0.9.
            view.setScaleY(Math.max(MIN_SCALE, 1.0F - Math.abs(position)));
        } else {
            view.setScaleY(MIN_SCALE);
        }
    }
}
