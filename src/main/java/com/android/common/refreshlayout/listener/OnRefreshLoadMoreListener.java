package com.android.common.refreshlayout.listener;

/**
 * 下拉刷新/上拉加载更多监听器
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
