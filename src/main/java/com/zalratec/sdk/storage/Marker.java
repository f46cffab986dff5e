package com.zalratec.sdk.storage;

/**
 * 标记接口，不定义任何方法
 *
 * @see StorageManager 存储管理器接口
 */
public interface Marker {
}
