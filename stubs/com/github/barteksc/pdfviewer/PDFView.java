// Stand-in for com.github.barteksc.pdfviewer.PDFView (AndroidPdfViewer, whose served build needs
// native libraries that don't load here). fromFile(file)...load() opens the file, counts its
// pages by the "/Type /Page" objects in its bytes and reports the count to the load and page
// listeners (page 0 shown). It renders nothing: a renderer is not rebuilt here.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Counts the pages of a file synchronously on the calling thread and calls the listeners before
 * load() returns, whereas the library decodes the document in the background first.
 */
public class PDFView extends View {
    /** A page object's dictionary entry; "/Type /Pages" (the page tree) doesn't match. */
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private int mPageCount;
    private OnDrawListener mOnDrawListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPageCount == 0) {
            return;
        }
        if (mOnDrawListener != null) {
            // The view's own width and height are passed as the page size, and 0 as the page,
            // where the library passes each page's size and number.
            mOnDrawListener.onLayerDrawn(canvas, getWidth(), getHeight(), 0);
        }
    }

    private void load(File file, OnPageChangeListener onPageChangeListener,
                      OnLoadCompleteListener onLoadCompleteListener, OnDrawListener onDrawListener) {
        mOnDrawListener = onDrawListener;
        mPageCount = countPages(file);
        if (onLoadCompleteListener != null) {
            onLoadCompleteListener.loadComplete(mPageCount);
        }
        if (onPageChangeListener != null && mPageCount > 0) {
            onPageChangeListener.onPageChanged(0, mPageCount);
        }
        invalidate();
    }

    private static int countPages(File file) {
        byte[] bytes = new byte[(int) file.length()];
        try {
            InputStream in = new FileInputStream(file);
            try {
                int read = 0;
                while (read < bytes.length) {
                    int n = in.read(bytes, read, bytes.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // A file that can't be read counts as 0 pages and still reaches loadComplete, where
            // the library calls its error listener.
            e.printStackTrace();
            return 0;
        }
        Matcher matcher = PAGE_OBJECT.matcher(new String(bytes, Charset.forName("ISO-8859-1")));
        int count = 0;
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    /** Collects the listeners of one document; load() opens it. */
    public class Configurator {
        private final File mFile;
        private OnPageChangeListener mOnPageChangeListener;
        private OnLoadCompleteListener mOnLoadCompleteListener;
        private OnDrawListener mOnDrawListener;

        private Configurator(File file) {
            this.mFile = file;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.mOnPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.mOnLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onDraw(OnDrawListener onDrawListener) {
            this.mOnDrawListener = onDrawListener;
            return this;
        }

        public void load() {
            PDFView.this.load(mFile, mOnPageChangeListener, mOnLoadCompleteListener, mOnDrawListener);
        }
    }
}
