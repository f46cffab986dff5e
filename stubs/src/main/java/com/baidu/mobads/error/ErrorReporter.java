// Stand-in for the Baidu ad SDK's error reporter; it hands errors to the logger it was given.
package com.baidu.mobads.error;

import com.baidu.mobads.interfaces.error.IErrorReporter;
import com.baidu.mobads.interfaces.utils.IXAdLogger;

public class ErrorReporter implements IErrorReporter {
    private final IXAdLogger logger;

    public ErrorReporter(IXAdLogger logger) {
        this.logger = logger;
    }
}
