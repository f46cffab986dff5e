/*
 * Runtime-retained annotation for fields and parameters, readable by reflection, with a string
 * value defaulting to empty and an enabled flag defaulting to false.
 */
package com.zalratec.sdk.debug.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER})
public @interface Label {
    String value() default "";

    boolean enabled() default false;
}
