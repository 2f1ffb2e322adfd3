/*
 * Keeps fixed paths for the app's folders on external storage and creates the photo or download
 * folder on demand. It also writes bitmaps as JPEG files into the photo folder and returns where
 * each one went. saveBitmap relies on fileIsExistsbyType to prepare its folder before it opens the
 * file.
 */
package com.android.common.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 应用在外部存储上的目录: 根目录下分图片和下载两个子目录
 */
public class FileUtils {

    public enum PathType {
        APP_PHOTOS, DOWNLOAD
    }

    /**
     * These paths are computed once, when the class loads, from the external storage root at that
     * moment.
     */
    public static final String DIR_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "appoint";
    public static final String DIR_PHOTO_CRASH = DIR_ROOT + File.separator + "photos";
    public static final String DIR_DOWNLOAD = DIR_ROOT + File.separator + "download";

    /**
     * 该类型的目录不存在时创建, 返回目录是否存在
     */
    public static boolean fileIsExistsbyType(PathType type) {
        File dir;
        // Any type other than APP_PHOTOS, null included, selects the download folder.
        if (type == PathType.APP_PHOTOS) {
            dir = new File(DIR_PHOTO_CRASH);
        } else {
            dir = new File(DIR_DOWNLOAD);
        }
        if (!dir.exists()) {
            // mkdirs also creates missing parents, so the root folder appears on first use; false
            // means the folder could not be created.
            return dir.mkdirs();
        }
        return true;
    }

    public static String getDirDownload() {
        return DIR_DOWNLOAD;
    }

    /**
     * 把图片以JPEG保存到图片目录下, 返回保存的路径, 失败时返回null
     */
    public static String saveBitmap(Bitmap bitmap, String fileName) {
        // The result is not checked. If the folder is still missing, the FileOutputStream below
        // throws FileNotFoundException, which is an IOException, and the method returns null.
        fileIsExistsbyType(PathType.APP_PHOTOS);
        // An existing file with the same name is overwritten.
        File file = new File(DIR_PHOTO_CRASH, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
