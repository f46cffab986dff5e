package com.zalratec.s.sdk.common.util;

import java.io.PrintWriter;
import java.io.Writer;

/**
 * A PrintWriter that keeps at most maxLines lines and drops the rest.
 */
public class LimitedPrintWriter extends PrintWriter {
    private final int maxLines;
    private int lines;

    public LimitedPrintWriter(Writer out, boolean autoFlush, int maxLines) {
        super(out, autoFlush);
        this.maxLines = maxLines;
    }

    @Override
    public void println(Object x) {
        // The counter grows on every call. With maxLines 3, the fourth and later lines are
        // dropped. Only these two println overloads are counted.
        if (lines++ < maxLines) {
            super.println(x);
        }
    }

    @Override
    public void println(String x) {
        if (lines++ < maxLines) {
            super.println(x);
        }
    }
}
