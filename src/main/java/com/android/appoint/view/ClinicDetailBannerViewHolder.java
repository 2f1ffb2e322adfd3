/*
 * Banner holder: createView inflates layout_splash_banner_content, whose root is cast to
 * ImageView. onBind loads the picture URL into that view with Glide.
 */
package com.android.appoint.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.android.common.bannerView.holder.MZViewHolder;
import com.bumptech.glide.Glide;
import com.pelmeto.yuyuedao.R;

/**
 * Banner page that shows one picture of a clinic, agency or vaccine from its URL.
 */
public class ClinicDetailBannerViewHolder implements MZViewHolder<String> {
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
    public void onBind(Context context, int position, String data) {
        // Fills the view made by the last createView, so createView must run first.
        Glide.with(context).load(data).into(mImageView);
    }
}
