/*
 * Collects the String values of the class's own fields into a shared list by reflection when the
 * class loads, and logs them by index on demand.
 */
package com.zalratec.s.sdk.config;

import com.zalratec.s.sdk.common.log.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class ConfigKeys {
    /**
     * Declared above the static block so the list already exists when the block adds to it.
     */
    public final static List<String> configValues = new ArrayList<>();

    static {
        // Collect the values of all static String fields declared in this class
        Field[] fields = ConfigKeys.class.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            field.setAccessible(true);
            try {
                // The null receiver reads static fields; null values are skipped, and values that
                // are not Strings, such as this list, are ignored.
                Object o = field.get(null);
                if (o == null) {
                    continue;
                }
                if (o instanceof String) {
                    configValues.add((String) o);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public static void logValues() {
        for (int i = 0; i < configValues.size(); i++) {
            Logger.d("ServerExtConfigKeys", "value(" + i + ")" + configValues.get(i));
        }
    }
}
