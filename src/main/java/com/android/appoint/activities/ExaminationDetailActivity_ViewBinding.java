/*
 * Binds the detail screen's views and click handling to an ExaminationDetailActivity, then
 * releases them in unbind. The constructor finds each required view by id under the source view
 * and casts it into the activity's field. Clickable views get a debouncing listener that forwards
 * to the activity's single onClick(View), so that method must tell views apart by id. Those
 * clickable views are also kept in private fields so unbind can detach their listeners. unbind may
 * run only once after construction; a second call throws.
 */
package com.android.appoint.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.common.bannerView.MZBannerView;
import com.pelmeto.yuyuedao.R;

public class ExaminationDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null, and that null marks the binding as released.
   */
  private ExaminationDetailActivity target;

  /**
   * Each of these view fields holds one clickable view so unbind can remove its click listener.
   * Views bound only as activity fields are not kept here.
   */
  private View expandCloseView;

  private View examinationDetailView;

  private View orderNoticeView;

  private View commentView;

  private View orderRightNowBtnView;

  private View backView;

  private View leftBackView;

  private View shareView;

  @UiThread
  public ExaminationDetailActivity_ViewBinding(ExaminationDetailActivity target) {
    // Uses the window's decor view as the lookup root, so any id in the activity's content can be
    // found once its layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExaminationDetailActivity_ViewBinding(final ExaminationDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view is not of the requested
    // type. The quoted description names the field in that error.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", MZBannerView.class);
    target.mExaminationTv = Utils.findRequiredViewAsType(source, R.id.examination_name, "field 'mExaminationTv'", TextView.class);
    target.mExaminationSketch = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'mExaminationSketch'", TextView.class);
    target.mExamPriceView = Utils.findRequiredViewAsType(source, R.id.examination_price_view, "field 'mExamPriceView'", LinearLayout.class);
    // A view that is both a field and a click target is found once and then cast for the field, so
    // the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.expand_close, "field 'mExpand' and method 'onClick'");
    target.mExpand = Utils.castView(view, R.id.expand_close, "field 'mExpand'", TextView.class);
    expandCloseView = view;
    // The debouncing listener suppresses rapid repeated clicks before handing the clicked view to
    // the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.price_recycler, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.examination_detail, "field 'mExamDetail' and method 'onClick'");
    target.mExamDetail = Utils.castView(view, R.id.examination_detail, "field 'mExamDetail'", TextView.class);
    examinationDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_notice, "field 'mOrderNotice' and method 'onClick'");
    target.mOrderNotice = Utils.castView(view, R.id.order_notice, "field 'mOrderNotice'", TextView.class);
    orderNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment, "field 'mComment' and method 'onClick'");
    target.mComment = Utils.castView(view, R.id.comment, "field 'mComment'", TextView.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFgLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout_fg, "field 'mFgLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.order_right_now_btn, "field 'mOrderRightNowBtn' and method 'onClick'");
    target.mOrderRightNowBtn = Utils.castView(view, R.id.order_right_now_btn, "field 'mOrderRightNowBtn'", TextView.class);
    orderRightNowBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.usefull_select_banner, "field 'mBannerView'", MZBannerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    // back, left_back and share have no activity field; they only route clicks to onClick, so
    // their views are kept only for unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onClick'");
    leftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    shareView = view;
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
    // The target is read and cleared first, so a repeated call fails the null check and throws
    // instead of clearing fields twice.
    ExaminationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds these views, and any later use of the fields in the
    // activity sees null.
    target.mBanner = null;
    target.mExaminationTv = null;
    target.mExaminationSketch = null;
    target.mExamPriceView = null;
    target.mExpand = null;
    target.mRecyclerView = null;
    target.mExamDetail = null;
    target.mOrderNotice = null;
    target.mComment = null;
    target.mFgLayout = null;
    target.mOrderRightNowBtn = null;
    target.mBannerView = null;
    target.mTitle = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listeners capture target and would keep the activity reachable from the views.
    expandCloseView.setOnClickListener(null);
    expandCloseView = null;
    examinationDetailView.setOnClickListener(null);
    examinationDetailView = null;
    orderNoticeView.setOnClickListener(null);
    orderNoticeView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    orderRightNowBtnView.setOnClickListener(null);
    orderRightNowBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
    leftBackView.setOnClickListener(null);
    leftBackView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
