/*
 * Shows home service categories as images, loading each ShowImg with Glide and registering the
 * image as a clickable child. No child-click listener is set here, so the adapter's owner handles
 * taps.
 */
package com.android.appoint.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.android.appoint.entity.home.ServiceCategoryInfo;
import com.android.common.recycleview.BaseQuickAdapter;
import com.android.common.recycleview.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.pelmeto.yuyuedao.R;

/**
 * Description: 首页服务项
 */
public class IndexServiceAdapter extends BaseQuickAdapter<ServiceCategoryInfo, BaseViewHolder> {
    private Context mContext;

    public IndexServiceAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ServiceCategoryInfo item) {
        ImageView imageView = holder.getView(R.id.service);
        Glide.with(mContext).load(item.ShowImg).into(imageView);
        // Makes taps on the image reach any child-click listener attached to this adapter.
        holder.addOnClickListener(R.id.service);

    }
}
