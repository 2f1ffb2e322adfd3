/*
 * Request body carrying the project id and type to confirm.
 */
package com.android.appoint.network.order;

/**
 * 确认预约信息请求
 */

public class ConfirmOrderReq {

    public int Id;
    public int ProjectType;

}
