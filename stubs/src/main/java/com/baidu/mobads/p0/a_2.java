// Stand-in for the Baidu SDK's reward-video ad (com.baidu.mobads.p0.a_2): b() loads, e() shows a plain
// full-screen view over the activity; the video "plays" for 3 s, then the close button ends it.
package com.baidu.mobads.p0;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class a_2 {
    public interface b_2 {
        void onAdClick();

        void onAdClose(float playProgress);

        void onAdFailed(String reason);

        void onAdShow();

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();

        void playCompletion();
    }

    private final Context context;
    private final String slotId;
    private final b_2 listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public a_2(Context context, String slotId, b_2 listener) {
        this.context = context;
        this.slotId = slotId;
        this.listener = listener;
    }

    /** Loads the video of the slot. */
    public void b() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (slotId == null || slotId.isEmpty()) {
                    listener.onAdFailed("empty slot id");
                    return;
                }
                loaded = true;
                listener.onVideoDownloadSuccess();
            }
        });
    }

    /** Shows the loaded video. */
    public void e() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    return;
                }
                if (!(context instanceof Activity)) {
                    listener.onAdFailed("activity required");
                    return;
                }
                final ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
                final TextView view = new TextView(context);
                view.setBackgroundColor(Color.BLACK);
                view.setTextColor(Color.WHITE);
                view.setText("video " + slotId);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                    }
                });
                content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdShow();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.playCompletion();
                        view.setText("×");
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                content.removeView(view);
                                listener.onAdClose(1f);
                            }
                        });
                    }
                }, 3000);
            }
        });
    }
}
