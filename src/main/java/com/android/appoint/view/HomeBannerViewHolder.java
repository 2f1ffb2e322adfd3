/*
 * Banner holder for IndexBannerInfo entries: createView inflates layout_splash_banner_content as
 * an ImageView, and onBind loads the entry's ShowImg with Glide.
 */
package com.android.appoint.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.android.appoint.entity.home.IndexBannerInfo;
import com.android.common.bannerView.holder.MZViewHolder;
import com.bumptech.glide.Glide;
import com.pelmeto.yuyuedao.R;

/**
 * Banner page of the home screen that shows the banner's picture.
 */
public class HomeBannerViewHolder implements MZViewHolder<IndexBannerInfo> {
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
    public void onBind(Context context, int position, IndexBannerInfo data) {
        // Only ShowImg is used, loaded into the view from the last createView.
        Glide.with(context).load(data.ShowImg).into(mImageView);
    }
}
