/*
 * Supplies a fixed banner list of drawable resource ids, here the same home banner twice, as a new
 * list on each call.
 */
package com.android.appoint.utils;

import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;
import java.util.List;

public class LocalRes {
    public static List<Integer> getBannerImages() {
        List<Integer> bannerImages = new ArrayList<>();
        bannerImages.add(R.mipmap.banner_home);
        bannerImages.add(R.mipmap.banner_home);
        return bannerImages;
    }
}
