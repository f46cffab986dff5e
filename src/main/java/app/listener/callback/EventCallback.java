/*
 * Receives a categorized event with parameters and an ErrorCallback for its outcome.
 */
package app.listener.callback;

import java.util.Map;

/**
 * 事件回调接口
 */
public interface EventCallback {
    void onEvent(String category, String subCategory, Map<String, Object> params, ErrorCallback callback);
}
