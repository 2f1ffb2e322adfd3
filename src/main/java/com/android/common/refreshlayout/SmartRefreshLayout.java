/*
 * Wraps one content view with a text header above it and a text footer below it. While the content
 * can scroll no further up or down, a vertical drag pulls the content down to refresh or up to
 * load more. Touch handling moves mState through RefreshState, and moveSpinner shifts the content,
 * header and footer together by the drag distance. On release the layout either springs back or
 * holds the header or footer open and calls the listener. finishRefresh and finishLoadMore then
 * show a done text and collapse after FINISH_DELAY. When the content is a CoordinatorLayout,
 * DesignUtil updates two flags that further gate each direction.
 */
package com.android.common.refreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.common.refreshlayout.api.RefreshKernel;
import com.android.common.refreshlayout.api.RefreshLayout;
import com.android.common.refreshlayout.constant.RefreshState;
import com.android.common.refreshlayout.listener.CoordinatorLayoutListener;
import com.android.common.refreshlayout.listener.OnLoadMoreListener;
import com.android.common.refreshlayout.listener.OnRefreshListener;
import com.android.common.refreshlayout.util.DesignUtil;

/**
 * 刷新布局：包裹唯一的内容子 View，内容在顶部时下拉刷新，在底部时上拉加载
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /**
     * 刷新/加载完成后头部、尾部停留的时间
     */
    private static final int FINISH_DELAY = 300;

    private View mContentView;
    private TextView mHeaderView;
    private TextView mFooterView;
    /**
     * Header and footer heights are both the drag distance needed to trigger and the offset held
     * open while working.
     */
    private int mHeaderHeight;
    private int mFooterHeight;
    private int mTouchSlop;
    /**
     * Y of the last reference point; it is reset when a drag starts, so the offset is measured
     * from there.
     */
    private float mTouchY;
    private RefreshState mState = RefreshState.None;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    /**
     * 内容为 CoordinatorLayout 时由 AppBarLayout 的偏移决定能否下拉/上拉
     */
    private boolean mEnableRefreshByContent = true;
    private boolean mEnableLoadMoreByContent = true;

    /**
     * Lets DesignUtil reach this layout without a direct reference.
     */
    private RefreshKernel mKernel = new RefreshKernel() {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Example: at density 3.0 the header is 180 px tall.
        mHeaderHeight = (int) (60 * density);
        mFooterHeight = (int) (60 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderView = createTipView(context);
        mFooterView = createTipView(context);
    }

    private TextView createTipView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.GRAY);
        return textView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content must be the first child from XML; the header and footer are added after it.
        mContentView = getChildAt(0);
        addView(mHeaderView);
        addView(mFooterView);
        // The listener keeps the two gating flags up to date: isConsumed controls pull-down and
        // isFinished controls pull-up.
        DesignUtil.checkCoordinatorLayout(mContentView, mKernel, new CoordinatorLayoutListener() {
            @Override
            public void onCoordinatorUpdate(boolean isConsumed, boolean isFinished) {
                mEnableRefreshByContent = isConsumed;
                mEnableLoadMoreByContent = isFinished;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout's size follows the content plus padding only; the header and footer do not
        // add to it.
        measureChild(mContentView, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(mContentView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(mContentView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
        mFooterView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mFooterHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        mContentView.layout(getPaddingLeft(), getPaddingTop(),
                getPaddingLeft() + mContentView.getMeasuredWidth(), getPaddingTop() + mContentView.getMeasuredHeight());
        // The header sits just above the top edge and the footer just below the bottom, outside
        // the visible bounds, until moveSpinner shifts them into view.
        mHeaderView.layout(0, -mHeaderHeight, width, 0);
        mFooterView.layout(0, height, width, height + mFooterHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only an idle layout takes over a gesture, and only once startDrag has begun a
                // pull. Later events then go to onTouchEvent.
                if (mState == RefreshState.None && startDrag(ev.getY())) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Reached when no child took the gesture. The drag can still start here once the
                // slop is passed.
                if (mState == RefreshState.None) {
                    startDrag(event.getY());
                    break;
                }
                // 位移取手指移动距离的一半，形成阻尼
                int spinner = (int) ((event.getY() - mTouchY) / 2);
                if (mState == RefreshState.PullDownToRefresh || mState == RefreshState.ReleaseToRefresh) {
                    // Clamped so that dragging back past the start point does not reveal the
                    // footer.
                    spinner = Math.max(0, spinner);
                    moveSpinner(spinner);
                    setState(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (mState == RefreshState.PullUpToLoad || mState == RefreshState.ReleaseToLoad) {
                    spinner = Math.min(0, spinner);
                    moveSpinner(spinner);
                    setState(-spinner >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                // While Refreshing, Loading or showing a finish state, moves are ignored.
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else if (mState == RefreshState.ReleaseToLoad) {
                    moveSpinner(-mFooterHeight);
                    setState(RefreshState.Loading);
                    // This listener was non-null when startDrag allowed the pull-up.
                    mLoadMoreListener.onLoadMore(this);
                } else if (mState == RefreshState.PullDownToRefresh || mState == RefreshState.PullUpToLoad) {
                    // A pull released short of the threshold springs back and the layout becomes
                    // idle.
                    moveSpinner(0);
                    setState(RefreshState.None);
                }
                break;
        }
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }

    /**
     * 手指移动超过 touchSlop 时，内容已到顶则开始下拉，已到底则开始上拉
     */
    private boolean startDrag(float y) {
        float dy = y - mTouchY;
        // canScrollVertically(-1) being false means the content is already at its top; (1) checks
        // the bottom.
        if (dy > mTouchSlop && mRefreshListener != null && mEnableRefreshByContent
                && !mContentView.canScrollVertically(-1)) {
            setState(RefreshState.PullDownToRefresh);
        } else if (dy < -mTouchSlop && mLoadMoreListener != null && mEnableLoadMoreByContent
                && !mContentView.canScrollVertically(1)) {
            setState(RefreshState.PullUpToLoad);
        } else {
            return false;
        }
        // Resetting the reference point makes the offset start at 0, so the content does not jump
        // by the slop distance.
        mTouchY = y;
        return true;
    }

    private void startRefresh() {
        // The header is held fully visible while the refresh runs. Both callers check that the
        // refresh listener is set.
        moveSpinner(mHeaderHeight);
        setState(RefreshState.Refreshing);
        mRefreshListener.onRefresh(this);
    }

    private void moveSpinner(int spinner) {
        // A positive value reveals the header, a negative one reveals the footer, and 0 restores
        // the rest position.
        mContentView.setTranslationY(spinner);
        mHeaderView.setTranslationY(spinner);
        mFooterView.setTranslationY(spinner);
    }

    private void setState(RefreshState state) {
        // Only the header or footer text changes; None leaves the last text in place.
        mState = state;
        switch (state) {
            case PullDownToRefresh:
                mHeaderView.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                mHeaderView.setText("释放立即刷新");
                break;
            case Refreshing:
                mHeaderView.setText("正在刷新...");
                break;
            case RefreshFinish:
                mHeaderView.setText("刷新完成");
                break;
            case PullUpToLoad:
                mFooterView.setText("上拉加载更多");
                break;
            case ReleaseToLoad:
                mFooterView.setText("释放立即加载");
                break;
            case Loading:
                mFooterView.setText("正在加载...");
                break;
            case LoadFinish:
                mFooterView.setText("加载完成");
                break;
            default:
                break;
        }
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public void setEnableNestedScroll(boolean enabled) {
        setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean autoRefresh() {
        // Refused while a drag or a refresh/load is in progress, or when no refresh listener is
        // set.
        if (mState != RefreshState.None || mRefreshListener == null) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public void finishRefresh() {
        finish(RefreshState.Refreshing, RefreshState.RefreshFinish);
    }

    @Override
    public void finishLoadMore() {
        finish(RefreshState.Loading, RefreshState.LoadFinish);
    }

    /**
     * 在主线程上把 from 状态转为 finish 状态，停留 FINISH_DELAY 毫秒后收起头部/尾部回到 None
     */
    private void finish(final RefreshState from, final RefreshState finish) {
        post(new Runnable() {
            @Override
            public void run() {
                // A finish call that does not match the current work is ignored, such as
                // finishRefresh while Loading.
                if (mState != from) {
                    return;
                }
                setState(finish);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The layout collapses only if it is still in the finish state when the
                        // delay ends.
                        if (mState == finish) {
                            moveSpinner(0);
                            setState(RefreshState.None);
                        }
                    }
                }, FINISH_DELAY);
            }
        });
    }

    @Override
    public RefreshState getState() {
        return mState;
    }
}
