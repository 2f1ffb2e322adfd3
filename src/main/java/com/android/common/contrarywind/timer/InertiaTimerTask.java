/*
 * Runs one step of a fling's inertial scroll each time its timer fires. Each step moves the
 * WheelView's total scroll offset by a hundredth of the current velocity, then reduces the speed
 * by 20. After each step that moves, it posts message 1000 to the wheel's handler. Once the speed
 * is 20 or less, it calls cancelFuture and posts 2000 instead. When the wheel does not loop, it
 * pins the offset at the first or last item and ends the fling soon after.
 */
package com.android.common.contrarywind.timer;

import com.android.common.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class InertiaTimerTask extends TimerTask {

    private final float mFirstVelocityY;
    private final WheelView mWheelView;

    /**
     * Integer.MAX_VALUE marks that the first run has not yet taken the starting velocity.
     */
    private float mCurrentVelocityY = Integer.MAX_VALUE;

    public InertiaTimerTask(WheelView wheelview, float velocityY) {
        super();
        mWheelView = wheelview;
        mFirstVelocityY = velocityY;
    }

    @Override
    public final void run() {
        // First run only: speed is capped at 2000 and keeps its sign, e.g. -3500 becomes -2000,
        // while 800 stays 800.
        if (mCurrentVelocityY == Integer.MAX_VALUE) {
            if (Math.abs(mFirstVelocityY) > 2000F) {
                mCurrentVelocityY = mFirstVelocityY > 0.0F ? 2000F : -2000F;
            } else {
                mCurrentVelocityY = mFirstVelocityY;
            }
        }

        // The fling ends here once the decay below has brought speed into the range 0..20.
        if (Math.abs(mCurrentVelocityY) >= 0.0F && Math.abs(mCurrentVelocityY) <= 20F) {
            mWheelView.cancelFuture();
            mWheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        // Integer division truncates, e.g. 2000 gives dy 20 but 90 gives 0; dy is subtracted, so a
        // positive velocity lowers the offset.
        int dy = (int) (mCurrentVelocityY / 100F);
        mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - dy);
        if (!mWheelView.isLoop()) {
            float itemHeight = mWheelView.getItemHeight();
            // Limits are offsets of the first and last items relative to initPosition, e.g. height
            // 50, initPosition 2, 10 items: top -100, bottom 350.
            float top = (-mWheelView.getInitPosition()) * itemHeight;
            float bottom = (mWheelView.getItemsCount() - 1 - mWheelView.getInitPosition()) * itemHeight;
            // Within a quarter item of an edge, that limit becomes the offset before this step
            // (total + dy), so the check below undoes a step moving further toward that edge.
            if (mWheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = mWheelView.getTotalScrollY() + dy;
            } else if (mWheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = mWheelView.getTotalScrollY() + dy;
            }

            // At a limit the offset is pinned and speed set to 40 (or -40 at the bottom); the
            // decay below cuts it to 20, so the next run ends the fling.
            if (mWheelView.getTotalScrollY() <= top) {
                mCurrentVelocityY = 40F;
                mWheelView.setTotalScrollY((int) top);
            } else if (mWheelView.getTotalScrollY() >= bottom) {
                mWheelView.setTotalScrollY((int) bottom);
                mCurrentVelocityY = -40F;
            }
        }

        // Speed moves 20 toward zero on each run, whichever way it points.
        if (mCurrentVelocityY < 0.0F) {
            mCurrentVelocityY += 20F;
        } else {
            mCurrentVelocityY -= 20F;
        }
        mWheelView.getHandler().sendEmptyMessage(1000);
    }
}
