// Stand-in for the Baidu ad SDK's logger interface.
package com.baidu.mobads.interfaces.utils;

public interface IXAdLogger {
    void logMessage(String first, String second);

    void logError(Throwable throwable);
}
