/*
 * Produces a JSONObject representation of itself when asked.
 */
package app.listener.callback;

import org.json.JSONObject;

/**
 * JSON数据提供器
 */
public interface JsonProvider {
    JSONObject toJson();
}
