package com.baidu.mobads.icon;

import com.baidu.mobads.interfaces.utils.IAdTracker;

/**
 * Ad tracker held by ResourceHolder; nothing in the SDK part here reports through it.
 */
public class AdTracker implements IAdTracker {
}
