/*
 * Declares its own Code and Message instead of extending BaseRsp, so it cannot be passed where a
 * BaseRsp is expected. Its Data is a plain int.
 */
package com.android.appoint.entity.home;

public class NewScanCountRsp {
    public int Code;
    public int Data;
    public String Message;
}
