// Stand-in for the Baidu ad SDK's ad instance info interface (used only as a type).
package com.baidu.mobads.interfaces;

public interface IXAdInstanceInfo {
}
