/*
 * The operations a refresh layout exposes: listeners for pull-down refresh and pull-up loading,
 * starting a refresh from code, ending a refresh or load, and reading the current state.
 */
package com.android.common.refreshlayout.api;

import com.android.common.refreshlayout.constant.RefreshState;
import com.android.common.refreshlayout.listener.OnLoadMoreListener;
import com.android.common.refreshlayout.listener.OnRefreshListener;

/**
 * 刷新布局接口
 */
public interface RefreshLayout {

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void setEnableNestedScroll(boolean enabled);

    /**
     * 立即进入刷新状态并回调 onRefresh，不在空闲状态时返回 false
     */
    boolean autoRefresh();

    /**
     * 结束刷新，可在任意线程调用
     */
    void finishRefresh();

    /**
     * 结束加载，可在任意线程调用
     */
    void finishLoadMore();

    /**
     * Returns the current RefreshState, None while idle.
     */
    RefreshState getState();

}
