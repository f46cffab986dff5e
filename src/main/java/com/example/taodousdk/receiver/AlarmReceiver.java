package com.example.taodousdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.taodousdk.service.TDService;
import com.example.taodousdk.utils.AppUtil;

/**
 * Fired by AppUtil.scheduleAlarm ("listener"): starts the location/sensor collection and schedules
 * the next run.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored. Scheduling again on each delivery keeps the alarm repeating.
        if (intent != null && "listener".equals(intent.getAction())) {
            TDService.startListenerService(context);
            AppUtil.scheduleAlarm(context);
        }
    }
}
