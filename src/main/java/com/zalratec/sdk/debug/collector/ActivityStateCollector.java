/*
 * Describes the Activity given as the first argument when the annotation is an enabled Tag. It
 * writes the class name, destroyed flag, launch intent, referrer, title, window callback, calling
 * activity and current top activity's simple name, one per line inside "ActivityStateCollector
 * [...]". Any other annotation, or a disabled Tag, yields the "EMTPY" marker.
 */
package com.zalratec.sdk.debug.collector;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Window;

import com.zalratec.s.sdk.common.runtime.activity.ActivityTaskManager;
import com.zalratec.s.sdk.common.util.DensityUtils;
import com.zalratec.s.sdk.common.util.JsonAppender;
import com.zalratec.sdk.debug.MessageHandler;
import com.zalratec.sdk.debug.annotation.Tag;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class ActivityStateCollector extends AbstractCollector {
    
    public ActivityStateCollector(AbstractCollector next) {
        super(next);
    }
    
    @Override
    public String describe(MessageHandler handler, Annotation annotation, Method method,
            Object[] args, JsonAppender params) {
        if (annotation == null || !(annotation instanceof Tag)) {
            return "EMTPY";
        }
        
        Tag tag = (Tag) annotation;
        if (!tag.enabled()) {
            return "EMTPY";
        }
        
        StringBuilder traceUtil = new StringBuilder();
        traceUtil.append("ActivityStateCollector [");
        traceUtil.append("desc = ").append(tag.value()).append(",");
        // args must hold at least one element, since this read comes before the try; a null or
        // non-Activity value is reported by the next check.
        Object target = args[0];
        
        // e.g. a View argument gives "ActivityStateCollector [desc = x,no found activity]".
        if (target == null || !(target instanceof Activity)) {
            traceUtil.append("no found activity");
            traceUtil.append("]");
            return traceUtil.toString();
        }
    
        Activity activity = null;
        
        // An exception from any call below goes to the catch, which appends its message, so lines
        // gathered before it are still returned with the closing bracket.
        try {
            activity = (Activity)target;
            
            traceUtil.append("paramActivity = ").append(activity.getClass().getName()).append("\n");

            boolean isDes = DensityUtils.isActivityDestroyed(activity);
            traceUtil.append("isActivityDestoryed = ").append(isDes).append("\n");

            Intent intent = activity.getIntent();
            if (intent != null) {
                traceUtil.append("getIntent = ").append(intent.toString()).append("\n");
            }
            
            // getReferrer exists from API 22; on older devices the referrer line is left out
            // entirely.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                Uri uri = activity.getReferrer();
                traceUtil.append("getReferrer = ").append(uri).append("\n");
            }
            
            String title = String.valueOf(activity.getTitle());
            traceUtil.append("getTitle = ").append(title).append("\n");
            
            Window.Callback callback = activity.getWindow().getCallback();
            traceUtil.append("getCallback = ").append(callback).append("\n");
            
            // getCallingActivity is non-null only when the activity was started for a result, so
            // this line appears only then.
            ComponentName componentName = activity.getCallingActivity();
            if (componentName != null) {
                traceUtil.append("getCallingActivity = ").append(componentName).append("\n");
            }
            
            // The top activity comes from the SDK's task tracker and can differ from
            // paramActivity; comparing the two shows whether the described activity is in front.
            Activity topActivity = ActivityTaskManager.getInstance().getTopActivity();
            if (topActivity != null) {
                String topAtyName =  "";
                if (topActivity != null) {
                    topAtyName = topActivity.getClass().getSimpleName();
                }
    
                traceUtil.append("topActivityName = ");
                traceUtil.append(topAtyName);
                traceUtil.append("\n");
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            traceUtil.append(e.getMessage());
            traceUtil.append(",");
        }
        
        traceUtil.append("]");
        return traceUtil.toString();
    }
}
