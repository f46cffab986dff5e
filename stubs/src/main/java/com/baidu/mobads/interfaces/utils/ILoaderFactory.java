// Stand-in for the Baidu ad SDK's loader factory interface (used only as a type).
package com.baidu.mobads.interfaces.utils;

public interface ILoaderFactory {
}
