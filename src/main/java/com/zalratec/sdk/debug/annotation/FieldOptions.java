/*
 * Runtime-retained annotation for fields and parameters, readable by reflection: a string value
 * plus enabled and required flags, defaulting to empty and false.
 */
package com.zalratec.sdk.debug.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD,ElementType.PARAMETER})
public @interface FieldOptions {
    String value() default "";
    boolean enabled() default false;
    boolean required() default false;
}
