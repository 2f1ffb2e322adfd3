package com.android.appoint.utils;

import java.io.File;

/**
 * Callbacks come from a background thread; UI work must be posted to the main thread.
 */
public interface OnDownloadListener {

    /**
     * 下载成功
     */
    void onDownloadSuccess(File file);

    /**
     * 下载进度
     *
     * @param sum
     * @param total
     */
    void onDownloading(long sum, long total);

    /**
     * 下载失败
     */
    void onDownloadFailed();
}
