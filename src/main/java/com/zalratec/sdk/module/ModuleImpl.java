package com.zalratec.sdk.module;

import com.zalratec.s.sdk.core.BaseService;

/**
 * 模块实现类，{@link ModuleApi} 的默认实现
 * <p>
 * 该类继承自{@link BaseService}，以 {@link ModuleApi} 作为服务类型注册。
 * </p>
 * 
 */
public class ModuleImpl extends BaseService implements ModuleApi {
    /**
     * Passes ModuleApi.class as the service type. Adds no behavior beyond BaseService.
     */
    public ModuleImpl() {
        super(ModuleApi.class);
    }
}
