// Stand-in for the Kuaishou feed ad: a plain view naming the slot; it reports show when attached
// and clicks.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class KsFeedAd {
    private final long posId;
    private final int index;
    private AdInteractionListener listener;

    KsFeedAd(long posId, int index) {
        this.posId = posId;
        this.index = index;
    }

    public interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onDislikeClicked();
    }

    public void setAdInteractionListener(AdInteractionListener listener) { this.listener = listener; }

    public View getFeedView(Context context) {
        TextView view = new TextView(context);
        view.setText("快手广告 " + posId + "-" + index);
        view.setBackgroundColor(Color.rgb(255, 236, 224));
        view.setPadding(24, 24, 24, 24);
        view.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(); });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View v) { if (listener != null) listener.onAdShow(); }
            @Override public void onViewDetachedFromWindow(View v) {}
        });
        return view;
    }
}
