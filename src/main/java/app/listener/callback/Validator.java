/*
 * Single check that reports whether something is valid.
 */
package app.listener.callback;

/**
 * 验证器
 */
public interface Validator {
    boolean isValid();
}
