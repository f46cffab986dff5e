package com.baidu.mobads.icon;

/**
 * Network helper held by ResourceHolder (getNetworkHelper).
 */
public class EmbeddedIconProvider {
}
