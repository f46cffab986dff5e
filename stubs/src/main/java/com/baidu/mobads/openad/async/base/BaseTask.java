// Stand-in for the Baidu ad SDK's async task base: compute() does the work, onResult() gets its value.
package com.baidu.mobads.openad.async.base;

public abstract class BaseTask {
    public BaseTask() {
    }

    public abstract Object compute();

    public void onResult(Object result) {
    }
}
