/*
 * Shows a PDF for an activity. If the named file is already in the download directory, it opens it
 * at once. Otherwise it shows a non-cancelable progress dialog, downloads the file through
 * DownloadUtil and opens it when done. Download callbacks arrive off the main thread, so each one
 * posts its view work through runOnUiThread. The view and builder fields double as a flag:
 * showAutoDialog builds a new dialog only when one of them is null, and the success and failure
 * paths clear both.
 */
package com.android.appoint.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.utils.FileUtils;
import com.pelmeto.yuyuedao.R;

import java.io.File;

public class PdfUtils {
    private Activity mActivity;
    private AlertDialog.Builder builder = null;
    private View view = null;
    private ProgressBar mProgressBar;// 更新进度条
    private AlertDialog mDialog;
    private TextView mProcessTv;
    /**
     * Set on each startDownPdf call and read by the success toast.
     */
    public String mDownDir;

    public PdfUtils(Activity activity) {
        this.mActivity = activity;
    }

    public void startDownPdf(String fileUrl,String fileName) {
        FileUtils.fileIsExistsbyType(FileUtils.PathType.DOWNLOAD);
        mDownDir = FileUtils.getDirDownload();
        // The .pdf extension is appended here, so callers pass the name without one.
        final String mFullFileName = fileName + ".pdf";
        final File mFile = new File(mDownDir + File.separator + mFullFileName);
        // A file already present skips both the dialog and the network.
        if (mFile.exists()) {
            openPdf(mFile);
        } else {
            showAutoDialog();

            DownloadUtil.get().download(fileUrl, mDownDir, mFullFileName, new OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                            view = null;
                            builder = null;
                            Toast.makeText(mActivity, "下载完成，保存至" + mDownDir + File.separator + mFullFileName, Toast.LENGTH_SHORT).show();
                            openPdf(mFile);
                        }
                    });
                }

                @Override
                public void onDownloading(final long progress, final long max) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Long sizes are cast to int for the ProgressBar; for example, 1024 of
                            // 4096 bytes gives p = 25.
                            mProgressBar.setMax((int) max);
                            mProgressBar.setProgress((int) progress);
                            int p = (int) ((progress / (float) max) * 100);
                            mProcessTv.setText(p + "%");
                        }
                    });

                }

                @Override
                public void onDownloadFailed() {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mActivity, "下载失败", Toast.LENGTH_SHORT).show();
                            // Clearing view and builder makes a retry build and show a fresh
                            // dialog.
                            mDialog.dismiss();
                            view = null;
                            builder = null;
                        }
                    });

                }
            });
        }
    }

    public void showAutoDialog() {
        // When both fields survive from an earlier call, nothing new is built or shown, and only
        // the cancel listener below is reattached to the existing view.
        if (view == null || builder == null) {
            view = LayoutInflater.from(mActivity).inflate(
                    R.layout.dialog_update_version_progress, null);
            builder = new AlertDialog.Builder(mActivity);
            mProgressBar = (ProgressBar) view
                    .findViewById(R.id.download_apk_pb);
            mProcessTv = (TextView) view.findViewById(R.id.process_tv);
            builder.setView(view);
            mDialog = builder.create();
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
        }

        TextView mCancleTv = (TextView) view.findViewById(R.id.tv_cancle);
        mCancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog; nothing here stops the download, so its
                // callbacks still arrive and update the hidden views.
                mDialog.dismiss();
            }
        });
    }

    public void openPdf(File file) {
        if (file.exists()) {
            Uri path = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                FileProvider7.setIntentDataAndType(mActivity, intent, "application/pdf", file, true);
            } else {
                intent.setDataAndType(path, "application/pdf");
            }

            try {
                mActivity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mActivity, "打开失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    }



}
