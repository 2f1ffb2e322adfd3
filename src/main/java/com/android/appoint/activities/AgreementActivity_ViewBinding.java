/*
 * Connects AgreementActivity to its views, following ButterKnife's Unbinder contract. The
 * constructor fills mContentTv and mAgreeTv and gives agree and cancel debounced listeners that
 * forward to target.onClick. unbind clears those fields and listeners, and a second call throws.
 */
package com.android.appoint.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmeto.yuyuedao.R;

public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  private View agreeView;
  private View cancelView;

  @UiThread
  public AgreementActivity_ViewBinding(AgreementActivity target) {
    // Searches the window's decor view, so any view in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout.
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentTv'", TextView.class);
    view = Utils.findRequiredView(source, com.android.common.R.id.agree, "field 'mAgreeTv' and method 'onClick'");
    target.mAgreeTv = Utils.castView(view, com.android.common.R.id.agree, "field 'mAgreeTv'", TextView.class);
    agreeView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.android.common.R.id.cancel, "method 'onClick'");
    cancelView = view;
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
    AgreementActivity target = this.target;
    // target is set to null below, so this guard makes a second unbind fail instead of clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentTv = null;
    target.mAgreeTv = null;

    agreeView.setOnClickListener(null);
    agreeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
