/*
 * Holds one list row for BaseQuickAdapter. Child views are found once by id and then reused from a
 * cache, and the chained setters act on them. addOnClickListener sends child clicks to the
 * adapter's listener, using mAdapter, which the adapter sets when it creates the holder.
 */
package com.android.common.recycleview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 列表项 ViewHolder，缓存查找过的子 View
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Child views keyed by view id, filled lazily by getView.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    /**
     * 创建它的 adapter，子 View 的点击经它回调 OnItemChildClickListener
     */
    BaseQuickAdapter mAdapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // The first call for an id runs findViewById; later calls return the cached view.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * visible 为 true 时显示，否则 GONE
     */
    public BaseViewHolder setGone(int viewId, boolean visible) {
        View view = getView(viewId);
        // GONE takes no layout space, unlike INVISIBLE.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 点击该子 View 时回调 adapter 的 OnItemChildClickListener，位置为数据中的下标
     */
    public BaseViewHolder addOnClickListener(int viewId) {
        View view = getView(viewId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding is still used.
                if (mAdapter.getOnItemChildClickListener() != null) {
                    // The layout position includes the header row. With a header, layout position
                    // 3 reports data index 2.
                    mAdapter.getOnItemChildClickListener().onItemChildClick(mAdapter, v,
                            getLayoutPosition() - mAdapter.getHeaderLayoutCount());
                }
            }
        });
        return this;
    }
}
