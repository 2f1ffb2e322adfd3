/*
 * Gson target for the upload reply; Code decides success, and Data is passed on.
 */
package com.android.appoint.network.avatar;

public class UploadPicResponse {

    public int Code;
    public String Message;
    public String Data;
}
