/*
 * Answers whether something is ready to use.
 */
package app.listener.callback;

/**
 * 状态检查接口
 */
public interface StateCheck {
    boolean isReady();
}
