/*
 * ImageWatcher's Loader that hands each page's Uri to Glide, which loads it into that page's
 * ImageView.
 */
package com.android.appoint.imagewatch;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Description : 图片预览-用 Glide 加载图片
 */
public class GlideSimpleLoader implements ImageWatcher.Loader {

    @Override
    public void load(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }
}
