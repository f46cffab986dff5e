/*
 * Receives message strings and a completion signal from a request.
 */
package app.listener.callback;

/**
 * 请求结果回调
 */
public interface StatusCallback {
    void onMessage(String message);
    void onComplete();
}
