/*
 * Callback receiving a clicked banner page view and its position.
 */
package com.android.common.bannerView;

import android.view.View;

public interface BannerPageClickListener {
    void onPageClick(View view, int position);
}
