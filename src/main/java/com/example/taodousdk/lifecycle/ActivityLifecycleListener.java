package com.example.taodousdk.lifecycle;

import android.content.Intent;
import android.os.Bundle;

/**
 * Receives the lifecycle of one activity, registered through LifecycleManager.addListener.
 */
public interface ActivityLifecycleListener {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
