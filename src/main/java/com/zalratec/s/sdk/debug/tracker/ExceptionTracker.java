/*
 * Tracker link that turns an event's value into an exception message and sends that exception's
 * stack trace to the default message handler. Its on/off state comes from the global print-log
 * setting, not from enable(). The static stackTraceOf helper renders a throwable's trace through a
 * LimitedPrintWriter. It returns an empty string for null input and for any chain that contains an
 * UnknownHostException.
 */
package com.zalratec.s.sdk.debug.tracker;

import com.zalratec.s.sdk.common.util.LimitedPrintWriter;
import com.zalratec.s.sdk.config.AdConfig;
import com.zalratec.sdk.debug.MessageHandler;

import java.io.StringWriter;
import java.net.UnknownHostException;

public class ExceptionTracker extends Tracker {

    public ExceptionTracker(Tracker next) {
        super(next, ExceptionTracker.class);
    }

    /**
     * Overrides the base enabled flag, so enable() has no effect here and the config value is read
     * on every dispatch.
     */
    @Override
    public boolean isEnabled() {
        return AdConfig.getInstance().isPrintLogEnabled();
    }

    @Override
    protected boolean onTrace(TraceEvent event) {

        try {
            // A value that is not a String throws ClassCastException here; the catch below logs it
            // and passes its message to the handler.
            Exception e = new Exception((String) event.value);

            String traceText = stackTraceOf(e);

            MessageHandler.DEFAULT.handle(traceText);
        } catch (Throwable e1) {
            e1.printStackTrace();

            MessageHandler.DEFAULT.handle(e1.getMessage());
        }

        // Reports true even when the catch ran, so callers cannot tell whether the trace was
        // delivered.
        return true;
    }


    public static String stackTraceOf(Throwable t) {
        if (t == null) {
            return "";
        }

        Throwable curr = t;

        // Walks the whole cause chain; one UnknownHostException anywhere in it, such as a wrapped
        // cause, suppresses the entire trace.
        while (curr != null) {
            if (curr instanceof UnknownHostException) {
                return "";
            }
            curr = curr.getCause();
        }

        StringWriter oStringWriter = new StringWriter();

        LimitedPrintWriter oPrintWriter = new LimitedPrintWriter(oStringWriter, false, 256);

        t.printStackTrace(oPrintWriter);

        oPrintWriter.flush();

        return oStringWriter.toString();
    }
}
