package com.zalratec.sdk.storage;

import com.zalratec.s.sdk.core.SdkService;

/**
 * SDK存储管理接口，提供清理、释放以及获取存储实例的方法，
 * 同时继承了SDK服务接口。
 *
 * @see SdkService SDK服务基础接口
 * @see Marker 标记接口
 * @see Storage 存储接口
 */
public interface StorageManager extends SdkService, Marker {

    /**
     * 清理存储系统
     */
    void clear();

    /**
     * 释放存储资源
     */
    void release();

    /**
     * 获取主存储实例
     *
     * @return 主存储实例
     */
    Storage getStorage();

    /**
     * 获取临时存储实例
     *
     * @return 临时存储实例
     */
    Storage getTempStorage();

    /**
     * 默认存储管理器实现，为空实现
     */
    StorageManager DEFAULT_MANAGER = new EmptyStorageManager();

}
