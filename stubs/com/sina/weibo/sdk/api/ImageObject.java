// Stand-in for the old Weibo SDK's com.sina.weibo.sdk.api.ImageObject (no registry serves this
// API): the image part of a Weibo share, kept as PNG bytes.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageObject {
    public byte[] imageData;

    public void setImageObject(Bitmap bitmap) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        imageData = os.toByteArray();
    }
}
