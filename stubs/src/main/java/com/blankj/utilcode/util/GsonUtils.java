// Stand-in for AndroidUtilCode's GsonUtils.
package com.blankj.utilcode.util;

import com.google.gson.Gson;

public final class GsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) { return GSON.toJson(object); }
}
