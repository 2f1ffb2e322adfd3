/*
 * Callback reporting CoordinatorLayout scroll state as consumed and finished flags.
 */
package com.android.common.refreshlayout.listener;

/**
 * CoordinatorLayout 更新回调
 */
public interface CoordinatorLayoutListener {

    void onCoordinatorUpdate(boolean isConsumed, boolean isFinished);

}
