/*
 * Lists examination items as images and opens the examination detail screen when an item's image
 * is tapped. convert loads each image and registers it as a clickable child. The child-click
 * listener set in the constructor checks the view id and starts the detail Activity with that
 * item's MeId.
 */
package com.android.appoint.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.android.appoint.activities.ExaminationDetailActivity;
import com.android.appoint.entity.examination.ExaminationInfo;
import com.android.common.recycleview.BaseQuickAdapter;
import com.android.common.recycleview.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.lidong.pdf.R;

/**
 * Description: 体检adapter
 */
public class ExaminationListAdapter extends BaseQuickAdapter<ExaminationInfo, BaseViewHolder> {
    private Context mContext;

    public ExaminationListAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.mContext = context;

        // Receives clicks on child views registered with addOnClickListener in convert, and
        // position indexes mData.
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.image) {
                    Intent intent = new Intent(mContext, ExaminationDetailActivity.class);
                    // The item is looked up in mData at click time, so the id belongs to the row
                    // that was tapped.
                    intent.putExtra("meid", mData.get(position).MeId);
                    mContext.startActivity(intent);

                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, ExaminationInfo item) {
        ImageView imageView = holder.getView(R.id.image);
        Glide.with(mContext).load(item.ShowImg).into(imageView);
        // Registers the image so taps on it reach the child-click listener above.
        holder.addOnClickListener(R.id.image);
    }
}
