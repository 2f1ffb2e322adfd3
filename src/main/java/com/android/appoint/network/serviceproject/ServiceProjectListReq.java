package com.android.appoint.network.serviceproject;

/**
 * 检索服务项目请求
 */

public class ServiceProjectListReq {

    // CId	int	是	必填，预约类型	null
    public int CId;
    // Type 0：全部，1：预防接种，2：预防体检，3：职业体检
    public int Type;

    /**
     * Must be set before posting; doGetServiceProjectListReq and doGetMoreServiceProjectListReq
     * always set it, with a 1-based PageIndex.
     */
    public PageModel Page;

    public static class PageModel {
        public int PageIndex;
        public int PageSize;
    }
}
