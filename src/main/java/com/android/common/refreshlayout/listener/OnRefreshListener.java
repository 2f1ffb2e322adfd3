/*
 * Single-method callback that is handed its RefreshLayout, used for refresh events.
 */
package com.android.common.refreshlayout.listener;

import android.support.annotation.NonNull;

import com.android.common.refreshlayout.api.RefreshLayout;

/**
 * 下拉刷新监听器
 */
public interface OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);

}
