/*
 * Binds sub-category entries as an icon image loaded by Glide, with the entry's name as its title.
 */
package com.android.appoint.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.android.appoint.entity.special.SpecSubCategoryListInfo;
import com.android.common.recycleview.BaseQuickAdapter;
import com.android.common.recycleview.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.pelmeto.yuyuedao.R;

public class SpecIconAdapter extends BaseQuickAdapter<SpecSubCategoryListInfo, BaseViewHolder> {
    private Context mContext;

    public SpecIconAdapter(Context context, int layoutResId) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SpecSubCategoryListInfo specSubCategoryListInfo) {
        ImageView image = (ImageView) baseViewHolder.getView(R.id.icon_img);
        Glide.with(mContext).load(specSubCategoryListInfo.ShowImg).into(image);
        baseViewHolder.setText(R.id.icon_title, specSubCategoryListInfo.Name);
        // Registering icon_view as a child click target lets an OnItemChildClickListener set on
        // this adapter receive taps on the whole icon; this class sets no such listener itself.
        baseViewHolder.addOnClickListener(R.id.icon_view);
    }
}
