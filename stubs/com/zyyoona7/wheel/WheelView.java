// Stand-in for com.zyyoona7.wheel.WheelView (the WheelPicker library, which no registry serves
// with this API). A plain wheel: it draws its data list as rows (each item's toString), the row
// in the middle being the selected one; dragging or flinging scrolls it, and when it comes to
// rest on another row that row becomes the selected position and the listener is told.
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are drawn flat, and scrolling stops at the first and last item; the library's WheelView
 * also offers a curved look and a cyclic list, and this stub has neither.
 */
public class WheelView<T> extends View {
    private static final int SNAP_DURATION = 250;

    public interface OnItemSelectedListener<T> {

        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRectPaint = new Paint();
    private final Scroller mScroller;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private final int mItemPadding;
    private VelocityTracker mVelocityTracker;
    private List<T> mDataList = new ArrayList<>();
    private int mSelectedItemPosition;
    private int mVisibleItems = 5;
    private int mItemHeight;
    private int mScrollOffsetY;
    private float mLastTouchY;
    private int mNormalItemTextColor = Color.GRAY;
    private int mSelectedItemTextColor = Color.BLACK;
    private boolean mDrawSelectedRect;
    private boolean mResetSelectedPosition;
    private boolean mSoundEffect;
    private OnItemSelectedListener<T> mOnItemSelectedListener;

    /** Moves the wheel one animation frame along the fling or snap, until it rests. */
    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                setScrollOffset(mScroller.getCurrY());
                if (mScroller.isFinished()) {
                    onScrollStopped();
                } else {
                    postOnAnimation(this);
                }
            }
        }
    };

    /**
     * The attributes go only to View, and no wheel-specific attribute is read, so text size,
     * colours or visible-item count written in a layout file are ignored; the library's WheelView
     * takes them from the layout. The defaults set by the field initialisers and setTextSize(16,
     * true) apply until the setters are called.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mItemPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16, true);
    }

    public void setData(List<T> dataList) {
        mDataList = dataList;
        if (mResetSelectedPosition || mSelectedItemPosition >= dataList.size()) {
            mSelectedItemPosition = 0;
        }
        mScroller.forceFinished(true);
        mScrollOffsetY = mSelectedItemPosition * mItemHeight;
        requestLayout();
        invalidate();
    }

    public T getSelectedItemData() {
        if (mDataList.isEmpty()) {
            return null;
        }
        return mDataList.get(mSelectedItemPosition);
    }

    public int getSelectedItemPosition() {
        return mSelectedItemPosition;
    }

    public void setSelectedItemPosition(int position) {
        mSelectedItemPosition = Math.max(0, Math.min(position, mDataList.size() - 1));
        mScroller.forceFinished(true);
        mScrollOffsetY = mSelectedItemPosition * mItemHeight;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        mOnItemSelectedListener = listener;
    }

    public void setVisibleItems(int visibleItems) {
        mVisibleItems = visibleItems;
        requestLayout();
    }

    /** When true, new data starts on its first item; otherwise the position is kept if it fits. */
    public void setResetSelectedPosition(boolean resetSelectedPosition) {
        mResetSelectedPosition = resetSelectedPosition;
    }

    public void setDrawSelectedRect(boolean drawSelectedRect) {
        mDrawSelectedRect = drawSelectedRect;
        invalidate();
    }

    public void setSelectedRectColor(int color) {
        mRectPaint.setColor(color);
        invalidate();
    }

    public void setNormalItemTextColor(int color) {
        mNormalItemTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        mSelectedItemTextColor = color;
        invalidate();
    }

    public void setTextSize(float textSize, boolean isSp) {
        mTextPaint.setTextSize(isSp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                getResources().getDisplayMetrics()) : textSize);
        Paint.FontMetricsInt fontMetrics = mTextPaint.getFontMetricsInt();
        mItemHeight = fontMetrics.descent - fontMetrics.ascent + 2 * mItemPadding;
        mScrollOffsetY = mSelectedItemPosition * mItemHeight;
        requestLayout();
        invalidate();
    }

    /** When true, a click sound plays each time another item passes the middle. */
    public void setSoundEffect(boolean soundEffect) {
        mSoundEffect = soundEffect;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxTextWidth = 0;
        for (T data : mDataList) {
            maxTextWidth = Math.max(maxTextWidth, mTextPaint.measureText(String.valueOf(data)));
        }
        int width = (int) maxTextWidth + 2 * mItemPadding + getPaddingLeft() + getPaddingRight();
        int height = mItemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerY = getHeight() / 2;
        if (mDrawSelectedRect) {
            canvas.drawRect(0, centerY - mItemHeight / 2, getWidth(), centerY + mItemHeight / 2, mRectPaint);
        }
        int centerPosition = getCenterPosition();
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        float baselineShift = -(fontMetrics.ascent + fontMetrics.descent) / 2;
        int first = Math.max(0, centerPosition - mVisibleItems / 2 - 1);
        int last = Math.min(mDataList.size() - 1, centerPosition + mVisibleItems / 2 + 1);
        for (int i = first; i <= last; i++) {
            float itemCenterY = centerY + i * mItemHeight - mScrollOffsetY;
            mTextPaint.setColor(i == centerPosition ? mSelectedItemTextColor : mNormalItemTextColor);
            canvas.drawText(String.valueOf(mDataList.get(i)), getWidth() / 2f, itemCenterY + baselineShift, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                removeCallbacks(mScrollRunnable);
                mLastTouchY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                setScrollOffset(mScrollOffsetY + (int) (mLastTouchY - event.getY()));
                mLastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocityY = (int) mVelocityTracker.getYVelocity();
                if (Math.abs(velocityY) > mMinFlingVelocity) {
                    mScroller.fling(0, mScrollOffsetY, 0, -velocityY, 0, 0, 0, getMaxScrollOffset());
                    // The fling ends on a row.
                    mScroller.setFinalY(clampPosition(Math.round((float) mScroller.getFinalY() / mItemHeight)) * mItemHeight);
                } else {
                    snapToCenterPosition();
                }
                postOnAnimation(mScrollRunnable);
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                snapToCenterPosition();
                postOnAnimation(mScrollRunnable);
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        return true;
    }

    private void snapToCenterPosition() {
        int target = getCenterPosition() * mItemHeight;
        mScroller.startScroll(0, mScrollOffsetY, 0, target - mScrollOffsetY, SNAP_DURATION);
    }

    private void onScrollStopped() {
        int position = getCenterPosition();
        if (position != mSelectedItemPosition && !mDataList.isEmpty()) {
            mSelectedItemPosition = position;
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(this, mDataList.get(position), position);
            }
        }
    }

    private void setScrollOffset(int offset) {
        int oldCenterPosition = getCenterPosition();
        mScrollOffsetY = Math.max(0, Math.min(offset, getMaxScrollOffset()));
        if (mSoundEffect && getCenterPosition() != oldCenterPosition) {
            playSoundEffect(SoundEffectConstants.CLICK);
        }
        invalidate();
    }

    private int getMaxScrollOffset() {
        return Math.max(0, mDataList.size() - 1) * mItemHeight;
    }

    private int getCenterPosition() {
        return clampPosition(Math.round((float) mScrollOffsetY / mItemHeight));
    }

    private int clampPosition(int position) {
        return Math.max(0, Math.min(position, mDataList.size() - 1));
    }
}
