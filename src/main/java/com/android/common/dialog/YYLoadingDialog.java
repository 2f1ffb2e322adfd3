/*
 * Dialog subclass used as a loading indicator and built through its nested Builder. The Builder
 * collects a message and cancel flags. create() then inflates the loading layout, applies
 * YYDialogStyle, fills or hides the message and applies the cancel flags. It does not show the
 * dialog, so the caller must call show().
 */
package com.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.common.R;

/**
 * @description：自定义进度条弹框
 */

public class YYLoadingDialog extends Dialog {

    public YYLoadingDialog(@NonNull Context context) {
        super(context);
    }

    public YYLoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected YYLoadingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public static class Builder {
        private Context context;
        private String message;//显示的内容
        /**
         * Defaults: the message is shown, and the dialog cancels neither on back nor on an outside
         * touch.
         */
        private boolean isShowMessage = true;//是否显示内容
        private boolean isCancelable = false;//是否可以按返回键取消
        private boolean isCancelOutside = false;//是否可以点击外部取消

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置提示的内容
         *
         * @param message
         * @return
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 设置是否显示提示内容
         *
         * @param isShowMessage
         * @return
         */
        public Builder setShowMessage(boolean isShowMessage) {
            this.isShowMessage = isShowMessage;
            return this;
        }

        /**
         * 设置是否可以按返回键取消
         *
         * @param isCancelable
         * @return
         */
        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        /**
         * 设置是否可以点击外部取消
         *
         * @param isCancelOutside
         * @return
         */
        public Builder setCancelOutside(boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
            return this;
        }

        /**
         * Each call inflates a fresh view and builds a new dialog, so one Builder can produce
         * several independent dialogs.
         */
        public YYLoadingDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.yy_dialog_loading, null);
            YYLoadingDialog dialog = new YYLoadingDialog(context, R.style.YYDialogStyle);
            TextView tipTextView = (TextView) view.findViewById(R.id.tipTextView);//提示文字
            //设置提示内容
            if (isShowMessage) {
                tipTextView.setText(message);
            } else {
                tipTextView.setVisibility(View.GONE);
            }
            dialog.setContentView(view);
            // Order matters: setCanceledOnTouchOutside(true) also makes a Dialog cancelable, so
            // isCancelOutside true enables back-press cancel even when isCancelable is false.
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelOutside);
            return dialog;
        }
    }


}
