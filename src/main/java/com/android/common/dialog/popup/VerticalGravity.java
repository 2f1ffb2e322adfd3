/*
 * Vertical placement codes 0 to 4 relative to an anchor view, kept only at source level.
 */
package com.android.common.dialog.popup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VerticalGravity {
    int CENTER = 0x00;
    //anchor以上
    int ABOVE = 0x01;
    //anchor以下
    int BELOW = 0x02;
    //与anchor齐顶
    int ALIGN_TOP = 0x03;
    //与anchor齐底
    int ALIGN_BOTTOM = 0x04;
}
