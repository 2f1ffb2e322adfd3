/*
 * Response whose Data bundles service categories, banners and a single advert together.
 */
package com.android.appoint.entity.home;

import com.android.appoint.entity.BaseRsp;

import java.util.List;

/**
 * @Description: IndexBannerRsp
 */
public class IndexBannerRsp extends BaseRsp {
    public IndexBannerData Data;

    public class IndexBannerData {
        /**
         * Uses the home package's ServiceCategoryInfo.
         */
        public List<ServiceCategoryInfo> ServiceCategoryList;
        public List<IndexBannerInfo> IndexBannerList;
        /**
         * Holds one advert rather than the list that IndexAdvertRsp carries. The field shares its
         * type's name.
         */
        public IndexAdvertInfo IndexAdvertInfo;
    }
}
