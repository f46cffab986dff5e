package com.zalratec.s.sdk.view.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * The view of one ad item the ad server sent: title and description on a plain block, with a
 * close button (tag "close") in the corner.
 */
class ApiAdView extends FrameLayout {
    final TextView titleView;
    final TextView descView;
    final TextView closeView;

    ApiAdView(Context context, JSONObject item) {
        super(context);
        setBackgroundColor(Color.parseColor("#FFF3E0"));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(item.optString("title"));
        descView = new TextView(context);
        descView.setTextColor(Color.DKGRAY);
        descView.setText(item.optString("desc"));
        content.addView(titleView);
        content.addView(descView);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        closeView = new TextView(context);
        closeView.setText("×");
        closeView.setTextColor(Color.BLACK);
        // findViewWithTag("close") finds this view.
        closeView.setTag("close");
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
    }

    /**
     * Runs the action once, the first time the view is attached to a window.
     */
    void onFirstAttach(final Runnable action) {
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removed before the action runs, so a detach and reattach never runs it again.
                removeOnAttachStateChangeListener(this);
                action.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
