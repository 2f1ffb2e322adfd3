/*
 * Login request carrying mobile, code and OpenId; the constructor always sets DistUId to 0, so any
 * other distributor id must be assigned afterward.
 */
package com.android.appoint.entity.login;

public class LoginReq {
    public String Mobile;
    public String Code;
    public int DistUId;//分销商ID
    public String OpenId;

    public LoginReq(String mobile, String code, String openId) {
        Mobile = mobile;
        Code = code;
        DistUId = 0;
        OpenId = openId;
    }
}
