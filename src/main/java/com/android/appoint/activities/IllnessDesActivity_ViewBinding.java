/*
 * Wires IllnessDesActivity's views when it is created and releases them in unbind. The constructor
 * looks up seven views by id and stores each one straight into a field of the activity. It then
 * gives four more views a debouncing click listener, and all four call the activity's single
 * onClick. It keeps those four views itself so that unbind can detach their listeners. The
 * one-argument constructor binds against the window's decor view, so the activity's content view
 * must be set before it runs.
 */
package com.android.appoint.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.common.bannerView.MZBannerView;
import com.pelmeto.yuyuedao.R;

/**
 * Butter Knife binding for IllnessDesActivity: fills the form's view fields and routes the back,
 * department, visit time and submit clicks to onClick.
 */
public class IllnessDesActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private IllnessDesActivity target;

  /**
   * These four views are kept only so unbind can remove their listeners, because the activity has
   * no field for them.
   */
  private View viewLeftBack;
  private View viewBookingLl;
  private View viewVisitLl;
  private View viewSubmit;

  @UiThread
  public IllnessDesActivity_ViewBinding(IllnessDesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IllnessDesActivity_ViewBinding(final IllnessDesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another class, and the
    // message names the field. A layout change therefore fails here at bind time rather than later
    // at first use.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", MZBannerView.class);
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mNameEt'", EditText.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'mRadioGroup'", RadioGroup.class);
    target.mSName = Utils.findRequiredViewAsType(source, R.id.ss_name, "field 'mSName'", TextView.class);
    target.mVisitTv = Utils.findRequiredViewAsType(source, R.id.visit_time, "field 'mVisitTv'", TextView.class);
    target.mDecEt = Utils.findRequiredViewAsType(source, R.id.dec, "field 'mDecEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onClick'");
    viewLeftBack = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // on submit reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.booking_ll, "method 'onClick'");
    viewBookingLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.visit_ll, "method 'onClick'");
    viewVisitLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    viewSubmit = view;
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
    IllnessDesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBanner = null;
    target.mNameEt = null;
    target.mRadioGroup = null;
    target.mSName = null;
    target.mVisitTv = null;
    target.mDecEt = null;

    // Each listener is an anonymous class that captures the activity, so removing the listeners
    // keeps the views from holding the destroyed screen.
    viewLeftBack.setOnClickListener(null);
    viewLeftBack = null;
    viewBookingLl.setOnClickListener(null);
    viewBookingLl = null;
    viewVisitLl.setOnClickListener(null);
    viewVisitLl = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
