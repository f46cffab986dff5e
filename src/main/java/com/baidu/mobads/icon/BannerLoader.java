package com.baidu.mobads.icon;

import com.baidu.mobads.interfaces.utils.IBannerLoader;

/**
 * Banner loader held by ResourceHolder.
 */
public class BannerLoader implements IBannerLoader {
}
