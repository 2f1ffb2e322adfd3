/*
 * States a refresh layout passes through; pull-down and pull-up each move through pull, release
 * and working states, then a finish state.
 */
package com.android.common.refreshlayout.constant;

/**
 * 刷新布局的状态
 */
public enum RefreshState {
    /**
     * Idle: no drag or work in progress. This is the only state from which a drag or autoRefresh
     * can start.
     */
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    ReleaseToLoad,
    Loading,
    LoadFinish
}
