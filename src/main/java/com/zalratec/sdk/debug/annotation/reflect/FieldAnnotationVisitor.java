/*
 * Reports each annotation present on one field to a callback, one call per annotation in the order
 * getAnnotations returns them; a null callback makes no calls.
 */
package com.zalratec.sdk.debug.annotation.reflect;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public class FieldAnnotationVisitor {

    private Object target;

    private Field field;

    public FieldAnnotationVisitor(Object target, Field field) {
        this.field = field;
        this.target = target;
    }

    public void visitAnnotations(AnnotationCallback callback) {
        if (callback == null) {
            return;
        }
        Annotation[] annotations = field.getAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            // The arg slot is always null here.
            callback.onAnnotation(annotations[i], null);
        }
    }

    public interface AnnotationCallback {
        void onAnnotation(Annotation annotation, Object arg);

    }
}
