package com.zalratec.s.sdk.view.strategy.hook;

import com.zalratec.s.sdk.view.strategy.lifecycle.LifecycleDispatcher;

public final class HookRegistry {

    /**
     * Each hook is a new instance, so the ActivityLifecycleHook registered here owns its own
     * cleanup, splash and check tasks.
     */
    public static void registerHooks(){

        //execStartActivity 事件
        LifecycleDispatcher.addListener(4,new ComponentNameHook());

        //生命周期事件
        LifecycleDispatcher.addListener(0,new ActivityLifecycleHook());

        //startActivity 事件
        LifecycleDispatcher.addListener(1,new StartActivityHook());

    }
}
