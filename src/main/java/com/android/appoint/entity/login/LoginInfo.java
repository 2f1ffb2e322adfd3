/*
 * Login result holder: user id, identity value, session token and a read flag.
 */
package com.android.appoint.entity.login;

public class LoginInfo {
    public int UId;
    public int IDentity;
    public String Token;
    public boolean IsRead;
}
