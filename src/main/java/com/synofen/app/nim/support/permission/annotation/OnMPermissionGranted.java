/*
 * Runtime-retained method marker carrying a single int, so reflective code can find the method and
 * match that value.
 */
package com.synofen.app.nim.support.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface OnMPermissionGranted {
    int value();
}
