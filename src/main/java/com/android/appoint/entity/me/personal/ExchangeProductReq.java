/*
 * Carries one int id, CpId, which the only constructor sets.
 */
package com.android.appoint.entity.me.personal;

/*
 * @描述:兑换产品传参
 */
public class ExchangeProductReq {
    public int CpId;

    public ExchangeProductReq(int cpId) {
        CpId = cpId;
    }
}
