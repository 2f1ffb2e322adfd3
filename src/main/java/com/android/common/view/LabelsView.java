/*
 * Lays out one TextView label per data item in rows that wrap at the available width. The data
 * list is kept index-aligned with the child views, so listeners receive the item behind a tapped
 * label. setLabels rebuilds both lists. onMeasure and onLayout use the same greedy rule: a label
 * joins the current row while it still fits with mSpace before it. Selection is a TextView flag
 * plus a text colour, and setLabelSelected always sets the two together.
 */
package com.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Labels laid out in rows that wrap, one TextView per data item. Tapping a label tells the click
 * listener, then selects it alone (the others are cleared), or unselects it if it was selected,
 * and tells the select listener which.
 */
public class LabelsView extends ViewGroup {
    /**
     * Opaque ARGB text colours for the two selection states.
     */
    private static final int TEXT_COLOR_SELECTED = 0xffffb34f;
    private static final int TEXT_COLOR_UNSELECTED = 0xff666666;

    /**
     * Item i is the data for child view i; setLabels keeps both lists the same length.
     */
    private List<Object> mLabels = new ArrayList<>();
    /**
     * The gap between labels on a row and between rows: 10dp rounded to pixels.
     */
    private int mSpace;
    private OnLabelClickListener mLabelClickListener;
    private OnLabelSelectChangeListener mLabelSelectChangeListener;

    public LabelsView(Context context) {
        super(context);
        mSpace = dp(10);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpace = dp(10);
    }

    /**
     * Shows each item's toString(); null shows no labels.
     */
    public <T> void setLabels(List<T> labels) {
        setLabels(labels, null);
    }

    /**
     * Shows one label per item with the text the provider gives for it.
     */
    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        // Both lists are emptied together so their indices stay aligned. A null list leaves the
        // view empty.
        removeAllViews();
        mLabels.clear();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            T data = labels.get(i);
            TextView label = new TextView(getContext());
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            label.setTextColor(TEXT_COLOR_UNSELECTED);
            label.setBackgroundColor(0xfff2f2f2);
            label.setPadding(dp(12), dp(5), dp(12), dp(5));
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLabelClick((TextView) v, position);
                }
            });
            mLabels.add(data);
            // The label is added before its text is asked for, so the provider may select it.
            addView(label);
            // Without a provider, a null item shows as the text "null".
            label.setText(provider != null ? provider.getLabelText(label, i, data) : String.valueOf(data));
        }
    }

    /**
     * Out-of-range positions are skipped and other labels keep their state, so several labels can
     * end up selected; no listener is told.
     */
    public void setSelects(int... positions) {
        for (int position : positions) {
            if (position >= 0 && position < getChildCount()) {
                setLabelSelected((TextView) getChildAt(position), true);
            }
        }
    }

    public void clearAllSelect() {
        // This is also silent: neither listener hears of the change.
        for (int i = 0; i < getChildCount(); i++) {
            setLabelSelected((TextView) getChildAt(i), false);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        mLabelClickListener = listener;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        mLabelSelectChangeListener = listener;
    }

    /**
     * The click listener sees the label before its selection changes.
     */
    private void onLabelClick(TextView label, int position) {
        if (mLabelClickListener != null) {
            mLabelClickListener.onLabelClick(label, mLabels.get(position), position);
        }
        // This is read before clearAllSelect, which would reset it. Tapping a selected label gives
        // false, so after the clear it stays unselected and the listener hears false.
        boolean select = !label.isSelected();
        clearAllSelect();
        setLabelSelected(label, select);
        if (mLabelSelectChangeListener != null) {
            mLabelSelectChangeListener.onLabelSelectChange(label, mLabels.get(position), select, position);
        }
    }

    private void setLabelSelected(TextView label, boolean selected) {
        label.setSelected(selected);
        label.setTextColor(selected ? TEXT_COLOR_SELECTED : TEXT_COLOR_UNSELECTED);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width available for rows inside the padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an unspecified width nothing wraps, and all labels share one row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Greedy wrap. With maxWidth 300, mSpace 30 and labels 100 wide: the first row width
            // is 100, then 100 + 30 + 100 = 230, then 230 + 30 + 100 = 360 > 300, so the third
            // label starts a new row and the content width is 230. The lineWidth > 0 test puts a
            // label wider than maxWidth alone on its row.
            if (lineWidth > 0 && !unbounded && lineWidth + mSpace + w > maxWidth) {
                contentHeight += lineHeight + mSpace;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mSpace : 0) + w;
            lineHeight = Math.max(lineHeight, h);
            contentWidth = Math.max(contentWidth, lineWidth);
        }
        // The last row is never closed inside the loop, so its height is added here; with no
        // children the height is 0.
        contentHeight += lineHeight;
        setMeasuredDimension(
                resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width actually given. x already includes the gap after the previous label, so x
        // + w > maxRight matches onMeasure's test whenever this width equals the measured-for
        // width.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x > paddingLeft means the current row already holds a label.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpace;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpace;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    private int dp(int value) {
        // Rounds the same way as DisplayUtils.dip2px: 10 at density 1.5 gives 15.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }

    /**
     * Called with the label already added at child index position but before its text is set; the
     * returned text is what the label shows.
     */
    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }
}
