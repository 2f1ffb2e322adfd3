/*
 * Connects SpecialAcitivity's view fields and its onClick handler to the inflated layout. The
 * constructor looks up each view by id under source, which is the window's decor view by default,
 * and assigns it to the matching field. For the back button and the three filter bars it also
 * installs a DebouncingOnClickListener that forwards to target.onClick. It keeps references to
 * those four clickable views so that unbind can detach their listeners after clearing every field.
 * unbind may run only once.
 */
package com.android.appoint.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.common.bannerView.MZBannerView;
import com.pelmeto.yuyuedao.R;

public class SpecialAcitivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as cleared.
   */
  private SpecialAcitivity target;

  /**
   * Views that received click listeners, held only so unbind can remove those listeners.
   */
  private View viewRegionLl;
  private View viewSpecCategoryLl;
  private View viewSpecDoctorLl;
  private View viewLeftBack;

  @UiThread
  public SpecialAcitivity_ViewBinding(SpecialAcitivity target) {
    // Binds against the activity's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialAcitivity_ViewBinding(final SpecialAcitivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the description text when the id is
    // missing or the view has another type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", MZBannerView.class);
    target.mIconRecycler = Utils.findRequiredViewAsType(source, R.id.icon_recyclerview, "field 'mIconRecycler'", RecyclerView.class);
    // The region bar is both a field and a click source, so it is looked up once, cast for the
    // field and then given the listener.
    view = Utils.findRequiredView(source, R.id.region_ll, "field 'mRegionll' and method 'onClick'");
    target.mRegionll = Utils.castView(view, R.id.region_ll, "field 'mRegionll'", LinearLayout.class);
    viewRegionLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRegionTv = Utils.findRequiredViewAsType(source, R.id.region, "field 'mRegionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.spec_category_ll, "field 'mSpecCategoryll' and method 'onClick'");
    target.mSpecCategoryll = Utils.castView(view, R.id.spec_category_ll, "field 'mSpecCategoryll'", LinearLayout.class);
    viewSpecCategoryLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSpecCategory = Utils.findRequiredViewAsType(source, R.id.spec_category, "field 'mSpecCategory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.spec_doctor_ll, "field 'mSpecDoctorll' and method 'onClick'");
    target.mSpecDoctorll = Utils.castView(view, R.id.spec_doctor_ll, "field 'mSpecDoctorll'", LinearLayout.class);
    viewSpecDoctorLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSpecDoctor = Utils.findRequiredViewAsType(source, R.id.spec_doctor, "field 'mSpecDoctor'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // The back button has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onClick'");
    viewLeftBack = view;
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
    SpecialAcitivity target = this.target;
    // A second unbind call throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBanner = null;
    target.mIconRecycler = null;
    target.mRegionll = null;
    target.mRegionTv = null;
    target.mSpecCategoryll = null;
    target.mSpecCategory = null;
    target.mSpecDoctorll = null;
    target.mSpecDoctor = null;
    target.mRecyclerView = null;

    // Listeners are removed so the views no longer reach the activity through target.onClick.
    viewRegionLl.setOnClickListener(null);
    viewRegionLl = null;
    viewSpecCategoryLl.setOnClickListener(null);
    viewSpecCategoryLl = null;
    viewSpecDoctorLl.setOnClickListener(null);
    viewSpecDoctorLl = null;
    viewLeftBack.setOnClickListener(null);
    viewLeftBack = null;
  }
}
