/*
 * Contract for adding string pairs to a JSONObject, chaining through append, and reading them
 * back.
 */
package com.zalratec.s.sdk.common.util;

import org.json.JSONObject;

public interface JsonAppender {

    public JsonAppender append(String key, String value);

    public JSONObject getJSONAppender();

    public String getString(String key, String value);

}
