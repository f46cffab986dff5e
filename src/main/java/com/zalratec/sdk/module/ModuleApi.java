package com.zalratec.sdk.module;

import com.zalratec.s.sdk.core.SdkService;

/**
 * 模块接口定义类
 * <p>
 * 此接口是一个不声明任何方法的服务接口，继承自{@link SdkService}。
 * </p>
 * 
 * @see SdkService
 * @see ModuleImpl
 */
public interface ModuleApi extends SdkService {
}
