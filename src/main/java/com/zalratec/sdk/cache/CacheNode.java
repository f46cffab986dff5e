package com.zalratec.sdk.cache;

import java.util.UUID;

/**
 * 缓存节点封装类，用于封装缓存数据及其元信息
 * 
 * <p>包含节点标识、缓存数据、存储时间和最大缓存秒数，
 * 并提供过期检测。两个节点仅按 nodeId 判断是否相等。
 * 
 * @see CacheNode#EMPTY 空节点实例
 */
public class CacheNode<T> {
    /**
     * 空缓存节点实例，其 nodeId 为 null。
     */
    public static final CacheNode EMPTY = new CacheNode();

    public String nodeId;
    public T data;
    public boolean dirty = false;

    public long putTime;
    public int maxCacheSeconds;
    public int priority;

    private CacheNode() {
    }

    /**
     * 创建新的缓存节点实例
     * 
     * <p>此方法会创建一个以随机UUID为标识符的CacheNode实例。
     * 
     * @return 新创建的CacheNode实例
     * @see CacheNode#createWithId(String) 使用自定义标识符创建节点
     */
    public static <T> CacheNode<T> create() {
        // A random UUID keeps ids from separate create() calls distinct in practice.
        return createWithId(UUID.randomUUID().toString());
    }

    /**
     * 检查缓存项是否已过期
     * 
     * <p>此方法计算当前时间与缓存项存储时间之间相差的整秒数，
     * 并与最大缓存秒数进行比较。
     * 
     * <p><b>时间计算：</b>
     * <br>如果已过去的整秒数大于 {@code maxCacheSeconds}，则判定该缓存项已过期。
     * 
     * @return 缓存项是否已过期，过期返回true，否则false
     */
    public boolean isExpired() {
        // Integer division drops the remainder, so 1999 ms counts as 1 whole second.
        int passedSeconds = (int) ((System.currentTimeMillis() - putTime) / 1000);
        // Strict comparison: with maxCacheSeconds 10 the node stays fresh for 10.9 s and expires
        // at 11 whole seconds. With 0 it expires after one full second.
        return this.maxCacheSeconds < passedSeconds;
    }

    /**
     * 重写equals方法，基于缓存项唯一标识进行比较
     * 
     * <p>此方法仅比较缓存节点的nodeId，不考虑缓存数据本身。
     * 两个具有相同nodeId的缓存节点被认为相等，即使它们的缓存数据不同。
     * 
     * @param obj 待比较的对象
     * @return 是否相等
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class match, not instanceof, keeps equals symmetric.
        if (obj == null || obj.getClass() != CacheNode.class) {
            return false;
        }

        CacheNode other = (CacheNode) obj;
        // Data, times and priority are ignored. Only nodeId decides equality.
        return this.nodeId == null ? other.nodeId == null : this.nodeId.equals(other.nodeId);
    }

    /**
     * 重写hashCode方法，基于缓存节点唯一标识生成散列码
     * 
     * @return 缓存节点的散列码
     */
    @Override
    public int hashCode() {
        // Must stay consistent with equals, so only nodeId is hashed.
        return this.nodeId == null ? 0 : this.nodeId.hashCode();
    }

    /**
     * 重写toString方法，提供缓存节点的详细字符串表示
     * 
     * <p>返回的字符串包含缓存项的关键信息，包括：
     * <ul>
     *   <li>缓存节点唯一标识符</li>
     *   <li>缓存数据</li>
     *   <li>存储时间</li>
     *   <li>最大缓存秒数</li>
     *   <li>当前是否已过期</li>
     * </ul>
     * 
     * @return 缓存节点的字符串表示
     */
    @Override
    public String toString() {
        // Calls isExpired, so the text depends on the current clock.
        return "CacheNode{" +
                "id='" + nodeId + '\'' +
                ", data=" + data +
                ", putTime=" + putTime +
                ", maxCacheSeconds=" + maxCacheSeconds +
                ", isExpired=" + isExpired() +
                '}';
    }

    /**
     * 使用指定的nodeId创建缓存节点实例
     * 
     * @param nodeId 缓存节点的指定nodeId
     * @return 新创建的CacheNode实例
     * @see CacheNode#create() 生成随机标识符创建节点
     */
    public static <T> CacheNode<T> createWithId(String nodeId) {
        // Only nodeId is set. putTime, maxCacheSeconds and priority start at 0, dirty is false and
        // data is null.
        CacheNode<T> cacheNode = new CacheNode<>();
        cacheNode.nodeId = nodeId;
        return cacheNode;
    }
}
