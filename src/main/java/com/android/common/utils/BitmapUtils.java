/*
 * Renders a view's current drawing into an off-screen ARGB_8888 bitmap, writes it to the given
 * path as a PNG file, reports success as a boolean and frees the bitmap afterwards.
 */
package com.android.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * 把view当前的内容画成图片, 以PNG保存到path
     */
    public static boolean saveBitmap(View view, String path) {
        // The view must already be laid out, because a width or height of 0 makes
        // Bitmap.createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        FileOutputStream fos = null;
        try {
            File file = new File(path);
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // This runs after either return. The bitmap never leaves this method, so its pixels
            // can be freed once the write has been tried.
            bitmap.recycle();
        }
    }
}
