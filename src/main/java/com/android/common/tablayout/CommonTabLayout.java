package com.android.common.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom tab bar: one tab per title, each an icon over a text, laid out side by side with equal
 * widths. The current tab shows its selected icon and the selected text colour; tapping another
 * tab makes it current and tells the listener.
 */
public class CommonTabLayout extends LinearLayout {
    private static final int TEXT_COLOR_SELECTED = 0xffffb34f;
    private static final int TEXT_COLOR_UNSELECTED = 0xff666666;

    private int[] mIconUnselectIds;
    private int[] mIconSelectIds;
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Builds one tab per title. The icon arrays give each tab's icon when not current and when
     * current; pass null for both to show texts only.
     */
    public void setTabData(String[] titles, int[] iconUnselectIds, int[] iconSelectIds) {
        mIconUnselectIds = iconUnselectIds;
        mIconSelectIds = iconSelectIds;
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            if (iconUnselectIds == null) {
                icon.setVisibility(GONE);
            }
            tab.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentTab != position) {
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (mCurrentTab >= titles.length) {
            mCurrentTab = 0;
        }
        updateTabs();
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabs();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean selected = i == mCurrentTab;
            if (mIconUnselectIds != null) {
                ((ImageView) tab.getChildAt(0)).setImageResource(selected ? mIconSelectIds[i] : mIconUnselectIds[i]);
            }
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? TEXT_COLOR_SELECTED : TEXT_COLOR_UNSELECTED);
            tab.setSelected(selected);
        }
    }

    /**
     * Told when the user taps a tab other than the current one.
     */
    public interface OnTabSelectListener {
        void onTabSelect(int position);
    }
}
