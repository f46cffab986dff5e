package com.example.taodousdk.lifecycle;

/**
 * An ad view that follows its host's visibility.
 */
public interface AdLifecycle {
    void onResume();

    void onStop();
}
