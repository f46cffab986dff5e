/*
 * Links collectors into singly linked chains. Each node turns an annotation and the call arguments
 * into one text line and hands it to a MessageHandler. It passes the same inputs to its successor
 * only while the handler returns true. The method chain prints a start banner, runs the stack,
 * argument, thread, process and memory collectors, then yields an end banner. The parameter and
 * object-field chains print their own banner, then run the object, activity, view-state and
 * view-tree collectors. These chains are shared static instances, so every caller walks the same
 * nodes.
 */
package com.zalratec.sdk.debug.collector;

import android.text.TextUtils;

import com.zalratec.s.sdk.common.util.JsonAppender;
import com.zalratec.sdk.debug.MessageHandler;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public abstract class AbstractCollector {

    /**
     * Successor in the chain; null ends the walk after this node.
     */
    private AbstractCollector next;
    /**
     * Its own next is null, so dispatch stops after handling the end banner it returns. The start
     * banner goes to MessageHandler.DEFAULT, not to the handler passed in.
     */
    static AbstractCollector methodStartCollector = new AbstractCollector() {
        @Override
        public String describe(MessageHandler handler, Annotation annotation,
                Method method, Object[] args, JsonAppender params) {
            MessageHandler.DEFAULT.handle("==================== startMethod(" + method.getName()
                    + ") ====================");
            defaultChain.dispatch(handler, annotation, method, args, params);

            return "====================== end ======================";
        }
    };
    /**
     * Entry for one annotated method parameter: the banner names the method, then activeChain runs
     * with the parameter value as args[0].
     */
    static AbstractCollector methodParamCollector = new AbstractCollector() {
        @Override
        public String describe(MessageHandler handler, Annotation annotation,
                Method method, Object[] args, JsonAppender params) {
            MessageHandler.DEFAULT.handle("------- startMethodParameter(" + method.getName() + ") -------");
            activeChain.dispatch(handler, annotation, method, args, params);

            return "EMTPY";
        }
    };
    static AbstractCollector objectFieldCollector = new AbstractCollector() {
        @Override
        public String describe(MessageHandler handler, Annotation annotation,
                Method method, Object[] args, JsonAppender params) {
            // The name comes from the "name" key that ObjectCollector stores in params; an empty
            // or absent name prints as "------- startObjectField(null) -------".
            String name = getFieldName(params);
            MessageHandler.DEFAULT.handle("------- startObjectField("
                    + (TextUtils.isEmpty(name) ? "null" : name) + ") -------");
            objectChain.dispatch(handler, annotation, method, args, params);

            return "EMTPY";
        }
    };
    static AbstractCollector emptyCollector = new AbstractCollector() {
        @Override
        protected String describe(MessageHandler handler, Annotation annotation,
                Method method, Object[] args, JsonAppender params) {
            return "EMTPY";
        }
    };
    /**
     * emptyCollector must stay declared above these fields, because static fields initialise in
     * text order and would still be null here, cutting the chains short.
     */
    static AbstractCollector defaultChain = new StackCollector(
            new MethodArgsCollector(new ThreadInfoCollector(new ProcessCollector(
                    new MemoryCollector(emptyCollector)))));
    static AbstractCollector activeChain = new ObjectCollector(
            new ActivityStateCollector(new ViewStateCollector(
                    new ViewTreeCollector(emptyCollector))));
    /**
     * Same instance as activeChain, so object fields are walked by the same collectors as method
     * parameters. It must follow activeChain, or it would be null when objectFieldCollector
     * dispatches.
     */
    static AbstractCollector objectChain = activeChain;

    public AbstractCollector() {
    }

    public AbstractCollector(AbstractCollector next) {
        this.next = next;
    }

    public static AbstractCollector getMethodChain() {
        return methodStartCollector;
    }

    public static AbstractCollector getObjectFieldChain() {
        return objectFieldCollector;
    }

    public static AbstractCollector getMethodParamChain() {
        return methodParamCollector;
    }

    protected static String getFieldName(JsonAppender params) {
        return params.getString("name", null);
    }

    protected abstract String describe(MessageHandler handler, Annotation annotation,
            Method method, Object[] args, JsonAppender params);

    private void dispatchNext(MessageHandler handler, Annotation annotation, Method method,
            Object[] args, JsonAppender params) {
        if (next == null) {
            return;
        }
        next.dispatch(handler, annotation, method, args, params);
    }

    private boolean hasNext() {
        return next != null;
    }

    /**
     * describe runs first, and its result, including the "EMTPY" marker, goes to handler.handle; a
     * false return stops this node's successors.
     */
    public void dispatch(MessageHandler handler, Annotation annotation, Method method,
            Object[] args, JsonAppender params) {

        String message = describe(handler, annotation, method, args, params);
        if (!handler.handle(message)) {
            return;
        }

        if (hasNext()) {
            dispatchNext(handler, annotation, method, args, params);
        }
    }
}
