package com.example.taodousdk.okdownload.core.listener.assist;

import com.example.taodousdk.okdownload.SpeedCalculator;
import com.example.taodousdk.okdownload.core.breakpoint.BreakpointInfo;

/**
 * Holder of the per-task state handed to speed listeners.
 */
public class Listener4SpeedAssistExtend {

    public static class Listener4SpeedModel {
        /**
         * This is the same BreakpointInfo the task keeps updating, so reading it later shows the
         * current progress.
         */
        public final BreakpointInfo info;
        public final SpeedCalculator taskSpeed;

        public Listener4SpeedModel(BreakpointInfo info, SpeedCalculator taskSpeed) {
            this.info = info;
            this.taskSpeed = taskSpeed;
        }
    }
}
