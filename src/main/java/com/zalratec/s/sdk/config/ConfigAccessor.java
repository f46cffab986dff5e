package com.zalratec.s.sdk.config;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server's extra config values ("ext" of a config answer), read by key.
 */
public final class ConfigAccessor {
    private static final Map<String, String> VALUES = new ConcurrentHashMap<>();

    private ConfigAccessor() {
    }

    /**
     * Keys in ext overwrite stored values, and keys absent from ext keep theirs. A null ext
     * changes nothing.
     */
    public static void update(JSONObject ext) {
        if (ext == null) {
            return;
        }
        for (Iterator<String> keys = ext.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Values are stored as strings: a JSON number 30 becomes "30".
            VALUES.put(key, ext.optString(key));
        }
    }

    public static final class IntConfigReader {
        private IntConfigReader() {
        }

        public static int getIntOrDefault(String key, int def) {
            try {
                String v = VALUES.get(key);
                // A missing or non-integer value gives def. For example, "abc" or "3.5" both
                // return def.
                return v == null ? def : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }
}
