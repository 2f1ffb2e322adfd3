/*
 * Toast with a custom view, built through its nested Builder. create() inflates a layout with a
 * message and a success mark. It fills in the text, animates or hides the mark, and sets short
 * duration and centre gravity. It does not show the toast, so the caller calls show().
 */
package com.android.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.R;
import com.android.common.view.RightMarkView;

/**
 * @description：成功提示弹框
 */

public class YYToast extends Toast {

    public YYToast(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String message;//显示的内容
        /**
         * Defaults to success, so the mark animates unless setSuccess(false) is called.
         */
        private boolean isSuccess = true;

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
         * 设置是否是成功的提示
         *
         * @param isSuccess
         * @return
         */
        public Builder setSuccess(boolean isSuccess) {
            this.isSuccess = isSuccess;
            return this;
        }

        public YYToast create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.yy_toast, null);
            YYToast toast = new YYToast(context);
            TextView text = (TextView) view.findViewById(R.id.t_text);
            RightMarkView rightMarkView = (RightMarkView) view.findViewById(R.id.success_mark);
            //设置提示内容
            if (message != null && !message.isEmpty()) {
                text.setText(message);
            }
            // Success starts the mark's animation while building; failure hides the mark entirely.
            if (isSuccess) {
                //播放成功标记动画
                rightMarkView.startAnimator();
            } else {
                rightMarkView.setVisibility(View.GONE);
            }
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            // CENTER gravity with zero offsets places the toast in the middle of the screen.
            toast.setGravity(Gravity.CENTER, 0, 0);

            return toast;
        }
    }


}
