// Stand-in for com.github.barteksc.pdfviewer.listener.OnDrawListener (AndroidPdfViewer, whose
// served build needs native libraries that don't load here): lets the caller draw on top of the
// shown page, given its size on screen and its number.
package com.github.barteksc.pdfviewer.listener;

import android.graphics.Canvas;

public interface OnDrawListener {

    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
