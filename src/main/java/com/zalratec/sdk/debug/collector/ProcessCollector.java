/*
 * Reports process identity when the annotation is MethodOptions with cpuSampled() set. It writes
 * its own pid and uid, the application's process name, and the Binder caller's pid and uid as
 * "ProcessCollector [myPid = …,…,callingUid = …]". Any other annotation yields "EMTPY".
 */
package com.zalratec.sdk.debug.collector;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Binder;

import com.zalratec.s.sdk.client.AdClientContext;
import com.zalratec.s.sdk.common.util.JsonAppender;
import com.zalratec.s.sdk.exception.AdSdkException;
import com.zalratec.sdk.debug.MessageHandler;
import com.zalratec.sdk.debug.annotation.MethodOptions;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class ProcessCollector extends AbstractCollector {

    public ProcessCollector(AbstractCollector next) {
        super(next);
    }

    @Override
    public String describe(MessageHandler handler, Annotation annotation,
            Method method, Object[] args, JsonAppender params) {
        String processName = "EMTPY";

        if (null == annotation || !(annotation instanceof MethodOptions)) {
            return processName;
        }

        MethodOptions cpuSampled = (MethodOptions) annotation;
        if (!cpuSampled.cpuSampled()) {
            return "EMTPY";
        }

        StringBuilder traceUtil = new StringBuilder();

        traceUtil.append("ProcessCollector [");
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        traceUtil.append("myPid = ").append(pid).append(",");
        traceUtil.append("myUid = ").append(uid).append(",");

        // Only AdSdkException is caught here, and it is replaced by "processName =
        // AdSdkException"; any other exception leaves describe.
        try {
            Context context = AdClientContext.findAvailableContext();
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            String app = applicationInfo.processName;
            traceUtil.append("processName = ").append(app).append(",");
        } catch (AdSdkException e) {
            e.printStackTrace();
            traceUtil.append("processName = AdSdkException").append(",");
        }

        // Outside an incoming Binder transaction these return this process's own pid and uid, so
        // matching values mean the call did not arrive over IPC.
        int callingPid = Binder.getCallingPid();
        int callingUid = Binder.getCallingUid();

        traceUtil.append("callingPid = ").append(callingPid).append(",");
        traceUtil.append("callingUid = ").append(callingUid);

        traceUtil.append("]");

        processName = traceUtil.toString();

        return processName;
    }
}
