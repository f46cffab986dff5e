/*
 * Plays a video into a TextureView's surface with one MediaPlayer at a time and reports progress
 * through PlaybackCallback. bindSurfaceListener installs a TextureListener holding this controller
 * and the callback. play then has PlaybackSource free any old player, build a new one on the
 * current surface and prepare it asynchronously. onPrepared seeks and starts, completion releases
 * the player, and errors are only reported. The surface field is read when the player is built, so
 * it must already be set when play is called.
 */
package com.example.taodousdk.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

public class MediaPlayerControl implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnSeekCompleteListener {

    public interface PlaybackCallback {
        void onCompleted();

        void onReset();

        void onDurationReady(double duration);

        void onError(String msg);
    }

    private PlaybackSource playbackSource;

    Surface surface;

    MediaPlayer mediaPlayer;

    String mediaTag = "TaoDou_MediaPlayerControl";

    PlaybackCallback listener;

    Context context;

    boolean prepared = false;

    /**
     * Millisecond offset applied in onPrepared before start; 0 plays from the beginning.
     */
    int seekPosition = 0;

    public MediaPlayerControl(Context context) {
        this.context = context;
    }

    /**
     * mute and unmute act on the live player, so they only work between play and release or
     * completion.
     */
    public void mute() {
        mediaPlayer.setVolume(0, 0);
    }

    public void bindSurfaceListener(TextureView tv, final PlaybackCallback listener) {
        this.listener = listener;
        tv.setSurfaceTextureListener(new TextureListener(this,listener));
    }

    public void play(String path) {
        playbackSource = new PlaybackSource();
        playbackSource.path = path;
        playbackSource.prepare();
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void pause() {
        // pause and resume both require a player and a surface; resume skips start when the player
        // is already playing.
        if (mediaPlayer != null && surface != null) {
            mediaPlayer.pause();
        }
    }

    public void resume() {
        if (mediaPlayer != null && surface != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            // Nulling the field makes later pause, resume and release calls no-ops until play
            // builds a new player.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void unmute() {
        mediaPlayer.setVolume(1, 1);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player is released on completion, so resume does nothing afterwards until play is
        // called again.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (listener != null) {
            listener.onCompleted();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onError("视频播放出错");
        }
        // Returning false lets MediaPlayer also call onCompletion, which releases the player and
        // reports onCompleted after onError.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaPlayer.seekTo(seekPosition);
        mediaPlayer.start();
        if (listener != null) {
            // getDuration is in milliseconds; it is widened to double for the callback.
            listener.onDurationReady(mediaPlayer.getDuration());
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    private class PlaybackSource {

        /**
         * A non-empty path takes precedence; otherwise uri is parsed with the context. play sets
         * only path.
         */
        String path = "";
        String uri = "";

        public void prepare() {
            try {
                // The old player is freed, so each play() prepares a new one.
                release();
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                mediaPlayer.setSurface(surface);
                if (!TextUtils.isEmpty(path)) {
                    mediaPlayer.setDataSource(path);
                } else {
                    mediaPlayer.setDataSource(context, Uri.parse(uri));
                }
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(MediaPlayerControl.this);
                mediaPlayer.setOnErrorListener(MediaPlayerControl.this);
                mediaPlayer.setOnCompletionListener(MediaPlayerControl.this);
                mediaPlayer.setOnSeekCompleteListener(MediaPlayerControl.this);
            }catch (Exception e){
                LogUtil.logException(e);
            }
        }
    }

}
