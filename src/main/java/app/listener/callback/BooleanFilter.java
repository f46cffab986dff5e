/*
 * Yes-or-no filter that decides whether a given boolean value passes.
 */
package app.listener.callback;

/**
 * 布尔值过滤接口
 */
public interface BooleanFilter {
    boolean accept(boolean value);
}
