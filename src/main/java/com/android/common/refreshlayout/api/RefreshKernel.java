/*
 * Gives helper code access to the refresh layout it serves.
 */
package com.android.common.refreshlayout.api;

/**
 * 刷新布局核心，交给工具类访问所在的刷新布局
 */
public interface RefreshKernel {

    RefreshLayout getRefreshLayout();

}
