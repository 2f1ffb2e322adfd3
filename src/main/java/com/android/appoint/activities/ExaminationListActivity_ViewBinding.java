/*
 * Binds the list screen's title, refresh layout and recycler view into an ExaminationListActivity
 * and routes left_back clicks to its onClick; unbind undoes both. A missing or wrongly typed view
 * throws during construction. A second unbind throws because the first call clears the target.
 */
package com.android.appoint.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.common.refreshlayout.SmartRefreshLayout;
import com.pelmeto.yuyuedao.R;

public class ExaminationListActivity_ViewBinding implements Unbinder {
  private ExaminationListActivity target;

  /**
   * Kept only so unbind can remove the listener from left_back, which has no activity field.
   */
  private View leftBackView;

  @UiThread
  public ExaminationListActivity_ViewBinding(ExaminationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExaminationListActivity_ViewBinding(final ExaminationListActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onClick'");
    leftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExaminationListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    // The listener captures the target, so it is detached before the view reference is dropped.
    leftBackView.setOnClickListener(null);
    leftBackView = null;
  }
}
