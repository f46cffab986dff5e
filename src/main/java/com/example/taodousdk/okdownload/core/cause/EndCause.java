package com.example.taodousdk.okdownload.core.cause;

/**
 * 请求结束类型
 */
public enum EndCause {
    /**
     * Reasons a download request ends; ordinals follow this declaration order.
     */
    COMPLETED,//完成
    ERROR,//错误
    CANCELED,//取消
    FILE_BUSY,//文件被占用
    SAME_TASK_BUSY,
    PRE_ALLOCATE_FAILED
}
