package com.zalratec.sdk.storage;

import android.content.Context;

import com.zalratec.s.sdk.core.BaseService;
import com.zalratec.s.sdk.common.log.Logger;

/**
 * 空存储管理器实现类
 * <p>该类作为 {@link StorageManager} 接口的空实现，
 * 返回默认的空存储实现。
 *
 * @see StorageManager 存储管理器接口
 * @see EmptyStorageManager#getStorage() 获取默认存储实现
 * @see EmptyStorageManager#getTempStorage() 获取默认临时存储实现
 */
public class EmptyStorageManager extends BaseService implements StorageManager {

    /**
     * Passes StorageManager.class as the service type.
     */
    public EmptyStorageManager() {
        super(StorageManager.class);
    }

    /**
     * super.onInit runs before the log line.
     */
    @Override
    public void onInit(Context context) {
        super.onInit(context);
        Logger.d("IEmptyDynamicService", "init enter, empty impl");
    }

    /**
     * 获取默认存储实例
     *
     * @return 默认存储实例
     */
    @Override
    public Storage getStorage() {
        // Main and temp storage are the same Storage.DEFAULT instance, so both see identical no-op
        // behavior.
        return Storage.DEFAULT;
    }

    /**
     * 获取默认临时存储实例
     *
     * @return 默认存储实例
     */
    @Override
    public Storage getTempStorage() {
        return Storage.DEFAULT;
    }

    /**
     * 清除存储内容方法（空实现）
     * <p>在此实现中，该方法不执行任何操作。
     */
    @Override
    public void clear() {

    }

    /**
     * 释放资源方法（空实现）
     * <p>在此实现中，该方法不执行任何操作。
     */
    @Override
    public void release() {

    }

}
