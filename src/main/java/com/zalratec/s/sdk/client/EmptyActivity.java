/*
 * Lets an arbitrary Context pose as an Activity, so code that needs an Activity can inflate views
 * and reach system services through that context, while any request for the Window is refused.
 */
package com.zalratec.s.sdk.client;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.zalratec.s.sdk.exception.AdSdkRuntimeException;

public class EmptyActivity extends Activity {

    Context context;

    public EmptyActivity(Context context) {

        this.context = context;

        // An Activity built with new gets no base context from the framework, so inherited
        // ContextWrapper calls would have nothing to resolve against without this.
        attachBaseContext(context);

    }


    @NonNull
    @Override
    public LayoutInflater getLayoutInflater() {

        return AdClientContext.getLayoutInflater(context);

    }


    @Override
    public Object getSystemService(@NonNull String name) {

        return context.getSystemService(name);

    }


    @Override
    public Window getWindow() {

        throw new AdSdkRuntimeException("not support getWindow");

    }


    @Override
    public WindowManager getWindowManager() {

        return (WindowManager) context.getSystemService(WINDOW_SERVICE);

    }

}
