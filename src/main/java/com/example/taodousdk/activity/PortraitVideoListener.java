/*
 * Reacts to MediaPlayerControl playback events for the portrait video ad, sending each to the
 * full-video callbacks when adtype is 2 and to the reward-video callbacks otherwise. onReset
 * starts playback and reports the show, and onDurationReady seeds the countdown and starts the
 * timer. onError reports a failure, and onCompleted reports completion before handing over to the
 * portrait detail screen.
 */
package com.example.taodousdk.activity;

import com.example.taodousdk.TDSDK;
import com.example.taodousdk.manager.TDFullVideoLoader;
import com.example.taodousdk.manager.TDRewardVideoLoader;
import com.example.taodousdk.utils.AdDataHolder;
import com.example.taodousdk.utils.HttpStatusCodes;
import com.example.taodousdk.utils.MediaPlayerControl;

class PortraitVideoListener implements MediaPlayerControl.PlaybackCallback {

    private final TDPortraitVideoActivity activity;

    PortraitVideoListener(TDPortraitVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        // Unlike the landscape listener, action event 1 is reported here before any callback runs.
        activity.ad.upActionEvent(1, "");

        if(activity.ad.adtype== 2)
        {
            // Sets the loader's shared isshown flag once the video has played to the end.
            TDFullVideoLoader.isshown=true;
            if(TDFullVideoLoader.mFullVideoADCallBack!=null)
            {
                TDFullVideoLoader.mFullVideoADCallBack.onVideoComplete();
            }
        }
        else
        {
            // The reward stat goes to TDSDK only when reward properties were set on
            // TDRewardVideoLoader; its user ID, reward count, name and media extra are read from
            // those properties.
            if(TDRewardVideoLoader.mTDRewardProperty!=null)
            {
                TDSDK.getInstance().reportAdStat(activity,
                        activity.ad.adID, activity.ad.platId, TDRewardVideoLoader.mTDRewardProperty.userID, activity.ad.adPlcID, TDRewardVideoLoader.mTDRewardProperty.rewardCount,TDRewardVideoLoader.mTDRewardProperty.rewardName,TDRewardVideoLoader.mTDRewardProperty.mediaExtra);
            }
            if(TDRewardVideoLoader.mRewardVideoADCallBack!=null)
            {
                TDRewardVideoLoader.mRewardVideoADCallBack.onVideoComplete();
            }
        }


        // The detail activity is started before this one finishes.
        TDPortraitDetailActivity.start(activity, activity.ad);
        activity.finish();
    }

    @Override
    public void onDurationReady(double duration) {
        // The duration is divided by 1000 and truncated to whole seconds, so 15800 gives 15 and
        // the countdown can end just before playback does.
        activity.durationSeconds = (int) (duration / 1000.0);
        activity.startTimer();
    }

    @Override
    public void onError(String msg) {

        if(activity.ad.adtype==2)
        {
            if(TDFullVideoLoader.mFullVideoADCallBack!=null)
            {
                TDFullVideoLoader.mFullVideoADCallBack.onAdFail(HttpStatusCodes.HTTP_UNAVAILABLE, msg);
            }
        }
        else
        {
            if(TDRewardVideoLoader.mRewardVideoADCallBack!=null)
            {
                TDRewardVideoLoader.mRewardVideoADCallBack.onAdFail(HttpStatusCodes.HTTP_UNAVAILABLE, msg);
            }
        }

    }

    @Override
    public void onReset() {
        // Playback uses the path that AdDataHolder returns for the ad's videoUrl, not the URL
        // directly.
        String finalUrl = AdDataHolder.getVideoPath(activity, activity.ad.videoUrl);
        activity.player.play(finalUrl);
        activity.ad.upActionEvent(0, "");
        if(activity.ad.adtype==2)
        {
            if(TDFullVideoLoader.mFullVideoADCallBack!=null)
            {
                TDFullVideoLoader.mFullVideoADCallBack.onAdShow();
            }
        }
        else
        {
            if(TDRewardVideoLoader.mRewardVideoADCallBack!=null)
            {
                TDRewardVideoLoader.mRewardVideoADCallBack.onAdShow();
            }
        }
    }
}
