/*
 * Reports an outcome: a token on success, or the cause on failure.
 */
package app.listener.callback;

/**
 * 错误回调接口
 */
public interface ErrorCallback {
    void onSuccess(String token);
    void onFailure(Throwable cause);
}
