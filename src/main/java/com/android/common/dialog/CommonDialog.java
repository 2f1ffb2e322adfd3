/*
 * Dialog that calls a caller-supplied callback when the user tries to leave it, either with back
 * or with a touch-down outside its window, before the normal Dialog handling runs. The callback
 * must be set with setmCancelListener before either event can happen, because both paths call it
 * directly.
 */
package com.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class CommonDialog extends Dialog {
    private Context mContext;
    private OnDismissCancelListener mCancelListener;

    /**
     * 重写回退键事件
     */
    @Override
    public void onBackPressed() {
        // The callback runs first; Dialog then handles back, which closes the dialog only if it is
        // cancelable.
        mCancelListener.setCancelListener();
        super.onBackPressed();
    }

    /**
     * 重写ONTOUCH事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN counts, so one outside tap fires the callback once, whether or not the
        // dialog actually cancels on outside touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(getContext(), event)) {
            mCancelListener.setCancelListener();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 判断是否Touch事件在dialog外
     */
    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        // Event coordinates are window-relative; the touch slop widens the bounds, e.g. slop 8 and
        // width 600 keep x from -8 to 608 inside.
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) || (y > (decorView.getHeight() + slop));
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public CommonDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public OnDismissCancelListener getmCancelListener() {
        return mCancelListener;
    }

    public void setmCancelListener(OnDismissCancelListener listener) {
        this.mCancelListener = listener;
    }

    /**
     * Callback invoked by onBackPressed and by an outside touch-down.
     */
    public interface OnDismissCancelListener {
        void setCancelListener();
    }
}
