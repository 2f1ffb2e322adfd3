/*
 * Declares one callback taking day, hour and minute positions plus three strings.
 */
package com.android.appoint.utils;

public interface ShopTimePopCallBackListener {
    void onShopTimePopCallBackListener(int dayposition, int hourposition, int minuteposition, String submitRation,String submitRationUrl,String remainNum);
}
