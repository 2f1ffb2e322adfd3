/*
 * Callback receiving an avatar upload's result data, empty on failure, and a message.
 */
package com.android.appoint.network.avatar;

public interface UploadPicListener {
    public void onUploadCallback(String msg, String tip);
}
