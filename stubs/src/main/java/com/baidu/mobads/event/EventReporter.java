// Stand-in for the Baidu ad SDK's event reporter; it logs each event with its parameters.
package com.baidu.mobads.event;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void report(Context context, String event, String adId, String slotId,
                       HashMap<String, String> params) {
        Log.d("EventReporter", event + " " + params);
    }
}
