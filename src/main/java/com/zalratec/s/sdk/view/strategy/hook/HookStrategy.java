package com.zalratec.s.sdk.view.strategy.hook;

import android.app.Activity;

import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.view.strategy.baidu.BaiduStrategy;
import com.zalratec.s.sdk.view.strategy.baidu.FallbackStrategy;

/**
 * Decides whether an ad response is intercepted for an activity. NONE declines everything.
 */
public interface HookStrategy {


    interface StrategyFactory {

        HookStrategy create(int strategy);

    }

    StrategyFactory FACTORY = new StrategyFactory() {

        @Override
        public HookStrategy create(int strategy) {

            if (1 == strategy){
                return new BaiduStrategy();
            }
            else if (2 == strategy){
                return new FallbackStrategy();
            }
            else if (-1 == strategy){
                return NONE;
            }

            // Any unmatched code, -1 included, yields NONE, so create never returns null.
            return NONE;
        }
    };

    /**
     * Inactive no-op default that never intercepts.
     */
    HookStrategy NONE = new HookStrategy() {
        @Override
        public boolean isActive() {
            return false;
        }

        @Override
        public boolean intercept(Activity activity, AdResponse adResponse, Object... extra) {
            return false;
        }

        @Override
        public boolean shouldIntercept(AdResponse adResponse) {
            return false;
        }
    };

    boolean isActive();


    boolean intercept(Activity activity,AdResponse adResponse,Object... extra);

    boolean shouldIntercept(AdResponse adResponse);
}
