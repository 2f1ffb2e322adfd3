/*
 * Wraps a LoginInfo as the Data payload of a BaseRsp-derived response.
 */
package com.android.appoint.entity.login;

import com.android.appoint.entity.BaseRsp;

public class LoginInfoRsp extends BaseRsp {
    public LoginInfo Data;
}
