/*
 * Static helpers that build, show and return AlertDialogs with custom layouts. They cover a title,
 * message and buttons dialog, a variant whose cancel button leaves the dialog open, and an image
 * dialog with two tap targets. Each method creates the dialog, sets cancel flags, inflates and
 * fills its view and wires clicks to the caller's listeners. It then shows the dialog and only
 * afterwards sets the window width and content view. All methods are static synchronized, so calls
 * from different threads run one at a time on the class lock.
 */
package com.android.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.R;
import com.android.common.utils.DisplayUtils;
import com.bumptech.glide.Glide;

/**
 * @description：自定义弹框
 */

public class YYAlertDialog {
    /**
     * Shows a message dialog with an optional cancel button. finalSureListener must not be null;
     * finalCancleListener may be null. Back closes it only when canceledOnTouchOutside is true.
     */
    public static synchronized AlertDialog showDialog(Context context, String title, String content, String cancleText, String okText,
                                                      boolean canceledOnTouchOutside, boolean isCenter,
                                                      final DialogInterface.OnClickListener finalCancleListener,
                                                      final DialogInterface.OnClickListener finalSureListener) {

        final AlertDialog dialogFinal = new AlertDialog.Builder(context).create();
        // Back is disabled here; canceledOnTouchOutside, set last, makes the dialog cancelable
        // again (by an outside tap or back) when true.
        dialogFinal.setCancelable(false);
        dialogFinal.setCanceledOnTouchOutside(canceledOnTouchOutside);


        // Inflated without a parent; it becomes the window content only after show() below.
        View view = View.inflate(context, R.layout.dialog_alert, null);
        TextView tv_alert_title = (TextView) view.findViewById(R.id.tv_alert_title);
        TextView tv_alert_content = (TextView) view.findViewById(R.id.tv_alert_content);
        Button btn_alert_cancel = (Button) view.findViewById(R.id.btn_alert_cancel);
        Button btn_alert_ok = (Button) view.findViewById(R.id.btn_alert_ok);
        View v_alert_line = view.findViewById(R.id.v_alert_line);

        // A null or empty title hides the title view instead of leaving a blank row.
        if (TextUtils.isEmpty(title)) {
            tv_alert_title.setVisibility(View.GONE);
        } else {
            tv_alert_title.setText(title);
        }

        // Null content is shown as empty text.
        tv_alert_content.setText(TextUtils.isEmpty(content) ? "" : content);

        // isCenter true centres the message; false aligns it left and centres it vertically.
        if (isCenter) {
            tv_alert_content.setGravity(Gravity.CENTER);
        } else {
            tv_alert_content.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
        // With no cancel text, both the cancel button and its divider line are hidden, leaving OK
        // alone.
        if (TextUtils.isEmpty(cancleText)) {
            btn_alert_cancel.setVisibility(View.GONE);
            v_alert_line.setVisibility(View.GONE);
        } else {
            btn_alert_cancel.setText(cancleText);
        }

        // An empty okText falls back to the label "确定".
        btn_alert_ok.setText(TextUtils.isEmpty(okText) ? "确定" : okText);

        // Cancel calls the optional listener with BUTTON_NEGATIVE, then always dismisses.
        btn_alert_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (finalCancleListener != null) {
                    finalCancleListener.onClick(dialogFinal, DialogInterface.BUTTON_NEGATIVE);
                }
                dialogFinal.dismiss();
            }
        });


        // The listener runs before dismiss, so it still sees the dialog showing.
        btn_alert_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalSureListener.onClick(dialogFinal, DialogInterface.BUTTON_POSITIVE);
                dialogFinal.dismiss();
            }
        });

        // A transparent window background lets only the inflated layout's own shape show.
        dialogFinal.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // AlertDialog builds its own default content when first shown, so the custom view is set
        // after show() to replace it. The width is screen width minus 120 dp, e.g. 720 px on a
        // 1080 px screen where 120 dp is 360 px.
        dialogFinal.show();
        dialogFinal.getWindow().setLayout(DisplayUtils.getScreenWidthPixels(context) - DisplayUtils.dip2px(context, 120) , ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogFinal.setContentView(view);
        return dialogFinal;
    }

    /**
     * Same layout as showDialog, but the message is always left-aligned and cancel does not
     * dismiss. Cancel only calls finalCancleListener, so the dialog stays up unless that listener
     * closes it; with a null listener cancel does nothing. finalSureListener must be given.
     */
    public static synchronized AlertDialog showAgreeDialog(Context context, String title, String content, String cancleText, String okText,
                                                           boolean canceledOnTouchOutside,
                                                           final DialogInterface.OnClickListener finalCancleListener,
                                                           final DialogInterface.OnClickListener finalSureListener) {

        final AlertDialog dialogFinal = new AlertDialog.Builder(context).create();
        dialogFinal.setCancelable(false);
        dialogFinal.setCanceledOnTouchOutside(canceledOnTouchOutside);


        View view = View.inflate(context, R.layout.dialog_alert, null);
        TextView tv_alert_title = (TextView) view.findViewById(R.id.tv_alert_title);
        TextView tv_alert_content = (TextView) view.findViewById(R.id.tv_alert_content);
        Button btn_alert_cancel = (Button) view.findViewById(R.id.btn_alert_cancel);
        Button btn_alert_ok = (Button) view.findViewById(R.id.btn_alert_ok);
        View v_alert_line = view.findViewById(R.id.v_alert_line);

        if (TextUtils.isEmpty(title)) {
            tv_alert_title.setVisibility(View.GONE);
        } else {
            tv_alert_title.setText(title);
        }

        tv_alert_content.setText(TextUtils.isEmpty(content) ? "" : content);
        tv_alert_content.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        if (TextUtils.isEmpty(cancleText)) {
            btn_alert_cancel.setVisibility(View.GONE);
            v_alert_line.setVisibility(View.GONE);
        } else {
            btn_alert_cancel.setText(cancleText);
        }

        btn_alert_ok.setText(TextUtils.isEmpty(okText) ? "确定" : okText);

        // No dismiss here: closing after cancel is left to the listener.
        btn_alert_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (finalCancleListener != null) {
                    finalCancleListener.onClick(dialogFinal, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });


        // OK calls the listener, then dismisses.
        btn_alert_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalSureListener.onClick(dialogFinal, DialogInterface.BUTTON_POSITIVE);
                dialogFinal.dismiss();
            }
        });

        dialogFinal.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogFinal.show();
        dialogFinal.getWindow().setLayout(DisplayUtils.getScreenWidthPixels(context) - DisplayUtils.dip2px(context, 120) , ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogFinal.setContentView(view);
        return dialogFinal;
    }

    /**
     * Shows an image dialog: content is an image address that Glide loads into the confirm image.
     * Both listeners are called directly, so neither may be null.
     */
    public static synchronized AlertDialog showDialogImage(Context context, String content,
                                                           boolean canceledOnTouchOutside,
                                                           final DialogInterface.OnClickListener finalCancleListener,
                                                           final DialogInterface.OnClickListener finalSureListener) {

        final AlertDialog dialogFinal = new AlertDialog.Builder(context).create();
        dialogFinal.setCancelable(false);
        dialogFinal.setCanceledOnTouchOutside(canceledOnTouchOutside);

        View view = View.inflate(context, R.layout.dialog_alert_image, null);
        ImageView iv_alert_image_sure = (ImageView) view.findViewById(R.id.iv_alert_image_sure);
        ImageView iv_alert_image_cancle = (ImageView) view.findViewById(R.id.iv_alert_image_cancle);

        int width = DisplayUtils.getScreenWidthPixels(context);
        int height = DisplayUtils.dip2px(100);

        // Glide loads the image asynchronously; an empty content leaves the image view with
        // whatever its layout sets.
        if (!TextUtils.isEmpty(content)) {
            Glide.with(context).load(content).into(iv_alert_image_sure);
        }
        // Neither image tap dismisses the dialog; the listeners decide when it closes.
        iv_alert_image_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalSureListener.onClick(dialogFinal, DialogInterface.BUTTON_POSITIVE);
            }
        });
        iv_alert_image_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalCancleListener.onClick(dialogFinal, DialogInterface.BUTTON_NEGATIVE);
            }
        });

        dialogFinal.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogFinal.show();
        // Same ordering and width rule as showDialog: shown first, then sized to screen width
        // minus 120 dp, then given its view.
        dialogFinal.getWindow().setLayout(DisplayUtils.getScreenWidthPixels(context) - DisplayUtils.dip2px(context, 120) , ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogFinal.setContentView(view);
        return dialogFinal;
    }
}
