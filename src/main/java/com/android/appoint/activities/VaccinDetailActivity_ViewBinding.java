/*
 * Finds the usefull_select_banner view in the activity's decor view and assigns it to
 * VaccinDetailActivity.mFooterBannerView. unbind clears that field and the stored target, and a
 * second unbind throws IllegalStateException.
 */
package com.android.appoint.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.common.bannerView.MZBannerView;
import com.pelmeto.yuyuedao.R;

public class VaccinDetailActivity_ViewBinding implements Unbinder {
  private VaccinDetailActivity target;

  @UiThread
  public VaccinDetailActivity_ViewBinding(VaccinDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VaccinDetailActivity_ViewBinding(VaccinDetailActivity target, View source) {
    this.target = target;

    // Fails if the id is missing or the view is not an MZBannerView.
    target.mFooterBannerView = Utils.findRequiredViewAsType(source, R.id.usefull_select_banner, "field 'mFooterBannerView'", MZBannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VaccinDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFooterBannerView = null;
  }
}
