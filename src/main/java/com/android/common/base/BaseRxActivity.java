/*
 * Base screen that sets its content from the subclass's layout id and registers itself with the
 * shared ActivityManager from onCreate until onDestroy. It also offers one loading dialog and one
 * toast, each replaced rather than stacked when shown again. Subclasses supply getLayoutId,
 * initLayout and requestData; only getLayoutId is called by this class, so the other two are not
 * run from here.
 */
package com.android.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.android.common.R;
import com.android.common.dialog.YYLoadingDialog;
import com.android.common.dialog.YYToast;
import com.android.common.utils.ActivityManager;
import com.android.common.utils.StringUtils;

public abstract class BaseRxActivity extends AppCompatActivity {
    private YYLoadingDialog yyLoading;
    private YYToast yyToast;
    /**
     * Self-reference assigned in onCreate; getActivity returns null until then.
     */
    private BaseRxActivity mActivity;
    public BaseRxActivity getActivity(){
        return mActivity;
    }
    protected abstract int getLayoutId();                                   // 获取布局id
    protected abstract void initLayout();                                   // 初始化布局
    protected abstract void requestData();                                  // 数据请求及相关监听

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getLayoutId must return a valid layout resource, since it is inflated right here.
        setContentView(getLayoutId());
        mActivity = this;
        ActivityManager.getInstance().addActivity(this);
    }

    public void showLoading(){
        if (yyLoading == null) {
            yyLoading = new YYLoadingDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.loading_text))
                    .setCancelable(true)
                    .setCancelOutside(false).create();
        } else {
            // The previous dialog is dismissed and dropped, so repeated calls leave exactly one
            // loading dialog on screen.
            yyLoading.dismiss();
            yyLoading = new YYLoadingDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.loading_text))
                    .setCancelable(true)
                    .setCancelOutside(false).create();
        }
        yyLoading.show();
    }

    public void hideLoading(){
        // Does nothing when no dialog was ever created or it is already hidden.
        if(yyLoading != null  && yyLoading.isShowing()){
            yyLoading.dismiss();
        }
    }

    /**
     * 提示成功
     */
    protected void showSuccessToast(String msg){
        if(yyToast == null){
            yyToast = new YYToast.Builder(this)
                    .setMessage(msg)
                    .setSuccess(true)
                    .create();
        }else{
            // Cancels the earlier toast before replacing it, so quick successive messages don't
            // queue; showToast shares this same yyToast field.
            yyToast.cancel();
            yyToast = new YYToast.Builder(this)
                    .setMessage(msg)
                    .setSuccess(true)
                    .create();
        }
        yyToast.show();
    }

    /**
     * 提示文字
     */
    protected void showToast(String msg){
        // Messages that StringUtils.isEmpty rejects are dropped without touching the current
        // toast, unlike showSuccessToast, which has no such check.
        if(StringUtils.isEmpty(msg)){
            return;
        }
        if(yyToast == null){
            yyToast = new YYToast.Builder(this)
                    .setMessage(msg)
                    .setSuccess(false)
                    .create();
        }else{
            yyToast.cancel();
            yyToast = new YYToast.Builder(this)
                    .setMessage(msg)
                    .setSuccess(false)
                    .create();
        }
        yyToast.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the registration made in onCreate, then closes any loading dialog still attached
        // to this window.
        ActivityManager.getInstance().removeActivity(this);
        hideLoading();
    }

}
