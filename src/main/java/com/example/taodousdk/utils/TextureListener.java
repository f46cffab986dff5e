/*
 * Ties a TextureView's surface lifecycle to MediaPlayerControl's state. When the texture appears
 * it wraps it in a Surface on the owner, calls readyCallback.onReset, and marks the owner
 * prepared. A size change swaps in a new Surface after releasing the old one. Destruction clears
 * the surface and the prepared flag and stops and releases any player.
 */
package com.example.taodousdk.utils;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

class TextureListener implements TextureView.SurfaceTextureListener {

    final MediaPlayerControl owner;

    final MediaPlayerControl.PlaybackCallback readyCallback;

    TextureListener(MediaPlayerControl owner, MediaPlayerControl.PlaybackCallback readyCallback) {
        this.owner = owner;
        this.readyCallback = readyCallback;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        LogUtil.logDebug(owner.mediaTag, "onSurfaceTextureAvailable");
        owner.surface = new Surface(surface);
        if (readyCallback != null) {
            readyCallback.onReset();
        }
        // Set only after onReset returns, so code inside the callback still sees the earlier
        // prepared value.
        owner.prepared = true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        LogUtil.logDebug(owner.mediaTag, "onSurfaceTextureSizeChanged");
        if (owner.surface != null) {
            // The old Surface is released before the new one replaces it.
            owner.surface.release();
        }
        owner.surface = new Surface(surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        LogUtil.logDebug(owner.mediaTag, "onSurfaceTextureDestroyed");
        owner.surface = null;
        owner.prepared = false;
        if (owner.mediaPlayer != null) {
            LogUtil.logDebug(owner.mediaTag, "结束播放位置：" + owner.seekPosition);
            // The player is stopped and released, then nulled so later owner code cannot touch a
            // released player.
            owner.mediaPlayer.stop();
            owner.mediaPlayer.release();
            owner.mediaPlayer = null;
        }
        // Returning true tells the TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
