/*
 * Banner holder for SpecializedSubjectBannerListInfo entries. createView inflates
 * layout_splash_banner_content and keeps its root as an ImageView; onBind loads the entry's
 * ShowImg into it with Glide.
 */
package com.android.appoint.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.android.appoint.entity.special.SpecializedSubjectBannerListInfo;
import com.android.common.bannerView.holder.MZViewHolder;
import com.bumptech.glide.Glide;
import com.pelmeto.yuyuedao.R;

/**
 * Banner page of the specialised-subject screens that shows the banner's picture.
 */
public class SpecialBannerViewHolder implements MZViewHolder<SpecializedSubjectBannerListInfo> {
    private ImageView mImageView;
    @Override
    public View createView(Context context) {
        // With no parent, the root's layout_ attributes are not applied; the root must be an
        // ImageView or the cast throws.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_splash_banner_content,null);
        mImageView = (ImageView) view;
        return view;
    }

    @Override
    public void onBind(Context context, int position, SpecializedSubjectBannerListInfo data) {
        // Only ShowImg is used. The target is the view from the last createView, so createView
        // must come first.
        Glide.with(context).load(data.ShowImg).into(mImageView);
    }
}
