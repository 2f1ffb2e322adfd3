/*
 * Binds each TypeInfo into a list row, highlighting the row whose Name equals the selection string
 * fixed at construction and exposing the row container for child clicks.
 */
package com.android.common.dialog.popup;

import android.text.TextUtils;
import android.widget.TextView;

import com.android.common.R;
import com.android.common.recycleview.BaseQuickAdapter;
import com.android.common.recycleview.BaseViewHolder;

/**
 * 单选弹窗列表项adapter
 */
public class SinglePopupAdapter extends BaseQuickAdapter<TypeInfo, BaseViewHolder> {

    /**
     * Compared by Name text, not id; a null or unmatched value leaves every row unhighlighted.
     */
    private String selected;

    public SinglePopupAdapter(int layoutResId, String selected) {
        super(layoutResId);
        this.selected = selected;
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeInfo item) {
        helper.setText(R.id.popup_tv, item.Name);
        // Null or empty names never highlight, even when selected is also empty.
        if (!TextUtils.isEmpty(item.Name) && item.Name.equals(selected)) {
            ((TextView) helper.getView(R.id.popup_tv)).setTextColor(0xffffb34f);
            helper.getView(R.id.sort_selected_icon).setSelected(true);
        } else {
            ((TextView) helper.getView(R.id.popup_tv)).setTextColor(0xff666666);
            helper.getView(R.id.sort_selected_icon).setSelected(false);
        }
        helper.addOnClickListener(R.id.sort_selected_item);
    }
}
