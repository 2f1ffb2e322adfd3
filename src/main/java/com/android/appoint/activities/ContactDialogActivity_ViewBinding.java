/*
 * Connects ContactDialogActivity to its views. The constructor looks up the phone-number TextView
 * and the two buttons inside the given root view, stores the TextView in the activity field and
 * sends both buttons' clicks to the activity's onClick. unbind reverses all of this and may run
 * only once.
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

public class ContactDialogActivity_ViewBinding implements Unbinder {
  private ContactDialogActivity target;

  private View view2131230830;

  private View view2131231045;

  @UiThread
  public ContactDialogActivity_ViewBinding(ContactDialogActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactDialogActivity_ViewBinding(final ContactDialogActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if its id is missing from the layout.
    target.mContactNumTv = Utils.findRequiredViewAsType(source, R.id.contact_server_phone_num, "field 'mContactNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    view2131230830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.make_phone_call, "method 'onClick'");
    view2131231045 = view;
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
    ContactDialogActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactNumTv = null;

    // Removing the listeners stops the buttons from keeping references back to the activity.
    view2131230830.setOnClickListener(null);
    view2131230830 = null;
    view2131231045.setOnClickListener(null);
    view2131231045 = null;
  }
}
