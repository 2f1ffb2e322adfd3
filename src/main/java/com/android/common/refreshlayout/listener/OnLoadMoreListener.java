/*
 * Single-method callback that is handed its RefreshLayout, used for load-more events.
 */
package com.android.common.refreshlayout.listener;

import android.support.annotation.NonNull;

import com.android.common.refreshlayout.api.RefreshLayout;

/**
 * 上拉加载监听器
 */
public interface OnLoadMoreListener {

    void onLoadMore(@NonNull RefreshLayout refreshLayout);

}
