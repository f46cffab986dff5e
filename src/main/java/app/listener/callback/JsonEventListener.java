/*
 * Receives a JSON payload along with an event type, id and tag.
 */
package app.listener.callback;

import org.json.JSONObject;

/**
 * JSON事件监听器
 */
public interface JsonEventListener {
    void onJsonEvent(int eventType, String eventId, String tag, JSONObject json);
}
