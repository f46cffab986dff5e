package com.zalratec.sdk.storage;

import com.zalratec.s.sdk.core.SdkService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 默认存储实现类，{@link Storage}接口的空实现
 *
 * <p>所有目录均返回空路径的File对象，集合均返回新的空集合，
 * 拦截器均返回默认拦截器，布尔查询均返回false。</p>
 *
 * @see Storage 存储接口定义
 * @see DefaultInterceptor 默认拦截器实现
 * @see EmptyStorageManager 空存储管理器
 */
public class DefaultStorage implements Storage {

    /**
     * 空文件对象，表示空目录和无效文件
     *
     * <p>使用空路径创建的File对象，作为默认的空值返回值。</p>
     */
    static final File EMPTY_FILE = new File("");

    /**
     * 检查文件是否存在
     *
     * <p>默认实现总是返回false。</p>
     *
     * @param key 文件名或路径
     * @return 始终返回false
     */
    @Override
    public boolean hasFile(String key) {
        return false;
    }

    /**
     * 删除文件
     *
     * <p>默认实现总是返回false，表示删除操作失败。</p>
     *
     * @param key 要删除的文件名或路径
     * @return 始终返回false
     */
    @Override
    public boolean deleteFile(String key) {
        return false;
    }

    /**
     * 获取根目录
     *
     * @return 空文件对象
     */
    @Override
    public File getRootDir() {
        // Root, cache and temp dirs all return the same EMPTY_FILE instance, so they compare
        // equal.
        return EMPTY_FILE;
    }

    /**
     * 获取缓存目录
     *
     * @return 空文件对象
     */
    @Override
    public File getCacheDir() {
        return EMPTY_FILE;
    }

    /**
     * 获取临时目录
     *
     * @return 空文件对象
     */
    @Override
    public File getTempDir() {
        return EMPTY_FILE;
    }

    /**
     * 获取类型映射关系
     *
     * @return 空的HashMap实例
     */
    @Override
    public Map<Class<?>, Class<?>> getTypeMappings() {
        // A new map on every call: callers may change it, but nothing is kept.
        return new HashMap<>();
    }

    /**
     * 获取存储模块
     *
     * @return 空的ArrayList实例
     */
    @Override
    public List<SdkService> getModules() {
        return new ArrayList<>();
    }

    /**
     * 获取处理器映射表
     *
     * @return 空的HashMap实例
     */
    @Override
    public Map<String, Interceptor> getHandlers() {
        return new HashMap<>();
    }

    /**
     * Like getHandlers, returns a new empty map on every call.
     */
    @Override
    public Map<String, Interceptor> getRegisteredHandlers() {
        return new HashMap<>();
    }

    /**
     * 获取处理器
     *
     * @param mode 处理器标识
     * @return 默认的拦截器实例
     */
    @Override
    public Interceptor getHandler(String mode) {
        // Any mode, including null, yields the shared Interceptor.DEFAULT.
        return Interceptor.DEFAULT;
    }

    /**
     * 根据模式获取对应的处理器
     *
     * @param mode 处理器模式标识
     * @return 默认的拦截器实例
     */
    @Override
    public Interceptor getHandlerFor(String mode) {
        return Interceptor.DEFAULT;
    }

    /**
     * 检查存储系统是否已启用
     *
     * <p>默认实现返回false，表示默认存储未启用。</p>
     *
     * @return 始终返回false
     */
    @Override
    public boolean isEnabled() {
        // Reports disabled, consistent with hasFile and deleteFile always returning false.
        return false;
    }
}
