/*
 * Binds ArticleDetailActivity's views and click handlers with ButterKnife. The constructor finds
 * each required view by id and stores it in the matching activity field. It also attaches
 * debouncing click listeners to the back, share and like views, each forwarding to the activity's
 * onClick. unbind nulls those fields and removes the listeners, and may run only once.
 */
package com.android.appoint.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.common.view.WebProgressBar;
import com.pelmeto.yuyuedao.R;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  private ArticleDetailActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View view7f080122;

  private View view7f080219;

  private View view7f080126;

  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
    // Searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails right away if the id is missing or the view has a different type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mCoolIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mCoolIndicator'", WebProgressBar.class);
    target.mActTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mActTitle'", TextView.class);
    target.mActDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mActDate'", TextView.class);
    target.mRecomendArticleLayout = Utils.findRequiredViewAsType(source, R.id.recommend_article_layout, "field 'mRecomendArticleLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mLikeIcon = Utils.findRequiredViewAsType(source, R.id.like_icon, "field 'mLikeIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onClick'");
    view7f080122 = view;
    // The debouncing listener ignores rapid repeated clicks. All three listeners call the same
    // onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    view7f080219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.like, "method 'onClick'");
    view7f080126 = view;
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
    ArticleDetailActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields are nulled, which is why the activity's callbacks check them for null.
    target.mTitle = null;
    target.mWebView = null;
    target.mCoolIndicator = null;
    target.mActTitle = null;
    target.mActDate = null;
    target.mRecomendArticleLayout = null;
    target.mRecyclerView = null;
    target.mLikeIcon = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbind.
    view7f080122.setOnClickListener(null);
    view7f080122 = null;
    view7f080219.setOnClickListener(null);
    view7f080219 = null;
    view7f080126.setOnClickListener(null);
    view7f080126 = null;
  }
}
