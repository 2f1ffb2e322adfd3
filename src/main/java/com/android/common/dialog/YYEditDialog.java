/*
 * Builds and shows a plain Dialog holding an editable text field, a title and cancel and OK
 * buttons, then returns it. OK dismisses the dialog and passes the trimmed text to a SureListener;
 * cancel only dismisses.
 */
package com.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.common.R;
import com.android.common.utils.DisplayUtils;

/**
 * @description：自定义弹框提示输入框
 */

public class YYEditDialog {
    /**
     * finalSureListener is called directly and must not be null. content pre-fills the field, and
     * an empty title hides the title view.
     */
    public static synchronized Dialog showDialog(Context context, String title, String content, String cancleText, String okText,
                                                 boolean canceledOnTouchOutside, boolean isCenter,
                                                 final DialogInterface.OnClickListener finalCancleListener,
                                                 final SureListener finalSureListener) {

        final Dialog dialog = new Dialog(context);
        // Outside-touch cancel is set last: it makes the dialog cancelable again when true.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);


        View view = View.inflate(context, R.layout.yy_edit_dialog, null);
        TextView tv_alert_title = (TextView) view.findViewById(R.id.tv_alert_title);
        // The text field keeps the tv_alert_content id, but here it is an EditText, so the user
        // can edit the pre-filled content.
        final EditText tv_alert_content = (EditText) view.findViewById(R.id.tv_alert_content);
        Button btn_alert_cancel = (Button) view.findViewById(R.id.btn_alert_cancel);
        Button btn_alert_ok = (Button) view.findViewById(R.id.btn_alert_ok);
        View v_alert_line = view.findViewById(R.id.v_alert_line);

        if (TextUtils.isEmpty(title)) {
            tv_alert_title.setVisibility(View.GONE);
        } else {
            tv_alert_title.setText(title);
        }

        tv_alert_content.setText(TextUtils.isEmpty(content) ? "" : content);

        if (isCenter) {
            tv_alert_content.setGravity(Gravity.CENTER);
        } else {
            tv_alert_content.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }

        // Puts the cursor after the pre-filled text, e.g. "abc" puts it at 3; null content skips
        // this because the field was set to "".
        if (content != null)
            tv_alert_content.setSelection(content.length());

        // With no cancel text, both the cancel button and its divider line are hidden.
        if (TextUtils.isEmpty(cancleText)) {
            btn_alert_cancel.setVisibility(View.GONE);
            v_alert_line.setVisibility(View.GONE);
        } else {
            btn_alert_cancel.setText(cancleText);
        }

        btn_alert_ok.setText(TextUtils.isEmpty(okText) ? "确定" : okText);

        btn_alert_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        // The dialog is dismissed before the callback, which gets trimmed text, e.g. "  hi "
        // arrives as "hi".
        btn_alert_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finalSureListener.setSureListener(tv_alert_content.getText().toString().trim());
            }
        });

        // A transparent background lets the layout draw its own shape; the dialog is shown first,
        // then sized to screen width minus 120 dp and given its view.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        dialog.getWindow().setLayout(DisplayUtils.getScreenWidthPixels(context) - DisplayUtils.dip2px(context, 120), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Receives the trimmed input when OK is pressed.
     */
    public interface SureListener {
        void setSureListener(String content);
    }
}
