// Stand-in for the Baidu ad SDK's banner loader interface (used only as a type).
package com.baidu.mobads.interfaces.utils;

public interface IBannerLoader {
}
