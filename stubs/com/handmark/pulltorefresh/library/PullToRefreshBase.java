// Stand-in for com.handmark.pulltorefresh.library.PullToRefreshBase (Android-PullToRefresh,
// which no registry serves). A vertical layout holding a label row, the refreshable view and a
// second label row: pulling down while the view is at its start, or up while it is at its end
// (Mode.BOTH), grows the label row; let go past the refresh distance it stays open as
// "refreshing" and the OnRefreshListener2 is called, until onRefreshComplete closes it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Touch events drive the pull: a move past the touch slop toward an edge the view has reached
 * starts a drag, the label row then grows by half the finger's distance, and every touch is
 * ignored while refreshing. Unlike the library, which scrolls the whole view, the label rows are
 * resized here, so the refreshable view shrinks while one is open.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private static final float FRICTION = 2.0f;
    private static final String PULL_DOWN_LABEL = "下拉刷新";
    private static final String PULL_UP_LABEL = "上拉加载更多";
    private static final String RELEASE_LABEL = "松开刷新";
    private static final String REFRESHING_LABEL = "正在刷新...";
    private static final String LOADING_LABEL = "正在加载...";

    /**
     * Only two modes exist here, while the library's Mode also has values such as DISABLED and
     * PULL_FROM_END.
     */
    public enum Mode {
        /** Only pulling down from the start refreshes. */
        PULL_FROM_START,
        /** Pulling down from the start and up from the end both refresh. */
        BOTH
    }

    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final TextView mHeaderTv;
    private final TextView mFooterTv;
    private final T mRefreshableView;
    private final int mTouchSlop;
    private final int mRefreshDistance;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener;
    private boolean mIsRefreshing;
    private boolean mIsBeingDragged;
    private boolean mPullingFromStart;
    private float mInitialY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = (int) (60 * getResources().getDisplayMetrics().density);
        mHeaderTv = createLabelView(context);
        mRefreshableView = createRefreshableView(context, attrs);
        mFooterTv = createLabelView(context);
        addView(mHeaderTv, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterTv, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its first row at the top. */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view shows its last row at the bottom. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    /** Ends the refresh in progress: the label rows close. */
    public final void onRefreshComplete() {
        // The rows close at once and even when no refresh is running, where the library animates
        // them back and resets only while refreshing.
        mIsRefreshing = false;
        setLabelHeight(mHeaderTv, 0);
        setLabelHeight(mFooterTv, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mIsRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartOfDrag(event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIsRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    checkStartOfDrag(event.getY());
                }
                if (mIsBeingDragged) {
                    int pull = getPullDistance(event.getY());
                    TextView labelTv = mPullingFromStart ? mHeaderTv : mFooterTv;
                    setLabelHeight(labelTv, pull);
                    if (pull >= mRefreshDistance) {
                        labelTv.setText(RELEASE_LABEL);
                    } else {
                        labelTv.setText(mPullingFromStart ? PULL_DOWN_LABEL : PULL_UP_LABEL);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && getPullDistance(event.getY()) >= mRefreshDistance) {
                        startRefreshing(mPullingFromStart);
                    } else {
                        onRefreshComplete();
                    }
                }
                return true;
        }
        return false;
    }

    private void checkStartOfDrag(float y) {
        float dy = y - mInitialY;
        if (dy > mTouchSlop && isReadyForPullStart()) {
            mIsBeingDragged = true;
            mPullingFromStart = true;
        } else if (dy < -mTouchSlop && mMode == Mode.BOTH && isReadyForPullEnd()) {
            mIsBeingDragged = true;
            mPullingFromStart = false;
        }
    }

    private int getPullDistance(float y) {
        float dy = mPullingFromStart ? y - mInitialY : mInitialY - y;
        return (int) Math.max(0, dy / FRICTION);
    }

    private void startRefreshing(boolean fromStart) {
        mIsRefreshing = true;
        TextView labelTv = fromStart ? mHeaderTv : mFooterTv;
        labelTv.setText(fromStart ? REFRESHING_LABEL : LOADING_LABEL);
        setLabelHeight(labelTv, mRefreshDistance);
        if (mOnRefreshListener != null) {
            if (fromStart) {
                mOnRefreshListener.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    private static TextView createLabelView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(14);
        return textView;
    }

    private static void setLabelHeight(TextView labelTv, int height) {
        LayoutParams params = (LayoutParams) labelTv.getLayoutParams();
        params.height = height;
        labelTv.setLayoutParams(params);
    }
}
