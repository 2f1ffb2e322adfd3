/*
 * Binds a HomeFragment's layout views to its fields and sends taps on six views to the fragment's
 * onClick, then undoes both in unbind. The constructor looks up each view by id inside source and
 * casts it to the field's type. If an id is missing or a type is wrong, Utils throws, using the
 * quoted description in its message. The six click views are also kept in private fields here,
 * since the fragment holds only one of them, so that unbind can detach their listeners. A binding
 * is used once: unbind clears it, and a second call throws.
 */
package com.android.appoint.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.appoint.view.WrapContentHeightViewPager;
import com.android.common.bannerView.MZBannerView;
import com.android.common.view.JudgeNestedScrollView;
import com.pelmeto.yuyuedao.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is also how a repeated unbind
   * is detected.
   */
  private HomeFragment target;

  /**
   * Click views are stored so unbind can remove their listeners. Of the six, only the advertising
   * image is also stored in a fragment field (mAdverImg).
   */
  private View viewAdverImg;

  private View viewSearch;

  private View viewAppointment;

  private View viewScan;

  private View viewReport;

  private View viewCustomerService;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", JudgeNestedScrollView.class);
    target.mMZBannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mMZBannerView'", MZBannerView.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", WrapContentHeightViewPager.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.service_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // The advertising image is both a field and a click target. It is fetched once as a plain
    // View, then cast for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.bnanner_advertising, "field 'mAdverImg' and method 'onClick'");
    target.mAdverImg = Utils.castView(view, R.id.bnanner_advertising, "field 'mAdverImg'", ImageView.class);
    viewAdverImg = view;
    // DebouncingOnClickListener ignores taps that arrive right after one it has just handled, so a
    // quick double tap reaches onClick once. All six listeners call the same fragment method,
    // which must tell the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mStateView = Utils.findRequiredView(source, R.id.stateview, "field 'mStateView'");
    target.mShowTabStateHeader = Utils.findRequiredViewAsType(source, R.id.show_tab_state_header, "field 'mShowTabStateHeader'", RelativeLayout.class);
    target.mTabState = Utils.findRequiredViewAsType(source, R.id.tab_state, "field 'mTabState'", TabLayout.class);
    target.mServiceLayout = Utils.findRequiredViewAsType(source, R.id.service_layout, "field 'mServiceLayout'", LinearLayout.class);
    target.mIconLayout = Utils.findRequiredViewAsType(source, R.id.icon_layout, "field 'mIconLayout'", LinearLayout.class);
    target.mDefaultLayout = Utils.findRequiredViewAsType(source, R.id.default_layout, "field 'mDefaultLayout'", LinearLayout.class);
    // Search, scan, appointment, report and customer service are click targets only. The fragment
    // gets a listener for each but no field.
    view = Utils.findRequiredView(source, R.id.search_ll, "method 'onClick'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan, "method 'onClick'");
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appointment, "method 'onClick'");
    viewAppointment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.report, "method 'onClick'");
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_service, "method 'onClick'");
    viewCustomerService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears every view field on the fragment and detaches all six listeners, so the fragment keeps
   * no views after its view is gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as finished before any field is touched. A later
    // call then fails at the check above.
    this.target = null;

    target.mScrollView = null;
    target.mMZBannerView = null;
    target.mTab = null;
    target.mViewPager = null;
    target.mRecyclerView = null;
    target.mAdverImg = null;
    target.mStateView = null;
    target.mShowTabStateHeader = null;
    target.mTabState = null;
    target.mServiceLayout = null;
    target.mIconLayout = null;
    target.mDefaultLayout = null;

    // Each click view is non-null at this point because the constructor looked all of them up as
    // required. Removing the listener stops the view from calling back into the fragment.
    viewAdverImg.setOnClickListener(null);
    viewAdverImg = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
    viewAppointment.setOnClickListener(null);
    viewAppointment = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
    viewCustomerService.setOnClickListener(null);
    viewCustomerService = null;
  }
}
