/*
 * Pairs an int Total with a list of CreditsProductListInfo entries.
 */
package com.android.appoint.entity.me.personal.info;

import java.util.List;

/*
 * @描述:我能兑换实体
 */
public class CreditsProductListResponse {
    public int Total;
    public List<CreditsProductListInfo> CreditsProductList;
}
