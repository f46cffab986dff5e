// Stand-in for the Baidu ad SDK's core ad loader (used only as a type).
package com.baidu.mobads.core;

public class AdLoader {
}
