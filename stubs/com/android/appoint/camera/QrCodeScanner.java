/*
 * Stands in for the camera and its QR code decoder, which a phone has and this machine has not.
 * ScanActivity opens it while it is in front and closes it when it leaves; scan(text) hands in
 * the text of a code, as the decoder does when it finds one in the camera's picture. Text handed
 * in while no scanner is open is kept for the next one that opens.
 */
package com.android.appoint.camera;

public class QrCodeScanner {

    public interface OnScanListener {
        void onScanResult(String text);
    }

    private static OnScanListener sListener;
    private static String sPendingText;

    public static synchronized void open(OnScanListener listener) {
        sListener = listener;
        if (sPendingText != null) {
            String text = sPendingText;
            sPendingText = null;
            listener.onScanResult(text);
        }
    }

    public static synchronized void close(OnScanListener listener) {
        if (sListener == listener) {
            sListener = null;
        }
    }

    public static synchronized void scan(String text) {
        if (sListener != null) {
            sListener.onScanResult(text);
        } else {
            sPendingText = text;
        }
    }
}
