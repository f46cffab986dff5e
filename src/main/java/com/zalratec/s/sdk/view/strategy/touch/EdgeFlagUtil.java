package com.zalratec.s.sdk.view.strategy.touch;

import android.view.MotionEvent;

public final class EdgeFlagUtil {

    static final String TAG = "a";

    /**
     * True when any bit of flag is set in the event's edge flags; a zero flag always gives false.
     */
    static boolean testEdgeFlag(MotionEvent event,int flag){

        return ( event.getEdgeFlags() & flag) != 0;
    }

    public static boolean hasEdgeFlag(MotionEvent event,int flag){

        return testEdgeFlag(event,flag);
    }
}
