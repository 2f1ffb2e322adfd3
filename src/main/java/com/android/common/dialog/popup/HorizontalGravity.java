/*
 * Horizontal placement codes 0 to 4; SOURCE retention means only the int constants, not the
 * annotation, survive compilation.
 */
package com.android.common.dialog.popup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HorizontalGravity {
    int CENTER = 0x00;
    int LEFT = 0x01;
    int RIGHT = 0x02;
    int ALIGN_LEFT = 0x03;
    int ALIGN_RIGHT = 0x04;
}
