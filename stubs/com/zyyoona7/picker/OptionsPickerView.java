// Stand-in for com.zyyoona7.picker.OptionsPickerView (the WheelPicker library, which no
// registry serves with this API). Two linked WheelViews side by side: the first shows the
// first-level list, the second the list that belongs to the first wheel's selected item, and
// turning the first wheel swaps the second wheel's data. Usable from layouts.
package com.zyyoona7.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zyyoona7.picker.listener.OnOptionsSelectedListener;
import com.zyyoona7.wheel.WheelView;

import java.util.List;

/**
 * Only two linked wheels are built here, whereas the library's OptionsPickerView also holds a
 * third wheel; this stub has no third wheel to show, link or style.
 */
public class OptionsPickerView<T> extends LinearLayout {
    private final WheelView<T> mOptionsWv1;
    private final WheelView<T> mOptionsWv2;
    private List<List<T>> mLinkageData2;
    private OnOptionsSelectedListener<T> mOnOptionsSelectedListener;

    /**
     * The attributes go only to LinearLayout, and both wheels are made with null attributes, so
     * picker settings written in a layout file are not applied, unlike the library, which reads
     * them.
     */
    public OptionsPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mOptionsWv1 = new WheelView<>(context, null);
        mOptionsWv2 = new WheelView<>(context, null);
        addView(mOptionsWv1, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(mOptionsWv2, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mOptionsWv1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<T>() {
            @Override
            public void onItemSelected(WheelView<T> wheelView, T data, int position) {
                mOptionsWv2.setData(mLinkageData2.get(position));
                notifyOptionsSelected();
            }
        });
        mOptionsWv2.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<T>() {
            @Override
            public void onItemSelected(WheelView<T> wheelView, T data, int position) {
                notifyOptionsSelected();
            }
        });
    }

    /** Sets the first-level items and, for each of them, the list the second wheel shows. */
    public void setLinkageData(List<T> data1, List<List<T>> data2) {
        mLinkageData2 = data2;
        mOptionsWv1.setData(data1);
        mOptionsWv2.setData(data2.get(mOptionsWv1.getSelectedItemPosition()));
    }

    public void setOpt2SelectedPosition(int position) {
        mOptionsWv2.setSelectedItemPosition(position);
    }

    public void setOnOptionsSelectedListener(OnOptionsSelectedListener<T> listener) {
        mOnOptionsSelectedListener = listener;
    }

    public void setVisibleItems(int visibleItems) {
        mOptionsWv1.setVisibleItems(visibleItems);
        mOptionsWv2.setVisibleItems(visibleItems);
    }

    public void setResetSelectedPosition(boolean resetSelectedPosition) {
        mOptionsWv1.setResetSelectedPosition(resetSelectedPosition);
        mOptionsWv2.setResetSelectedPosition(resetSelectedPosition);
    }

    public void setDrawSelectedRect(boolean drawSelectedRect) {
        mOptionsWv1.setDrawSelectedRect(drawSelectedRect);
        mOptionsWv2.setDrawSelectedRect(drawSelectedRect);
    }

    public void setSelectedRectColor(int color) {
        mOptionsWv1.setSelectedRectColor(color);
        mOptionsWv2.setSelectedRectColor(color);
    }

    public void setNormalItemTextColor(int color) {
        mOptionsWv1.setNormalItemTextColor(color);
        mOptionsWv2.setNormalItemTextColor(color);
    }

    public void setTextSize(float textSize, boolean isSp) {
        mOptionsWv1.setTextSize(textSize, isSp);
        mOptionsWv2.setTextSize(textSize, isSp);
    }

    public void setSoundEffect(boolean soundEffect) {
        mOptionsWv1.setSoundEffect(soundEffect);
        mOptionsWv2.setSoundEffect(soundEffect);
    }

    private void notifyOptionsSelected() {
        if (mOnOptionsSelectedListener != null) {
            // The third-wheel arguments are always -1 and null, because this stub has no third
            // wheel.
            mOnOptionsSelectedListener.onOptionsSelected(
                    mOptionsWv1.getSelectedItemPosition(), mOptionsWv1.getSelectedItemData(),
                    mOptionsWv2.getSelectedItemPosition(), mOptionsWv2.getSelectedItemData(),
                    -1, null);
        }
    }
}
