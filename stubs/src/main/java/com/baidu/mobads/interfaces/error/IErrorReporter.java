// Stand-in for the Baidu ad SDK's error reporter interface (used only as a type).
package com.baidu.mobads.interfaces.error;

public interface IErrorReporter {
}
