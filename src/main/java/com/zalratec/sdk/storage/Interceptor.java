package com.zalratec.sdk.storage;

import com.zalratec.s.sdk.core.SdkService;

import java.lang.reflect.Method;

/**
 * <p>拦截器接口
 * <p>该接口定义了针对存储实例和方法调用信息的拦截方法，返回一个整型结果码。
 *
 * @see Interceptor.Invocation 方法调用信息
 * @see SdkService SDK服务基础接口
 * @see Storage 存储接口
 */
public interface Interceptor extends SdkService {

    /**
     * DEFAULT is created once, when the interface is first initialized, and shared by every
     * caller.
     */
    Interceptor DEFAULT = new DefaultInterceptor();
    /**
     * A shared instance with all fields null. Its fields are public and mutable, so any write is
     * seen by every user.
     */
    Invocation EMPTY_INVOCATION = new Invocation();

    /**
     * 执行拦截逻辑的核心方法
     *
     * @param storage 可供拦截器查询或操作的存储实例
     * @param invocation 拦截的方法调用信息
     * @return 结果码
     */
    int intercept(Storage storage, Invocation invocation);

    /**
     * 拦截的方法调用信息
     *
     * <p>封装了调用目标、参数、方法对象和方法名称。</p>
     *
     * @see Interceptor#intercept(Storage, Invocation) 拦截器核心方法
     */
    class Invocation {

        /**
         * 调用目标对象
         */
        public Object target;
        /**
         * 方法参数
         */
        public Object[] args;
        /**
         * 方法对象
         */
        public Method method;
        /**
         * 方法名称
         */
        public String methodName;

        /**
         * 创建新的Invocation对象
         *
         * @param target 调用目标
         * @param params 调用参数
         * @param method 方法对象
         * @param methodName 方法名称
         * @return 构建完成的Invocation对象
         */
        public static Invocation of(Object target, Object[] params, Method method, String methodName) {
            // The params array is stored, not copied, so later changes to it show through. Null
            // values are kept as given.
            Invocation invocation = new Invocation();
            invocation.target = target;
            invocation.args = params;
            invocation.method = method;
            invocation.methodName = methodName;
            return invocation;
        }
    }

}
