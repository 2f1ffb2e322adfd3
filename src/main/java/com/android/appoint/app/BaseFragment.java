/*
 * Base fragment that caches its host as a context and releases any view binding a subclass stores
 * in unbinder when it is destroyed. It also offers helpers for a toast, a loading dialog and
 * posting work to the UI thread. Each toast or loading call replaces the previous instance instead
 * of reusing it.
 */
package com.android.appoint.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.Unbinder;

import com.android.common.base.BaseRxFragment;
import com.android.common.dialog.YYLoadingDialog;
import com.android.common.dialog.YYToast;
import com.android.common.utils.StringUtils;
import com.pelmeto.yuyuedao.R;

public abstract class BaseFragment extends BaseRxFragment {

    private static final String TAG = "BaseFragment";
    protected Unbinder unbinder;
    protected Context mContext;
    private YYToast yyToast;
    private YYLoadingDialog yyLoading;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // attachActivity comes from the parent class; while it is null, mContext is null and
        // showToast does nothing.
        mContext = attachActivity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected void showToast(String msg) {
        if ((StringUtils.isEmpty(msg) || mContext == null)) {
            return;
        }
        if (yyToast == null) {
            yyToast = new YYToast.Builder(mContext)
                    .setMessage(msg).setSuccess(false).create();
        } else {
            // The previous toast is cancelled before a new one is built, so only the newest
            // message stays visible.
            yyToast.cancel();
            yyToast = new YYToast.Builder(mContext)
                    .setMessage(msg).setSuccess(false).create();
        }
        yyToast.show();
    }

    protected void showLoading() {
        if (yyLoading == null) {
            yyLoading = new YYLoadingDialog.Builder(getActivity())
                    .setMessage(getResources().getString(R.string.loading_text))
                    .setCancelable(true).setCancelOutside(false).create();
        } else {
            // Any earlier dialog is dismissed so only one is held at a time; the new one can be
            // cancelled with back but not by touching outside it.
            yyLoading.dismiss();
            yyLoading = new YYLoadingDialog.Builder(getActivity())
                    .setMessage(getResources().getString(R.string.loading_text))
                    .setCancelable(true).setCancelOutside(false).create();
        }
        yyLoading.show();
    }

    protected void hideLoading() {
        // Does nothing when no dialog exists or it is already hidden.
        if (yyLoading != null && yyLoading.isShowing()) {
            yyLoading.dismiss();
        }
    }

    protected void runOnUiThread(Runnable runnable) {
        Activity activity = getActivity();
        // When the fragment is detached the runnable is dropped and never runs.
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

}
