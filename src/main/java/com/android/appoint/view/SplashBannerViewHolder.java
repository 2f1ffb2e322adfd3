/*
 * Supplies banner pages whose data is an image resource id: createView inflates a layout whose
 * root is an ImageView, and onBind loads the id into it with Glide.
 */
package com.android.appoint.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.android.common.bannerView.holder.MZViewHolder;
import com.bumptech.glide.Glide;
import com.pelmeto.yuyuedao.R;

public class SplashBannerViewHolder implements MZViewHolder<Integer> {
    private ImageView mImageView;
    @Override
    public View createView(Context context) {
        // 返回页面布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_splash_banner_content,null);
        // The cast needs the inflated layout's root to be the ImageView itself; the holder keeps
        // that one view for onBind.
        mImageView = (ImageView) view;
        return view;
    }

    @Override
    public void onBind(Context context, int position, Integer data) {
        // 数据绑定
        Glide.with(context).load(data).into(mImageView);
    }
}
