// Stand-in for Android Architecture Components lifecycle Observer.
package android.arch.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
