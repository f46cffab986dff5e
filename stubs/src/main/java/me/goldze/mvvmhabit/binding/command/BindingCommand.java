// Stand-in for MVVMHabit's BindingCommand: runs its action, or hands its consumer the value.
package me.goldze.mvvmhabit.binding.command;

public class BindingCommand<T> {
    private BindingAction execute;
    private BindingConsumer<T> consumer;

    public BindingCommand(BindingAction execute) { this.execute = execute; }

    public BindingCommand(BindingConsumer<T> execute) { this.consumer = execute; }

    public void execute() {
        if (execute != null) execute.call();
    }

    public void execute(T parameter) {
        if (consumer != null) consumer.call(parameter);
        else execute();
    }
}
