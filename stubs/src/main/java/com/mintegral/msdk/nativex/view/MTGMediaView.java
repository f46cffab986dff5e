// Stand-in for the Mintegral SDK's video view (com.mintegral.msdk.nativex.view.MTGMediaView): a plain
// view holding the campaign and the play options; a click reports a video click.
package com.mintegral.msdk.nativex.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.OnMTGMediaViewListenerPlus;

public class MTGMediaView extends FrameLayout {
    private OnMTGMediaViewListenerPlus listener;
    private Campaign campaign;

    public MTGMediaView(Context context) {
        super(context);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && campaign != null) {
                    listener.onVideoAdClicked(campaign);
                }
            }
        });
    }

    /**
     * These setters do nothing in this stub, unlike the real view, which plays the video with
     * these options.
     */
    public void setAllowLoopPlay(boolean allow) {
    }

    public void setProgressVisibility(boolean visible) {
    }

    public void setAllowScreenChange(boolean allow) {
    }

    public void setAllowVideoRefresh(boolean allow) {
    }

    public void setSoundIndicatorVisibility(boolean visible) {
    }

    public void setVideoSoundOnOff(boolean on) {
    }

    public void setIsAllowFullScreen(boolean allow) {
    }

    public void setOnMediaViewListener(OnMTGMediaViewListenerPlus listener) {
        this.listener = listener;
    }

    public void setNativeAd(Campaign campaign) {
        this.campaign = campaign;
    }

    public void destory() {
        listener = null;
        campaign = null;
    }
}
