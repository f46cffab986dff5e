// Stand-in for AndroidUtilCode's ConvertUtils: a byte count in the largest unit that keeps it at 1 or more.
package com.blankj.utilcode.util;

import java.util.Locale;

public final class ConvertUtils {
    public static String byte2FitMemorySize(long byteSize) { return byte2FitMemorySize(byteSize, 3); }

    public static String byte2FitMemorySize(long byteSize, int precision) {
        if (byteSize < 0) throw new IllegalArgumentException("byteSize shouldn't be less than zero!");
        String format = "%." + precision + "f";
        if (byteSize < 1024) return String.format(Locale.US, format + "B", (double) byteSize);
        if (byteSize < 1024L * 1024) return String.format(Locale.US, format + "KB", byteSize / 1024.0);
        if (byteSize < 1024L * 1024 * 1024) return String.format(Locale.US, format + "MB", byteSize / 1024.0 / 1024);
        return String.format(Locale.US, format + "GB", byteSize / 1024.0 / 1024 / 1024);
    }
}
