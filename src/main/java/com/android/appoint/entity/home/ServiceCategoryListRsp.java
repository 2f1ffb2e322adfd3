/*
 * Response whose Data wraps the service category list, using the home package's
 * ServiceCategoryInfo.
 */
package com.android.appoint.entity.home;

import com.android.appoint.entity.BaseRsp;

import java.util.List;

/**
 * @Description: ServiceCategoryListRsp
 */
public class ServiceCategoryListRsp extends BaseRsp {
    public ServiceCategoryData Data;

    /**
     * Non-static inner class, tied to an enclosing ServiceCategoryListRsp.
     */
    public class ServiceCategoryData {
        public List<ServiceCategoryInfo> ServiceCategoryList; //健康管理服务分类
    }
}
