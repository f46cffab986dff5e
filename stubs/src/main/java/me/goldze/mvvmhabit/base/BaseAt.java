// Stand-in for MVVMHabit's data-binding base activity: inflates the layout into the binding class
// and creates the view model named by the subclass's type arguments, binds the view model under
// initVariableId(), then runs initParam, initData and initViewObservable, and forwards the
// lifecycle to the view model.
package me.goldze.mvvmhabit.base;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseAt<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected V binding;
    protected VM viewModel;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        initViewDataBinding(savedInstanceState);
        initData();
        initViewObservable();
        viewModel.onCreate();
    }

    @SuppressWarnings("unchecked")
    private void initViewDataBinding(Bundle savedInstanceState) {
        Type[] args = typeArguments();
        View root = getLayoutInflater().inflate(initContentView(savedInstanceState), null);
        setContentView(root);
        try {
            binding = (V) ((Class<?>) args[0]).getMethod("bind", View.class).invoke(null, root);
            viewModel = initViewModel();
            if (viewModel == null) {
                viewModel = (VM) ((Class<?>) args[1]).getConstructor(android.app.Application.class).newInstance(getApplication());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create binding or view model of " + getClass(), e);
        }
        viewModel.injectHost(this);
        binding.setVariable(initVariableId(), viewModel);
    }

    private Type[] typeArguments() {
        Class<?> type = getClass();
        while (type.getSuperclass() != BaseAt.class) type = type.getSuperclass();
        return ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments();
    }

    public VM initViewModel() { return null; }

    public void initParam() {}

    public abstract int initContentView(Bundle savedInstanceState);

    public abstract int initVariableId();

    public void initData() {}

    public void initViewObservable() {}

    public abstract String getPageName();

    public int getResColor(int id) { return getResources().getColor(id, getTheme()); }

    public void startActivity(Class<?> clz) { startActivity(new Intent(this, clz)); }

    public void showDialog() {
        if (dialog == null) {
            dialog = new Dialog(this);
            dialog.setContentView(new ProgressBar(this));
        }
        if (!isFinishing()) dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    @Override protected void onStart() { super.onStart(); viewModel.onStart(); }
    @Override protected void onResume() { super.onResume(); viewModel.onResume(); }
    @Override protected void onPause() { super.onPause(); viewModel.onPause(); }
    @Override protected void onStop() { super.onStop(); viewModel.onStop(); }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.onDestroy();
            viewModel.clear();
        }
    }
}
