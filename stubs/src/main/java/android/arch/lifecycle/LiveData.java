// Stand-in for Android Architecture Components LiveData: values are delivered on the main thread
// to observers registered with observeForever.
package android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public abstract class LiveData<T> {
    private final List<Observer<? super T>> observers = new ArrayList<>();
    private T value;
    private boolean set;

    public void observeForever(Observer<? super T> observer) {
        observers.add(observer);
        if (set) observer.onChanged(value);
    }

    public void removeObserver(Observer<? super T> observer) { observers.remove(observer); }

    /**
     * No main-thread check here, unlike LiveData, which throws off the main thread.
     */
    protected void setValue(T value) {
        this.value = value;
        this.set = true;
        for (Observer<? super T> observer : new ArrayList<>(observers)) observer.onChanged(value);
    }

    protected void postValue(final T value) {
        new Handler(Looper.getMainLooper()).post(() -> setValue(value));
    }

    public T getValue() { return value; }
}
