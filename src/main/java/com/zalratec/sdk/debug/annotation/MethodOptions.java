/*
 * Runtime-retained method annotation, readable by reflection, with five boolean switches that are
 * all false by default and an int size that defaults to 256.
 */
package com.zalratec.sdk.debug.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodOptions {
    boolean traced() default false;

    boolean cached() default false;

    boolean threaded() default false;

    boolean cpuSampled() default false;

    boolean heapTracked() default false;

    int size() default 256;
}
