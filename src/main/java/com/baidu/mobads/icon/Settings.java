package com.baidu.mobads.icon;

import com.baidu.mobads.interfaces.utils.ISettings;

/**
 * SDK settings held by ResourceHolder.
 */
public class Settings implements ISettings {
}
