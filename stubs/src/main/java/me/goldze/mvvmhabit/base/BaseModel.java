// Stand-in for MVVMHabit's BaseModel (the model layer type a view model carries).
package me.goldze.mvvmhabit.base;

public class BaseModel {
    public void onCleared() {}
}
