/*
 * Motion comes from three sources. Touch moves change mTotalScrollY directly on the UI thread. A
 * fling hands the vertical velocity to InertiaTimerTask, and settling runs SmoothScrollTask; both
 * run on a single-thread scheduler and post message codes to a main-looper Handler, which redraws,
 * settles or reports. Each new scheduled task is preceded by cancelFuture, so at most one is
 * pending. getCurrentItem and onDraw both find items from mInitPosition plus the offset counted in
 * rows, wrapped when cyclic and limited to the list when not.
 */
package com.android.common.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.android.common.contrarywind.adapter.WheelAdapter;
import com.android.common.contrarywind.interfaces.IPickerViewData;
import com.android.common.contrarywind.listener.OnItemSelectedListener;
import com.android.common.contrarywind.timer.InertiaTimerTask;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Vertical wheel of the adapter's items. The item at the centre is the current one. Dragging
 * moves the wheel, a fling keeps it turning (InertiaTimerTask), and when it stops it settles on
 * the nearest item and reports that index to the OnItemSelectedListener if it changed.
 * totalScrollY is the offset in pixels from the item set by setCurrentItem (initPosition).
 */
public class WheelView extends View {
    /** Redraw at the current offset. */
    private static final int WHAT_INVALIDATE = 1000;
    /** Turning stopped: settle on the nearest item. */
    private static final int WHAT_SMOOTH_SCROLL = 2000;
    /** Settled: report the item. */
    private static final int WHAT_ITEM_SELECTED = 3000;
    /**
     * Rows the wheel asks for when its height is free: at 18 sp, density 2.75 and font scale 1 a
     * row is 99 px, giving 495 px.
     */
    private static final int VISIBLE_ITEMS = 5;

    /**
     * Runs on the main looper, so timer threads can hand redraws and listener calls back to the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_INVALIDATE:
                    invalidate();
                    break;
                case WHAT_SMOOTH_SCROLL:
                    smoothScroll();
                    break;
                case WHAT_ITEM_SELECTED:
                    invalidate();
                    onItemSelected();
                    break;
            }
        }
    };

    /**
     * A single worker thread, so a fling task and a settle task never run at the same moment.
     */
    private ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> mFuture;
    private GestureDetector mGestureDetector;
    private Paint mPaintCenterText;
    private Paint mPaintOuterText;
    private Paint mPaintDivider;

    private WheelAdapter mAdapter;
    private OnItemSelectedListener mOnItemSelectedListener;
    private boolean mIsLoop = true;
    /**
     * Row height: twice the text size, set once in init.
     */
    private float mItemHeight;
    private int mInitPosition;
    private int mSelectedItem;
    /**
     * Written by timer tasks on the worker thread and read by onDraw on the UI thread, hence
     * volatile.
     */
    private volatile float mTotalScrollY;
    private float mPreviousY;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        mItemHeight = textSize * 2;
        mPaintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintCenterText.setColor(0xff333333);
        mPaintCenterText.setTextSize(textSize);
        mPaintCenterText.setTextAlign(Paint.Align.CENTER);
        mPaintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintOuterText.setColor(0xffaaaaaa);
        mPaintOuterText.setTextSize(textSize);
        mPaintOuterText.setTextAlign(Paint.Align.CENTER);
        mPaintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintDivider.setColor(0xffdddddd);
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                cancelFuture();
                // Starts with no delay and repeats every 5 ms until it is cancelled.
                mFuture = mExecutor.scheduleWithFixedDelay(new InertiaTimerTask(WheelView.this, velocityY),
                        0, 5, TimeUnit.MILLISECONDS);
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mIsLoop = cyclic;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Centres the item at this index, without telling the listener.
     */
    public void setCurrentItem(int currentItem) {
        cancelFuture();
        mInitPosition = currentItem;
        // Resetting the offset makes currentItem the new reference point, so getCurrentItem
        // returns it right away.
        mTotalScrollY = 0;
        // Recorded as already selected, so a later settle on this same item does not call the
        // listener.
        mSelectedItem = currentItem;
        invalidate();
    }

    public int getCurrentItem() {
        if (mAdapter == null || mAdapter.getItemsCount() == 0) {
            return 0;
        }
        int count = mAdapter.getItemsCount();
        // Rounds to the nearest row: with rows 100 px high, an offset of 249 px gives 2 rows past
        // mInitPosition, and -260 px gives -3.
        int index = mInitPosition + Math.round(mTotalScrollY / mItemHeight);
        if (mIsLoop) {
            // Wraps negative results too: with 10 items, an index of -3 gives (-3 % 10 + 10) % 10
            // = 7.
            return (index % count + count) % count;
        }
        // Without looping the index is held to the list, so scrolling past either end reports the
        // first or the last item.
        return Math.max(0, Math.min(count - 1, index));
    }

    public void cancelFuture() {
        if (mFuture != null && !mFuture.isCancelled()) {
            // cancel(true) interrupts the worker if it is in the middle of a run; clearing the
            // field means the next check sees no task.
            mFuture.cancel(true);
            mFuture = null;
        }
    }

    @Override
    public Handler getHandler() {
        // Hands out this main-looper handler in place of the view's own, so a task holding the
        // view can post the message codes to it even while the view is not attached to a window.
        return mHandler;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // shutdownNow in onDetachedFromWindow leaves the executor unusable, so a view that is
        // attached again needs a new one.
        if (mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        // Drops a pending settle so that it cannot schedule a task on the executor that is being
        // shut down.
        mHandler.removeMessages(WHAT_SMOOTH_SCROLL);
        mExecutor.shutdownNow();
        super.onDetachedFromWindow();
    }

    public float getTotalScrollY() {
        return mTotalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        mTotalScrollY = totalScrollY;
    }

    public boolean isLoop() {
        return mIsLoop;
    }

    public float getItemHeight() {
        return mItemHeight;
    }

    public int getInitPosition() {
        return mInitPosition;
    }

    public int getItemsCount() {
        return mAdapter != null ? mAdapter.getItemsCount() : 0;
    }

    private void smoothScroll() {
        cancelFuture();
        // After detaching, the executor takes no new tasks, so settling is skipped.
        if (mExecutor.isShutdown()) {
            return;
        }
        // Distance to the nearest item boundary: down to it if less than half an item past it,
        // else up to the next one.
        float offset = (mTotalScrollY % mItemHeight + mItemHeight) % mItemHeight;
        // Example with 100 px rows: a scroll of 230 gives 30, which moves back -30 to 200; 270
        // gives 70, more than half, so it moves +30 to 300; -30 goes through the double modulo as
        // 70 and moves +30 to 0.
        if (offset > mItemHeight / 2) {
            offset = mItemHeight - offset;
        } else {
            offset = -offset;
        }
        // Settles in 10 ms steps; SmoothScrollTask cancels itself and reports once it is done.
        mFuture = mExecutor.scheduleWithFixedDelay(new SmoothScrollTask(offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    private void onItemSelected() {
        int current = getCurrentItem();
        // Only a change is reported, so a wheel dragged and then released on the same row stays
        // silent.
        if (current != mSelectedItem) {
            mSelectedItem = current;
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(current);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fed every event first so the detector can see a fling on release; when it reports one,
        // smoothScroll is not called, because it would cancel the new inertia task.
        boolean flung = mGestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                mPreviousY = event.getRawY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Uses raw screen coordinates, so the view's own movement does not change the
                // distance; moving the finger up gives a positive dy, which brings later items to
                // the centre.
                float dy = mPreviousY - event.getRawY();
                mPreviousY = event.getRawY();
                mTotalScrollY += dy;
                if (!mIsLoop) {
                    // Without looping, the first item sits at the centre at -mInitPosition rows
                    // and the last at count-1-mInitPosition rows; e.g. 10 items from index 3 allow
                    // -3 to +6 rows.
                    float top = -mInitPosition * mItemHeight;
                    float bottom = (getItemsCount() - 1 - mInitPosition) * mItemHeight;
                    mTotalScrollY = Math.max(top, Math.min(bottom, mTotalScrollY));
                }
                invalidate();
                break;
            default:
                // Release and cancel end up here, among other actions; without a fling, the wheel
                // settles on the nearest row.
                if (!flung) {
                    smoothScroll();
                }
                break;
        }
        // Consumes every event so the rest of the gesture keeps coming to this view.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Asks for five rows but accepts any limit that the parent's spec imposes.
        int height = resolveSize((int) (mItemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        // The two dividers frame the centre row.
        canvas.drawLine(0, centerY - mItemHeight / 2, getWidth(), centerY - mItemHeight / 2, mPaintDivider);
        canvas.drawLine(0, centerY + mItemHeight / 2, getWidth(), centerY + mItemHeight / 2, mPaintDivider);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Whole rows scrolled, rounded down so that negative offsets work too: -30 px with 100 px
        // rows gives change -1 and offset 70.
        int change = (int) Math.floor(mTotalScrollY / mItemHeight);
        float offset = mTotalScrollY - change * mItemHeight;
        // Rows needed on each side to fill half the height, plus two for rows entering at the
        // edges: 495 / 99 / 2 = 2.5, truncated to 2, plus 2 gives k from -4 to 4.
        int half = (int) (getHeight() / mItemHeight / 2) + 2;
        for (int k = -half; k <= half; k++) {
            int index = mInitPosition + change + k;
            if (mIsLoop) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // Centre of row k; subtracting offset moves the rows up as the scroll grows.
            float y = centerY + k * mItemHeight - offset;
            // Only the row within half a row of the centre uses the dark paint.
            Paint paint = Math.abs(y - centerY) < mItemHeight / 2 ? mPaintCenterText : mPaintOuterText;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Shifting by half of ascent plus descent centres the glyphs vertically on y.
            canvas.drawText(getContentText(mAdapter.getItem(index)), getWidth() / 2f,
                    y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    private String getContentText(Object item) {
        if (item == null) {
            // A null item is drawn as a blank row.
            return "";
        } else if (item instanceof IPickerViewData) {
            // Items that implement IPickerViewData choose their own label; anything else shows
            // toString().
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item.toString();
    }

    /**
     * Moves the wheel a tenth of the remaining distance each run, then the rest, and reports.
     */
    private final class SmoothScrollTask implements Runnable {
        private float mRemaining;

        SmoothScrollTask(float offset) {
            mRemaining = offset;
        }

        @Override
        public void run() {
            // Within a pixel, the rest is added in one go, which lands exactly on the row
            // boundary.
            if (Math.abs(mRemaining) <= 1) {
                mTotalScrollY += mRemaining;
                cancelFuture();
                mHandler.sendEmptyMessage(WHAT_ITEM_SELECTED);
                return;
            }
            // Example: 30 px left gives steps of 3, 2.7, 2.43 and so on, then 1 px steps once a
            // tenth is under 1, then the last fraction.
            float step = mRemaining * 0.1f;
            if (Math.abs(step) < 1) {
                step = mRemaining > 0 ? 1 : -1;
            }
            mTotalScrollY += step;
            mRemaining -= step;
            // Only redraws; reporting waits until the last step.
            mHandler.sendEmptyMessage(WHAT_INVALIDATE);
        }
    }
}
