/*
 * Base fragment that keeps the activity it is attached to in attachActivity, asks its subclass for
 * data once its view exists (requestData) and again each time it becomes visible to the user
 * (refreshDataFragmentVisible): on resume while visible, when a pager makes it the current page,
 * and when a transaction shows it again. Subclasses inflate getLayoutId and call initLayout from
 * their own onCreateView.
 */
package com.android.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public abstract class BaseRxFragment extends Fragment {
    protected Activity attachActivity;

    public abstract int getLayoutId();                                      // 获取布局id
    public abstract void initLayout();                                      // 初始化布局
    public abstract void requestData();                                     // 数据请求及相关监听
    public abstract void refreshDataFragmentVisible();                      // 可见时刷新数据

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            attachActivity = (Activity) context;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            refreshDataFragmentVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onResume the visible page is refreshed from onResume instead.
        if (isVisibleToUser && isResumed()) {
            refreshDataFragmentVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            refreshDataFragmentVisible();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attachActivity = null;
    }
}
