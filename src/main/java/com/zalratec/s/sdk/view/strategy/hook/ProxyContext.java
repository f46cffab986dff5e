package com.zalratec.s.sdk.view.strategy.hook;

/**
 * A plugin package whose activities run in the host: the class prefixes of its activities.
 */
public class ProxyContext {
    private final String packageName;
    private final String[] classPrefixes;

    public ProxyContext(String packageName, String[] classPrefixes) {
        this.packageName = packageName;
        this.classPrefixes = classPrefixes;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Returns the array itself, so changes by the caller show through here.
     */
    public String[] getClassPrefixes() {
        return classPrefixes;
    }
}
