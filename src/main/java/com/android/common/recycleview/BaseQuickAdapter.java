/*
 * Turns a data list into RecyclerView rows. Adapter positions hold, in order, at most one header
 * row, then either one empty row or the data rows, then at most one load-more footer. getItemCount
 * and getItemViewType work out that layout from shared state: the header container, the empty
 * container, mData and the load-more flags. onCreateViewHolder builds a row for each view type,
 * and onBindViewHolder fills it, passing data rows to the subclass's convert. The footer's bind
 * step drives the load-more cycle, and attaching a data row plays its entry animation. Each
 * load-more page then ends with loadMoreComplete or loadMoreEnd.
 */
package com.android.common.recycleview;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 通用 adapter：一种布局的列表项，可加头部、空布局，滑到底部时加载更多
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * 列表项出现时的渐显动画
     */
    public static final int ALPHAIN = 0x00000001;

    /**
     * 头部、加载更多、空布局的 viewType，避开子类列表项用的类型
     */
    private static final int HEADER_VIEW = -0x111;
    private static final int LOADING_VIEW = -0x222;
    private static final int EMPTY_VIEW = -0x555;

    /**
     * Load-more status cycle: DEFAULT becomes LOADING when the footer is bound. LOADING returns to
     * DEFAULT through loadMoreComplete or setNewData. loadMoreEnd sets END, which stays until
     * setNewData.
     */
    private static final int LOAD_MORE_DEFAULT = 0;
    private static final int LOAD_MORE_LOADING = 1;
    private static final int LOAD_MORE_END = 2;

    protected List<T> mData;
    private int mLayoutResId;

    private LinearLayout mHeaderLayout;
    private FrameLayout mEmptyLayout;

    private OnItemChildClickListener mOnItemChildClickListener;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mLoadMoreEnable = false;
    private int mLoadMoreStatus = LOAD_MORE_DEFAULT;
    /**
     * Read only while the status is END. When true, the footer row is removed rather than showing
     * the no-more text.
     */
    private boolean mLoadMoreEndGone = false;

    /**
     * Only ALPHAIN is checked. The default 0 means no animation.
     */
    private int mAnimationType;
    /**
     * 已播放过动画的最大位置，之后出现的列表项才播放
     */
    private int mLastAnimPosition = -1;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        // A null list becomes an empty list. A non-null list is kept as given, so getData returns
        // that same list.
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    /**
     * 替换全部数据，并重新开始加载更多
     */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoadMoreStatus = LOAD_MORE_DEFAULT;
        // Reset so that the rows of the new data animate again from position 0.
        mLastAnimPosition = -1;
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        // All headers share one vertical container, so headers take a single adapter position
        // however many are added.
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            // RecyclerView.LayoutParams, because the container itself becomes the row's itemView.
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        if (mHeaderLayout == null) {
            return;
        }
        mHeaderLayout.removeAllViews();
        notifyDataSetChanged();
    }

    /**
     * 数据为空时显示的布局
     */
    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Only one empty view is kept; a new one replaces the old.
        mEmptyLayout.removeAllViews();
        // A View can have only one parent, so it is detached from its old parent before being
        // added here.
        if (emptyView.getParent() != null) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public void openLoadAnimation(int animationType) {
        mAnimationType = animationType;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    /**
     * 滑到最后一项时回调 listener，recyclerView 用来把回调投递到布局完成之后
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        // bindLoadMoreView uses both the listener and recyclerView, so load-more should be set up
        // through this method before it is enabled.
        mRequestLoadMoreListener = requestLoadMoreListener;
        mRecyclerView = recyclerView;
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnable = enable;
        notifyDataSetChanged();
    }

    /**
     * 本页加载完成，新数据显示出来，再滑到底部时加载下一页
     */
    public void loadMoreComplete() {
        mLoadMoreStatus = LOAD_MORE_DEFAULT;
        notifyDataSetChanged();
    }

    /**
     * 没有更多数据，不再加载；gone 为 true 时隐藏底部，否则显示没有更多
     */
    public void loadMoreEnd(boolean gone) {
        mLoadMoreStatus = LOAD_MORE_END;
        mLoadMoreEndGone = gone;
        notifyDataSetChanged();
    }

    int getHeaderLayoutCount() {
        // The result is 0 or 1, counting the container and not each header, so a container with no
        // children adds no row.
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    private boolean isShowEmpty() {
        return mEmptyLayout != null && mData.isEmpty();
    }

    private int getLoadMoreViewCount() {
        // The footer also needs at least one data item, so an empty list never triggers a load.
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable || mData.isEmpty()) {
            return 0;
        }
        if (mLoadMoreStatus == LOAD_MORE_END && mLoadMoreEndGone) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        if (isShowEmpty()) {
            // Only headers and the empty row are shown; data and footer rows are left out.
            return getHeaderLayoutCount() + 1;
        }
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: one header, three items, footer shown. Position 0 is HEADER_VIEW, positions 1
        // to 3 give data types for indexes 0 to 2, and position 4 is LOADING_VIEW.
        int headerCount = getHeaderLayoutCount();
        if (position < headerCount) {
            return HEADER_VIEW;
        }
        if (isShowEmpty()) {
            return EMPTY_VIEW;
        }
        int dataPosition = position - headerCount;
        if (dataPosition < mData.size()) {
            return getDefItemViewType(dataPosition);
        }
        return LOADING_VIEW;
    }

    /**
     * 数据项的 viewType，多类型的 adapter 覆盖
     */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        K holder;
        switch (viewType) {
            case HEADER_VIEW:
                // The same header container is wrapped by each new holder, so it is first detached
                // from any earlier parent. The empty container is handled the same way.
                removeFromParent(mHeaderLayout);
                holder = (K) new BaseViewHolder(mHeaderLayout);
                break;
            case EMPTY_VIEW:
                removeFromParent(mEmptyLayout);
                holder = (K) new BaseViewHolder(mEmptyLayout);
                break;
            case LOADING_VIEW:
                // The footer layout must contain quick_load_more_text and
                // quick_load_more_progress, which bindLoadMoreView looks up.
                holder = (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.quick_adapter_load_more, parent, false));
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
                break;
        }
        // Every holder gets its adapter so addOnClickListener can reach the child-click listener
        // and the header count.
        holder.mAdapter = this;
        return holder;
    }

    /**
     * 用 layoutResId 创建数据项的 ViewHolder
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    private void removeFromParent(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                bindLoadMoreView(holder);
                break;
            default:
                // Header rows come first, so the header count is subtracted. With one header,
                // position 2 binds mData index 1.
                convert(holder, mData.get(position - getHeaderLayoutCount()));
                break;
        }
    }

    /**
     * 底部显示时若空闲则开始加载，每页只回调一次，直到 loadMoreComplete/loadMoreEnd/setNewData
     */
    private void bindLoadMoreView(K holder) {
        TextView textView = holder.getView(R.id.quick_load_more_text);
        // In the END state the footer shows text only and never calls the listener.
        if (mLoadMoreStatus == LOAD_MORE_END) {
            holder.setGone(R.id.quick_load_more_progress, false);
            textView.setText("没有更多数据了");
            return;
        }
        holder.setGone(R.id.quick_load_more_progress, true);
        textView.setText("正在加载...");
        if (mLoadMoreStatus == LOAD_MORE_DEFAULT) {
            // The status is set before the post, so rebinding the footer while the request is
            // pending does not call the listener again.
            mLoadMoreStatus = LOAD_MORE_LOADING;
            // Posting lets the callback run after the current bind or layout pass rather than
            // inside it.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mRequestLoadMoreListener.onLoadMoreRequested();
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        // Headers, the empty row and the footer never animate.
        if (type == HEADER_VIEW || type == EMPTY_VIEW || type == LOADING_VIEW) {
            return;
        }
        // mLastAnimPosition only grows, so rows animate once as they first appear while scrolling
        // down. Example: after rows 0 to 7 have been shown it is 7; scrolling back to row 3 plays
        // nothing, and row 8 animates.
        if (mAnimationType == ALPHAIN && holder.getLayoutPosition() > mLastAnimPosition) {
            ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).setDuration(300).start();
            mLastAnimPosition = holder.getLayoutPosition();
        }
    }

    public interface OnItemChildClickListener {
        /**
         * position is the data index, with the header row already subtracted by BaseViewHolder.
         */
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
