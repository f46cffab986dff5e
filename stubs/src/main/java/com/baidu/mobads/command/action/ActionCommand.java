// Stand-in for the Baidu ad SDK's ad action command (runs the click action of an ad instance).
package com.baidu.mobads.command.action;

import android.content.Context;

import com.baidu.mobads.command.Command;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;

public class ActionCommand extends Command {
    public ActionCommand(Context context, IXAdInstanceInfo instanceInfo, Runnable onDone) {
    }

    /**
     * The stand-in has no ad action to run.
     */
    public void execute() {
    }
}
