package com.zalratec.s.sdk.client.feedlist;

import android.app.Activity;
import android.view.View;

import com.zalratec.s.sdk.client.data.AdData;

/**
 * A template feed ad: render builds its view, getView returns it.
 */
public interface AdView extends AdData {
    void render(Activity activity);

    View getView();
}
