// Stand-in for the Baidu ad SDK's system utilities interface.
package com.baidu.mobads.interfaces.utils;

import android.content.Context;

public interface ISystemUtils {
    String hash(String text);

    boolean hasPermission(Context context, String permission);

    String encodeText(String text);
}
