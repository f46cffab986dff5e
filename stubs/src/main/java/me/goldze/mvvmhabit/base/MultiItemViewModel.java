// Stand-in for MVVMHabit's MultiItemViewModel: a row view model that carries its row type.
package me.goldze.mvvmhabit.base;

public class MultiItemViewModel<VM extends BaseViewModel> {
    protected VM viewModel;
    protected Object multiType;

    public MultiItemViewModel(VM viewModel) { this.viewModel = viewModel; }

    public Object getItemType() { return multiType; }

    public void multiItemType(Object multiType) { this.multiType = multiType; }
}
