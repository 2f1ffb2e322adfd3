/*
 * Submit reply parsed by Gson; SubmitOrderUtil reads only Code and Message.
 */
package com.android.appoint.network.order;

/**
 * 提交预约信息响应
 */

public class SubmitOrderRsp {

    public int Code;
    public String Message;
    public Object Data;
}
