/*
 * Adds several row layouts to BaseQuickAdapter. Each data item reports its own type, and the type
 * picks the layout registered for it through addItemType. Call addItemType for every type before
 * the list is shown.
 */
package com.android.common.recycleview;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.android.common.recycleview.entity.MultiItemEntity;

import java.util.List;

/**
 * 多类型列表 adapter：按数据项的 getItemType 选用 addItemType 登记的布局
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private SparseIntArray mLayouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        mLayouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The type comes straight from the item, so a subclass needs no position logic of its own.
        return mData.get(position).getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // SparseIntArray.get returns 0 for a type never registered with addItemType.
        return createBaseViewHolder(parent, mLayouts.get(viewType));
    }
}
