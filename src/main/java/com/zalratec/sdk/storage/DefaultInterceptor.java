package com.zalratec.sdk.storage;

import com.zalratec.s.sdk.core.BaseService;

/**
 * 默认拦截器实现类
 * <p>该类实现了拦截器接口，以 {@link Interceptor} 作为服务类型注册。
 *
 */
public class DefaultInterceptor extends BaseService implements Interceptor {

    public DefaultInterceptor() {
        super(Interceptor.class);
    }

    /**
     * 执行默认的拦截器行为
     *
     * <p>不使用任何参数，固定返回 4。</p>
     *
     * @param storage 存储实例，在默认实现中不使用此参数
     * @param invocation 拦截的方法调用信息，在默认实现中不使用此参数
     * @return 始终返回 4
     */
    @Override
    public int intercept(Storage storage, Invocation invocation) {
        // Both arguments are ignored, so null storage or invocation is accepted.
        return 4;
    }
}
