/*
 * Marks a method with an int value and keeps it at runtime, so reflection can read it.
 */
package com.android.common.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
