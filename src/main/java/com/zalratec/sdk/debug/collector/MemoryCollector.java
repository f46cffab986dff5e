/*
 * Reports device memory figures when the annotation is MethodOptions with threaded() set, as
 * "MemoryCollector [available = …,total = …,isLow = …]"; any other annotation yields "EMTPY".
 */
package com.zalratec.sdk.debug.collector;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.zalratec.s.sdk.client.AdClientContext;
import com.zalratec.s.sdk.common.util.JsonAppender;
import com.zalratec.sdk.debug.MessageHandler;
import com.zalratec.sdk.debug.annotation.MethodOptions;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class MemoryCollector extends AbstractCollector {

    public MemoryCollector(AbstractCollector next) {
        super(next);
    }

    @Override
     protected String describe(MessageHandler handler, Annotation annotation,
             Method method, Object[] args, JsonAppender params) {
        if (null == annotation || !(annotation instanceof MethodOptions)) {
            return "EMTPY";
        }

        MethodOptions threaded = (MethodOptions) annotation;
        if (!threaded.threaded()) {
            return "EMTPY";
        }

        StringBuilder traceUtil = new StringBuilder();
        traceUtil.append("MemoryCollector [");

        // totalMem exists from API 16. Below that, or when no client context or ActivityManager is
        // found, the result is just "MemoryCollector []".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Context context = AdClientContext.getClientContext();
                if (context != null) {
                    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    if (manager != null) {
                        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                        // getMemoryInfo fills the passed object; availMem and totalMem are byte
                        // counts, and lowMemory says whether the system considers memory low.
                        manager.getMemoryInfo(memoryInfo);

                        traceUtil.append("available = ").append(memoryInfo.availMem);
                        traceUtil.append(",");
                        traceUtil.append("total = ").append(memoryInfo.totalMem);
                        traceUtil.append(",");
                        traceUtil.append("isLow = ").append(memoryInfo.lowMemory);
                    }
                }
            } catch (Exception e) {
                // Fields appended before the exception stay, followed by "Exception = " and its
                // message.
                e.printStackTrace();
                traceUtil.append("Exception = ").append(e.getMessage());
            }
        }

        traceUtil.append("]");
        return traceUtil.toString();
    }
}
