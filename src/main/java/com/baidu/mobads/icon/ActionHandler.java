package com.baidu.mobads.icon;

import com.baidu.mobads.interfaces.utils.IActionHandler;

/**
 * Ad action handler held by ResourceHolder.
 */
public class ActionHandler implements IActionHandler {
}
