// Stand-in for the Baidu ad SDK's action handler interface (used only as a type).
package com.baidu.mobads.interfaces.utils;

public interface IActionHandler {
}
