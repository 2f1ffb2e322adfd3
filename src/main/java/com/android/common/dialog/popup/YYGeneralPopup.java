/*
 * Shows a popup with a title and body text. The constructor stores both strings, then builds a
 * separate inner YYPopup, configures it (layout, animation, outside-touch dismissal, half
 * dimming), creates it and fills the two TextViews; both show methods act on that inner popup, not
 * on this object's own YYPopup state.
 */
package com.android.common.dialog.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.android.common.R;

public class YYGeneralPopup extends YYPopup {
    private YYPopup mYYPopup;

    private Context mContext;
    private String mTitle;
    private String mContent;

    public YYGeneralPopup(Context context, String title, String content) {
        super(context);
        mContext = context;
        mTitle = title;
        mContent = content;
        initLayout();
    }

    private void initLayout() {
        if (mYYPopup == null) {
            mYYPopup = new YYPopup(mContext);
        }
        mYYPopup.setContentView(R.layout.layout_general_popup);
        mYYPopup.setAnimationStyle(R.style.AnimTopRight);
        mYYPopup.setFocusAndOutsideEnable(true);
        mYYPopup.setBackgroundDimEnable(true);
        mYYPopup.setDimValue(0.5f);
        // Views are looked up only after createPopup, and all settings are applied before it.
        mYYPopup.createPopup();
        TextView titleTv = (TextView) mYYPopup.getView(R.id.title);
        titleTv.setText(mTitle);
        TextView contentTv = (TextView) mYYPopup.getView(R.id.content);
        contentTv.setText(mContent);
    }

    public void show(View view) {
        mYYPopup.showAtAnchorView(view, VerticalGravity.BELOW, 0,0,0);
    }

    public void showWindowCenter(View view) {
        mYYPopup.showAtLocation(view, Gravity.CENTER, 0,0);
    }
}
