/*
 * Lists the intercepted method's name and each argument's toString when the annotation is
 * MethodOptions with heapTracked() set. It then sends every annotated parameter through the
 * parameter chain.
 */
package com.zalratec.sdk.debug.collector;

import com.zalratec.s.sdk.common.util.JsonAppender;
import com.zalratec.sdk.debug.MessageHandler;
import com.zalratec.sdk.debug.annotation.MethodOptions;
import com.zalratec.sdk.debug.annotation.reflect.ParameterAnnotationVisitor;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class MethodArgsCollector extends AbstractCollector {

    public MethodArgsCollector(AbstractCollector next) {
        super(next);
    }

    @Override
    public String describe(MessageHandler handler, Annotation annotation,
            Method method, Object[] args, JsonAppender params) {
        String argsName = "EMTPY";
        if (null == annotation || !(annotation instanceof MethodOptions)) {
            return argsName;
        }

        MethodOptions options = (MethodOptions) annotation;
        if (!options.heapTracked()) {
            return "EMTPY";
        }

        StringBuilder traceUtil = new StringBuilder();
        traceUtil.append("MethodArgsCollector [");
        traceUtil.append("method(" + method.getName() + ")");
        traceUtil.append(",");

        // e.g. method load with args {"a", null} gives "MethodArgsCollector [method(load),arg(0) =
        // a,arg(1) = null,]". A null args array gives "MethodArgsCollector [method(load),]" and
        // skips the parameter walk.
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                String arg = "null";
                if (args[i] != null) {
                    arg = args[i].toString();
                }
                traceUtil.append("arg(" + i + ") = ").append(arg);
                traceUtil.append(",");
            }

            // Each parameter annotation reported by the visitor starts a separate walk of the
            // parameter chain, using MessageHandler.DEFAULT and the parameter value as the only
            // argument. Those lines are emitted before this collector's own result is returned.
            new ParameterAnnotationVisitor(method, args).dispatch(
                    new ParameterAnnotationVisitor.ParameterCallback() {
                @Override
                public void onParameterAnnotation(Method method, int paramIndex,
                        Type paramType, Annotation[] paramAnnos, Annotation anno,
                        Object value) {
                    AbstractCollector.getMethodParamChain().dispatch(MessageHandler.DEFAULT,
                            anno, method, new Object[]{value}, null);
                }
            });
        }

        traceUtil.append("]");
        return traceUtil.toString();
    }
}
