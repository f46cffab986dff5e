// Stand-in for AndroidUtilCode's JsonUtils (utilcode is served only in AndroidX versions).
package com.blankj.utilcode.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public final class JsonUtils {
    /** The string value of key in the JSON object, or "" when it is missing or not JSON. */
    public static String getString(String json, String key) {
        try {
            JsonElement value = JsonParser.parseString(json).getAsJsonObject().get(key);
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        } catch (RuntimeException e) {
            return "";
        }
    }
}
