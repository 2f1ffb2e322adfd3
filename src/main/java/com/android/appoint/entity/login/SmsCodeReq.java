/*
 * Request body holding only the mobile number that an SMS code is requested for.
 */
package com.android.appoint.entity.login;

public class SmsCodeReq {
    public String Mobile;

    public SmsCodeReq(String mobile) {
        Mobile = mobile;
    }
}
