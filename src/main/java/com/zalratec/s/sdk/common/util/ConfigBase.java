package com.zalratec.s.sdk.common.util;

import com.zalratec.s.sdk.common.recycle.AdRecyclable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Key/value data kept as JSON; the base of the SDK's data objects.
 */
public class ConfigBase extends AdRecyclable implements JsonAppender {
    private final JSONObject json = new JSONObject();

    @Override
    public JsonAppender append(String key, String value) {
        try {
            // A null key makes put throw. The error is only printed and this is still returned. A
            // null value removes the key.
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public JSONObject getJSONAppender() {
        return json;
    }

    @Override
    public String getString(String key, String value) {
        // Returns the fallback value when the key is absent.
        return json.optString(key, value);
    }
}
