/*
 * Downloads a URL into a named file in a given directory through one shared OkHttpClient,
 * streaming the body to disk and reporting progress, success or failure to an OnDownloadListener.
 * The request is enqueued, so listener calls arrive on an OkHttp worker thread and callers must
 * move to the UI thread themselves. Small helpers check for and delete a file built from a
 * directory and a name.
 */
package com.android.appoint.utils;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    /**
     * The instance and its client are created on the first call and reused afterwards.
     */
    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url      下载连接
     * @param saveDir  储存下载文件的SDCard目录
     * @param listener 下载监听
     */
    public void download(final String url, final String saveDir,final String fileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    // A non-2xx status reports failure; the finally block below still closes the
                    // body.
                    if (!response.isSuccessful()) {
                        listener.onDownloadFailed();
                        return;
                    }
                    // 储存下载文件的目录
                    String savePath = isExistDir(saveDir);
                    is = response.body().byteStream();
                    // contentLength() is -1 when the server sends no length, and that value is
                    // passed through as total.
                    long total = response.body().contentLength();
                    File file = new File(savePath, fileName);
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress fires after every chunk of up to 2048 bytes; a 5000-byte body
                        // read in full chunks reports 2048, 4096 and 5000.
                        listener.onDownloading(sum,total);
                    }
                    fos.flush();
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    // Any exception, from directory creation through writing, ends in a failure
                    // callback, and a partly written file may remain on disk.
                    listener.onDownloadFailed();
                } finally {
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                    response.body().close();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }
        });

    }

    /**
     * @param saveDir
     * @return
     * @throws IOException 判断下载目录是否存在
     */
    private String isExistDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(saveDir);
        // mkdirs() returns false when the directory already exists; createNewFile() then also
        // returns false and leaves the directory as it is.
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        String savePath = downloadFile.getAbsolutePath();
        return savePath;
    }


    /**
     * @param url
     * @return 从下载连接中解析出文件名
     */
    @NonNull
    private String getNameFromUrl(String url) {
        // Takes the text after the last slash; with no slash, lastIndexOf gives -1 and the whole
        // string is returned.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public boolean fileIsExists(String dirpath, String fileName) {
        try {
            File f = new File(dirpath + "/" + fileName);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public boolean deleteFile(String dirpath, String fileName) {
        if(fileIsExists(dirpath, fileName)){
            File f = new File(dirpath + "/" + fileName);
            // The result reflects whether the file existed, not the return value of delete().
            f.delete();
            return true;
        }
        return false;
    }

}
