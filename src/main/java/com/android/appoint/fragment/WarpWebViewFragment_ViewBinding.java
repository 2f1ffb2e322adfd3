/*
 * Copies the R.id.webview view into WarpWebViewFragment's mWebView and clears that field again on
 * unbind.
 */
package com.android.appoint.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.appoint.view.NoScrollWebView;
import com.pelmeto.yuyuedao.R;

public class WarpWebViewFragment_ViewBinding implements Unbinder {
  private WarpWebViewFragment target;

  @UiThread
  public WarpWebViewFragment_ViewBinding(WarpWebViewFragment target, View source) {
    this.target = target;

    // Throws if the layout has no such view or it is not a NoScrollWebView, and the message names
    // the field.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", NoScrollWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarpWebViewFragment target = this.target;
    // A second unbind fails because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
