// Stand-in for MVVMHabit's view binding adapters: click commands and handing a command its view.
package me.goldze.mvvmhabit.binding.viewadapter.view;

import android.view.View;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ViewAdapter {
    /** A click runs the command, with param when one is given (else the command's action). */
    @SuppressWarnings("unchecked")
    public static void onClickCommand(View view, final BindingCommand clickCommand, boolean isThrottleFirst, final Object param) {
        if (clickCommand == null) return;
        view.setOnClickListener(v -> {
            if (param != null) clickCommand.execute(param);
            else clickCommand.execute();
        });
    }

    /** Hands the view to the command at once. */
    @SuppressWarnings("unchecked")
    public static void replyCurrentView(View currentView, BindingCommand bindingCommand) {
        if (bindingCommand != null) bindingCommand.execute(currentView);
    }
}
