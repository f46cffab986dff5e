package com.baidu.mobads.loader;

import com.baidu.mobads.core.AdLoader;

public class AdLoaderState {
    public static AdLoader instance = null;
    /**
     * Boxed flag, set back to false by reset() along with instance.
     */
    protected static Boolean initialized = false;

    /**
     * Clears the loader instance and the initialized flag.
     */
    public static void reset() {
        instance = null;
        initialized = false;
    }
}
