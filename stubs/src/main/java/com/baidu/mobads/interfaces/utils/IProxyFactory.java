// Stand-in for the Baidu ad SDK's proxy factory interface (used only as a type).
package com.baidu.mobads.interfaces.utils;

public interface IProxyFactory {
}
