package com.zalratec.s.sdk.view.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalratec.s.sdk.client.NativeAdListener;
import com.zalratec.s.sdk.client.data.AdDataListener;
import com.zalratec.s.sdk.client.data.BindParameters;
import com.zalratec.s.sdk.view.activity2.NullNativeAdData;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * A self-render ad from the ad server: its texts and images, and the binding of the client's
 * views (exposure when the view is attached, clicks on the clickable views).
 */
class ApiNativeAdData extends NullNativeAdData {
    private final ApiAdHandler handler;
    private final JSONObject item;
    private boolean recycled;

    ApiNativeAdData(ApiAdHandler handler, JSONObject item) {
        this.handler = handler;
        this.item = item;
    }

    @Override
    public String getTitle() {
        return item.optString("title");
    }

    @Override
    public String getDesc() {
        return item.optString("desc");
    }

    @Override
    public String getIconUrl() {
        return item.optString("iconUrl");
    }

    @Override
    public String getImageUrl() {
        return item.optString("imageUrl");
    }

    @Override
    public List<String> getImageList() {
        // A single element, which is an empty string when the item has no imageUrl.
        return Collections.singletonList(getImageUrl());
    }

    @Override
    public int getAdPatternType() {
        return 1;
    }

    @Override
    public int getDataSource() {
        return 10086;
    }

    @Override
    public View bindAdData(BindParameters parameters, final AdDataListener listener) {
        return bind(parameters.getView(), parameters.getClickableViews(), listener);
    }

    @Override
    public View bindView(View adContainer, ViewGroup.LayoutParams adContainerParams, FrameLayout.LayoutParams rootParams,
                         List<View> clickableViews, NativeAdListener listener) {
        // The layout params are ignored; only the container and the clickable views are bound.
        return bind(adContainer, clickableViews, listener);
    }

    @Override
    public View bindView(View adContainer, ViewGroup.LayoutParams adContainerParams, FrameLayout.LayoutParams rootParams,
                         List<View> clickableViews, View clickView, NativeAdListener listener) {
        // The layout params and clickView are ignored here as well.
        return bind(adContainer, clickableViews, listener);
    }

    private View bind(View container, List<View> clickableViews, AdDataListener adDataListener) {
        // Nothing is bound for a null container or once recycled, and null tells the caller so.
        if (container == null || recycled) {
            return null;
        }
        // EMPTY stands in for a null listener, so the callbacks need no checks.
        final AdDataListener listener = adDataListener == null ? AdDataListener.EMPTY : adDataListener;
        Runnable exposure = new Runnable() {
            @Override
            public void run() {
                // The client hears of the exposure before the handler raises and reports it.
                listener.onADExposed();
                handler.exposed(ApiNativeAdData.this);
            }
        };
        // Runs at once if already attached, otherwise on first attach. Each bind call reports its
        // own exposure.
        if (container.isAttachedToWindow()) {
            exposure.run();
        } else {
            container.addOnAttachStateChangeListener(new ExposureOnAttach(exposure));
        }
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
                handler.clicked(ApiNativeAdData.this, item);
            }
        };
        for (View v : clickableViews == null ? Collections.<View>emptyList() : clickableViews) {
            // setOnClickListener replaces any listener the client set. The container is clickable
            // only if it is in the list.
            v.setOnClickListener(click);
        }
        return container;
    }

    @Override
    public boolean isRecycled() {
        return recycled;
    }

    @Override
    public boolean recycle() {
        // Only later binds are refused; views already bound keep their listeners.
        recycled = true;
        return true;
    }

    private static final class ExposureOnAttach implements View.OnAttachStateChangeListener {
        private final Runnable exposure;

        ExposureOnAttach(Runnable exposure) {
            this.exposure = exposure;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            // Removed first, so the exposure runs once per bind.
            v.removeOnAttachStateChangeListener(this);
            exposure.run();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    }
}
