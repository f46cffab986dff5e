// Stand-in for the Mintegral SDK's media view listener (com.mintegral.msdk.out.OnMTGMediaViewListenerPlus).
package com.mintegral.msdk.out;

public interface OnMTGMediaViewListenerPlus {
    void onVideoAdClicked(Campaign campaign);

    void onVideoStart();

    void onVideoComplete();

    void onEnterFullscreen();

    void onExitFullscreen();

    void onStartRedirection(Campaign campaign, String url);

    void onFinishRedirection(Campaign campaign, String url);

    void onRedirectionFailed(Campaign campaign, String url);
}
