/*
 * Shows a toast with the platform's short or long duration; each call makes and shows a new Toast.
 */
package com.android.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showS(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showL(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
