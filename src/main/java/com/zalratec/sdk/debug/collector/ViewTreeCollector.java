/*
 * Yields "ViewTreeCollector []" when the annotation is FieldOptions with required() set, and
 * "EMTPY" otherwise. It adds no view data, so as the last collector before emptyCollector it only
 * marks that this gate passed.
 */
package com.zalratec.sdk.debug.collector;

import com.zalratec.s.sdk.common.util.JsonAppender;
import com.zalratec.sdk.debug.MessageHandler;
import com.zalratec.sdk.debug.annotation.FieldOptions;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class ViewTreeCollector extends AbstractCollector {

    public ViewTreeCollector(AbstractCollector next) {
        super(next);
    }

    @Override
    public String describe(MessageHandler handler, Annotation annotation,
            Method method, Object[] args, JsonAppender params) {
        String viewTree = "EMTPY";
        if (null == annotation || !(annotation instanceof FieldOptions)) {
            return viewTree;
        }

        FieldOptions required = (FieldOptions) annotation;
        if (!required.required()) {
            return "EMTPY";
        }

        StringBuilder traceUtil = new StringBuilder();

        traceUtil.append("ViewTreeCollector [");
        traceUtil.append("]");
        viewTree = traceUtil.toString();
        return viewTree;
    }
}
