package com.zalratec.s.sdk.view.api;

import android.app.Activity;
import android.view.View;

import com.zalratec.s.sdk.client.feedlist.AdView;
import com.zalratec.s.sdk.common.recycle.AdRecyclable;

import org.json.JSONObject;

/**
 * A template feed ad from the ad server; render builds its view once.
 */
class ApiTemplateAdView extends AdRecyclable implements AdView {
    private final ApiAdHandler handler;
    private final JSONObject item;
    private ApiAdView view;

    ApiTemplateAdView(ApiAdHandler handler, JSONObject item) {
        this.handler = handler;
        this.item = item;
    }

    @Override
    public void render(Activity activity) {
        // Builds the view at most once and never after recycle; a second render keeps the first
        // view and its listeners.
        if (view != null || isRecycled()) {
            return;
        }
        view = new ApiAdView(activity, item);
        // Exposure is reported when the view is first attached, not when it is built.
        view.onFirstAttach(new Runnable() {
            @Override
            public void run() {
                handler.exposed(ApiTemplateAdView.this);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.clicked(ApiTemplateAdView.this, item);
            }
        });
        view.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.dismissed(ApiTemplateAdView.this);
            }
        });
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public boolean recycle() {
        // getView returns null after this, and render will not rebuild it because the instance is
        // then recycled.
        view = null;
        return super.recycle();
    }
}
