/*
 * Downloads a PDF named by the launching intent into a pdf folder on external storage and renders
 * it in the page's PDFView. initLayout reads the pdfurl and filename extras and binds the views.
 * requestData then passes those values to downLoad, so it depends on initLayout having run first.
 * DownloadUtil reports back through OnDownloadListener, and each callback moves to the UI thread.
 * Only the success path hands the saved file to displayFromFile. A static helper also builds a
 * system view intent for a local PDF path.
 */
package com.android.appoint.activities.me;

import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.appoint.app.BaseActivity;
import com.android.appoint.utils.DownloadUtil;
import com.android.appoint.utils.OnDownloadListener;
import com.android.common.utils.StatusBarUtil;
import com.android.common.utils.ToastUtil;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.pelmeto.yuyuedao.R;

import java.io.File;

/**
 * PDF 显示类
 */
public class OpenPDFActivity extends BaseActivity implements View.OnClickListener, OnPageChangeListener,OnLoadCompleteListener,OnDrawListener {
    private ImageView iv_back;
    private TextView tv_name;
    private PDFView web_view;
    private String url;
    private String filename;

    /**
     * Target folder shared by every download, passed to DownloadUtil together with the file name,
     * so the same filename extra always maps to the same path; e.g. an extra of "guide" gives
     * <external storage>/pdf/guide.pdf.
     */
    private String mpath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/pdf/";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);

    }

    @Override
    protected void initLayout() {
        url = getIntent().getStringExtra("pdfurl");
        // The extension is appended unconditionally: "guide" becomes "guide.pdf", a name already
        // ending in .pdf gets a second one, and a missing extra yields "null.pdf". The same string
        // serves as the title text and the saved file name.
        filename = getIntent().getStringExtra("filename")+".pdf";

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_name = (TextView) findViewById(R.id.tv_name);
        web_view = (PDFView) findViewById(R.id.web_view);

        tv_name.setText(filename);
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void requestData() {

        downLoad(url,filename);
    }

    /**
     * Listener callbacks may arrive off the main thread, so each one posts its toast or view work
     * through runOnUiThread before touching mContext or the PDFView.
     */
    private void downLoad(String downloadUrl,String fileName){
        DownloadUtil.get().download(downloadUrl, mpath, fileName, new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(final File f) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showS(mContext,"下载完成");
                        displayFromFile(f);
                    }
                });

            }

            @Override
            public void onDownloading(long progress,long total) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showS(mContext,"正在下载中...");
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showS(mContext,"下载失败");
                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
    public static Intent getPdfFileIntent( String param ) {
        File file=new File(param);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Uri uri = Uri.fromFile( file );
        intent.setDataAndType(uri, "application/pdf");
        return intent;
    }


    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

    }



    private void displayFromFile(File f) {

       // The page, load and draw listeners are registered on the builder before load() starts
       // rendering, so they must be chained ahead of load().
       web_view.fromFile(f).onPageChange(this).onLoad(this).onDraw(this).load();
    }
}
