/*
 * Binds each pending-distribution entry to a row in a BaseQuickAdapter list, showing a
 * circle-cropped avatar, the user name and a selection marker driven by the entry's isSelected
 * flag, and registers the row container for the base adapter's child-click callback.
 */
package com.android.appoint.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.android.appoint.entity.distribute.WaitForDistributionListInfo;
import com.android.common.recycleview.BaseQuickAdapter;
import com.android.common.recycleview.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lidong.pdf.R;

public class WaitDistributeAdapter extends BaseQuickAdapter<WaitForDistributionListInfo, BaseViewHolder> {

    private Context mContext;
    private RequestOptions mRequestOptions;

    public WaitDistributeAdapter(Context context, int layoutResId) {
        super(layoutResId);
        mContext = context;
        // The circle-crop options are built once here and reused by every avatar load in convert.
        mRequestOptions = RequestOptions.bitmapTransform(new CircleCrop());
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WaitForDistributionListInfo waitForDistributionListInfo) {
        ImageView imageView = baseViewHolder.getView(R.id.image);
        Glide.with(mContext).load(waitForDistributionListInfo.Avatar).apply(mRequestOptions).into(imageView);
        baseViewHolder.setText(com.pelmeto.yuyuedao.R.id.name,waitForDistributionListInfo.UserName);
        ImageView selectIcon = baseViewHolder.getView(com.pelmeto.yuyuedao.R.id.select_icon);
        // Both branches set the state explicitly, so a recycled holder never keeps the previous
        // item's selected look.
        if (waitForDistributionListInfo.isSelected){
            selectIcon.setSelected(true);
        }else {
            selectIcon.setSelected(false);
        }
        // Clicks on the item container go to the base adapter's child-click listener; nothing in
        // this class changes isSelected.
        baseViewHolder.addOnClickListener(com.pelmeto.yuyuedao.R.id.wait_distribute_item);

    }
}
