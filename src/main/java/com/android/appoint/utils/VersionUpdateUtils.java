/*
 * Downloads an update APK into the download directory with DownloadUtil, shows a non-cancelable
 * progress dialog, then hands the file to the system installer. Download callbacks post to the UI
 * thread before touching the dialog. Nulling view and builder marks the dialog as needing a
 * rebuild on the next showAutoDialog call. initBuilder prepares notification objects that
 * onRelease cancels and drops.
 */
package com.android.appoint.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.appoint.config.Constants;
import com.android.common.utils.FileUtils;
import com.lidong.pdf.R;

import java.io.File;

public class VersionUpdateUtils {

    /**
     * Static, so the 500 ms guard applies across all instances, not per object.
     */
    private static long lastClickTime;
    private Activity mActivity;
    public String mDownDir;
    public String mFileName;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder noticeBuilder;
    private View view = null;
    private AlertDialog.Builder builder;
    private ProgressBar mProgressBar;
    private TextView mProcessTv;
    private AlertDialog mDialog;

    public VersionUpdateUtils(Activity activity) {
        this.mActivity = activity;
    }

    public void startDownloadApk(String downloadUrl) {
        // A second call within 500 ms of the last one is ignored.
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        FileUtils.fileIsExistsbyType(FileUtils.PathType.DOWNLOAD);
        initBuilder(mActivity);
        mDownDir = FileUtils.getDirDownload();
        mFileName = "Appoint.apk";
        // Any earlier file with the same name is deleted first, so the installer only sees the
        // fresh download.
        File apk = new File(mDownDir + File.separator + mFileName);
        if (apk.exists()) {
            apk.delete();
        }
        showAutoDialog();
        DownloadUtil.get().download(downloadUrl, mDownDir, mFileName, new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Dismiss and clear view and builder so the next download rebuilds the
                        // dialog, then start installation.
                        mDialog.dismiss();
                        view = null;
                        builder = null;
                        installApk();
                    }
                });
            }

            @Override
            public void onDownloading(final long progress, final long total) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.setMax((int) total);
                        mProgressBar.setProgress((int) progress);
                        // Float division gives the percentage, for example 512 of 2048 is 0.25 ×
                        // 100, shown as 25%.
                        int rate = (int) (progress / (float) total * 100);
                        mProcessTv.setText(rate + "%");
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the dialog closes and its references are cleared; no retry is
                        // attempted.
                        Toast.makeText(mActivity, "下载失败", Toast.LENGTH_SHORT).show();
                        mDialog.dismiss();
                        view = null;
                        builder = null;
                    }
                });
            }
        });
    }

    private void initBuilder(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        noticeBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(com.pelmeto.yuyuedao.R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name));
    }


    /**
     * Cancels every notification this app posted through that manager and drops both references;
     * initBuilder must run again before they are usable.
     */
    public void onRelease() {
        if (notificationManager != null) {
            notificationManager.cancelAll();
            notificationManager = null;
        }
        if (noticeBuilder != null) {
            noticeBuilder = null;
        }
    }

    public void showAutoDialog() {
        // The dialog is built and shown only when not already present; the cancel listener is set
        // again on every call.
        if (view == null || builder == null) {
            view = LayoutInflater.from(mActivity).inflate(com.pelmeto.yuyuedao.R.layout.dialog_update_version_progress, null);
            builder = new AlertDialog.Builder(mActivity);
            mProgressBar = (ProgressBar) view.findViewById(com.pelmeto.yuyuedao.R.id.download_apk_pb);
            mProcessTv = (TextView) view.findViewById(com.pelmeto.yuyuedao.R.id.process_tv);
            builder.setView(view);
            mDialog = builder.create();
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
        }
        view.findViewById(com.pelmeto.yuyuedao.R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog and marks it for rebuild; the download started in
                // startDownloadApk is not stopped here.
                mDialog.dismiss();
                VersionUpdateUtils.this.view = null;
                builder = null;
            }
        });
    }

    public void installApk() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = FileProvider.getUriForFile(mActivity, Constants.FILE_PROVIDE, new File(mDownDir, mFileName));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = FileProvider.getUriForFile(mActivity, Constants.FILE_PROVIDE, new File(mDownDir, mFileName));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            // Below N the plain file URI is accepted.
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(mDownDir, mFileName)), "application/vnd.android.package-archive");
        }
        mActivity.startActivity(intent);
    }
}
