package com.zalratec.s.sdk.common.lifecycle;

/**
 * One step of an activity's lifecycle: which step, and before or after it ran.
 */
public class ActivityState {
    public enum StateFlag {CREATE, RESUME, PAUSE, STOP, DESTROY}

    public enum StateMode {BEFORE, AFTER}

    private final StateFlag flag;
    private final StateMode mode;

    public ActivityState(StateFlag flag, StateMode mode) {
        this.flag = flag;
        this.mode = mode;
    }

    public StateFlag getFlag() {
        return flag;
    }

    public StateMode getMode() {
        return mode;
    }

    @Override
    public String toString() {
        // The mode comes first, giving for example BEFORE_CREATE or AFTER_RESUME.
        return mode + "_" + flag;
    }
}
