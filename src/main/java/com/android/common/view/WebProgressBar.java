/*
 * A horizontal ProgressBar. start() animates it from 0 to 90% of max over five seconds, slowing as
 * it goes, and complete() jumps to max and hides the bar after 300 ms. Both calls stop any running
 * animation first.
 */
package com.android.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

/**
 * Thin horizontal bar for page loading: start() shows it and moves it slowly towards 90% of max,
 * complete() fills it and hides it.
 */
public class WebProgressBar extends ProgressBar {
    private ValueAnimator mAnimator;

    public WebProgressBar(Context context) {
        // Passing the horizontal style attribute makes a plain ProgressBar draw as a bar.
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    public WebProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void start() {
        cancelAnimator();
        setVisibility(VISIBLE);
        setProgress(0);
        // Integer maths: a max of 100 gives 90, and a max of 15 gives 13.
        mAnimator = ValueAnimator.ofInt(0, getMax() * 9 / 10);
        mAnimator.setDuration(5000);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    public void complete() {
        cancelAnimator();
        // The animator is already cancelled, so no late update pulls progress back below max.
        setProgress(getMax());
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // If start() ran within these 300 ms, progress is below max again and the bar
                // stays visible.
                if (getProgress() == getMax()) {
                    setVisibility(GONE);
                }
            }
        }, 300);
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Nulling the field makes a second cancel do nothing.
            mAnimator = null;
        }
    }
}
