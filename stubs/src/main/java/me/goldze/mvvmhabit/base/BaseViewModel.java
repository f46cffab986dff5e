// Stand-in for MVVMHabit's BaseViewModel: lifecycle hooks called by BaseAt, the subscriptions it
// disposes when cleared, and page navigation through the activity that hosts it.
package me.goldze.mvvmhabit.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import java.lang.ref.WeakReference;

public class BaseViewModel<M extends BaseModel> {
    private final Application application;
    protected M model;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private WeakReference<Activity> host = new WeakReference<>(null);

    public BaseViewModel(Application application) {
        this.application = application;
    }

    public BaseViewModel(Application application, M model) {
        this.application = application;
        this.model = model;
    }

    public Application getApplication() { return application; }

    public void injectHost(Activity activity) { host = new WeakReference<>(activity); }

    public void addSubscribe(Disposable disposable) { disposables.add(disposable); }

    public void startActivity(Class<?> clz) { startActivity(clz, null); }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Activity activity = host.get();
        Intent intent = new Intent(activity != null ? activity : application, clz);
        if (bundle != null) intent.putExtras(bundle);
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        }
    }

    public void finish() {
        Activity activity = host.get();
        if (activity != null) activity.finish();
    }

    public void onCreate() {}
    public void onStart() {}
    public void onResume() {}
    public void onPause() {}
    public void onStop() {}
    public void onDestroy() {}

    protected void onCleared() {
        if (model != null) model.onCleared();
        disposables.clear();
    }

    public void clear() { onCleared(); }
}
