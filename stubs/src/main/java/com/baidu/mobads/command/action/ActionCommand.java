// Stand-in for the Baidu ad SDK's ad action command (runs the click action of an ad instance).
package com.baidu.mobads.command.action;

import android.content.Context;

import com.baidu.mobads.command.Command;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;

public class ActionCommand extends Command {
    private final IXAdInstanceInfo instanceInfo;
    private boolean executed;

    public ActionCommand(Context context, IXAdInstanceInfo instanceInfo, Runnable onDone) {
        this.instanceInfo = instanceInfo;
    }

    /**
     * The stand-in has no ad action to run; it marks the command run unless stopped.
     */
    public void execute() {
        executed = !stopped && instanceInfo != null;
    }
}
