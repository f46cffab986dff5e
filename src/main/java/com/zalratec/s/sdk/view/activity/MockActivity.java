/*
 * Passes a real Activity's context and a separate Window to code that needs an Activity, so
 * getWindow returns the supplied window instead of the inherited one.
 */
package com.zalratec.s.sdk.view.activity;

import android.app.Activity;
import android.view.Window;

/**
 * 让view可以找到Activity 对应的部分逻辑
 * 传入window ,context
 * 重写getWindow方法
 */
public class MockActivity extends Activity {

    private Activity baseActivity;
    private Window window;

    public MockActivity(Activity activity, Window window) {
        this.baseActivity = activity;
        this.window = window;
        attachBaseContext(activity);
    }

    @Override
    public Window getWindow(){
        return this.window;
    }
}
