/*
 * Walks a method's parameters in order and hands each annotation on each parameter to a
 * ParameterCallback, along with the parameter index, its generic type and the matching argument
 * value. Parameters without annotations produce no calls.
 */
package com.zalratec.sdk.debug.annotation.reflect;

import android.support.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class ParameterAnnotationVisitor {
    private Method method;

    private Object[] args;

    public ParameterAnnotationVisitor(Method onByteStreamReaderMethod, Object[] onByteStreamReaderArgs) {
        this.method = onByteStreamReaderMethod;
        this.args = onByteStreamReaderArgs;
    }

    /**
     * args must have at least one entry per method parameter, since args[i] is read for each
     * index; a null callback returns before any reflection is done.
     */
    public void dispatch(ParameterCallback callback) {
        if (callback == null) {
            return;
        }

        Type[] typeArray = method.getGenericParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        int count = annotations.length;
        int last = count - 1;
        for (int i = 0; i < count; i++) {
            boolean isLast = (i == last);
            visitAnnotations(method, i, typeArray[i], annotations[i], args[i], isLast, callback);
        }
    }

    private void visitAnnotations(Method method, int index, Type genericType, @Nullable Annotation[] annotations, Object arg, boolean isLast, ParameterCallback callback) {
        if (annotations == null) {
            return;
        }
        final int count = annotations.length;
        for (int i = 0; i < count; i++) {
            Annotation annotation = annotations[i];
            // Called once per annotation: a parameter with two annotations gives two calls sharing
            // the same index, arg and full array, differing only in the annotation argument.
            callback.onParameterAnnotation(method, index, genericType, annotations, annotation, arg);
        }
    }

    public interface ParameterCallback {

        void onParameterAnnotation(Method method, int index, Type genericType,
                                   Annotation[] annotations, Annotation annotation, Object arg);

    }

}
