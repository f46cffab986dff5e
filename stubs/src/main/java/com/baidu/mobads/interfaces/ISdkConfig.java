// Stand-in for the Baidu ad SDK's SDK configuration interface (used only as a type).
package com.baidu.mobads.interfaces;

public interface ISdkConfig {
}
