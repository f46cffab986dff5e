package com.zalratec.sdk.storage;

import com.zalratec.s.sdk.core.SdkService;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * SDK存储接口，定义了目录、类型映射、模块列表、拦截器以及文件操作的访问方法
 *
 * @see SdkService SDK服务基础接口
 * @see Interceptor 拦截器接口
 * @see StorageManager 存储管理器，提供此接口的实例
 */
public interface Storage {

    /**
     * 获取存储根目录
     *
     * @return 存储根目录的 File 对象
     */
    File getRootDir();

    /**
     * 获取缓存目录
     *
     * @return 缓存目录的 File 对象
     */
    File getCacheDir();

    /**
     * 获取临时目录
     *
     * @return 临时目录的 File 对象
     */
    File getTempDir();

    /**
     * 获取类型映射表
     *
     * @return 类型 到 类型 的映射表
     */
    Map<Class<?>, Class<?>> getTypeMappings();

    /**
     * 获取模块列表
     *
     * @return 服务模块列表
     */
    List<SdkService> getModules();

    /**
     * 获取拦截器映射表
     *
     * @return 名称 到 拦截器实例 的映射表
     */
    Map<String, Interceptor> getHandlers();

    /**
     * 获取已注册的拦截器映射表
     *
     * @return 已注册的拦截器映射表
     */
    Map<String, Interceptor> getRegisteredHandlers();

    /**
     * 根据名称获取拦截器
     *
     * @param mode 拦截器标识
     * @return 拦截器实例
     */
    Interceptor getHandler(String mode);

    /**
     * 根据模式获取对应的拦截器
     *
     * @param mode 存储操作模式标识
     * @return 对应模式的拦截器实例
     */
    Interceptor getHandlerFor(String mode);

    /**
     * 检查文件是否存在
     *
     * @param key 文件路径或唯一标识符
     * @return true 如果文件存在，否则返回 false
     */
    boolean hasFile(String key);

    /**
     * 删除指定文件
     *
     * @param key 文件路径或唯一标识符
     * @return true 如果删除成功，否则返回 false
     */
    boolean deleteFile(String key);

    /**
     * 检查存储系统是否已启用
     *
     * @return true 如果存储系统已启用，否则返回 false
     */
    boolean isEnabled();

    /**
     * 默认Storage实现实例
     */
    Storage DEFAULT = new DefaultStorage();
}
