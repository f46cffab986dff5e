package com.baidu.mobads.icon;

import com.baidu.mobads.interfaces.utils.ILoaderFactory;

/**
 * Loader factory held by ResourceHolder.
 */
public class LoaderFactory implements ILoaderFactory {
}
