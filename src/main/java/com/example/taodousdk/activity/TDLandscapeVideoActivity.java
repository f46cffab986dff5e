/*
 * Full-screen landscape video ad. It reads the ad from the intent, sizes the texture view for
 * taller-than-wide videos, plays the video through MediaPlayerControl and shows the icon, name,
 * summary and an action button. A java.util.Timer runs a countdown task every second from onResume
 * until onStop. The task, the countdown handler and the button listeners are separate classes in
 * this package that use the package-visible fields and methods here. The back key is consumed and
 * does nothing.
 */
package com.example.taodousdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.taodousdk.R;
import com.example.taodousdk.model.TaoDouAd;
import com.example.taodousdk.utils.AppUtils;
import com.example.taodousdk.utils.BitmapLoader;
import com.example.taodousdk.utils.MediaPlayerControl;

import java.util.Timer;

public class TDLandscapeVideoActivity extends Activity {

    private static final String EXTRA_AD = "PARAMS_AD";
    TextView timeView;
    private TextView downloadButton;
    ImageView apkIconView;
    private ImageView closeButton;
    private TextView apkNameView;
    private TextView apkInfoView;
    private ImageView soundButton;
    MediaPlayerControl player;
    private Timer timer;
    private boolean soundOn = true;
    TaoDouAd ad;
    /**
     * Neither counter is assigned here beyond elapsedSeconds starting at 0. Other classes in this
     * package can read and set them through package access.
     */
    int durationSeconds;
    int elapsedSeconds = 0;

    /**
     * Built with this activity. The annotation only silences lint's handler-leak warning.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new LandscapeVideoCountdownHandler(this);

    /**
     * Stops and drops the current timer. With no timer it does nothing.
     */
    final void cancelTimer() {
        Timer t = timer;
        if (t != null) {
            t.cancel();
            timer = null;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The ad is read first because initViews and the sizing below depend on it.
        ad = (TaoDouAd) getIntent().getSerializableExtra(EXTRA_AD);
        // Window features and flags must be set before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setContentView(R.layout.activity_ks_landscape_video);
        initViews();
        TextureView textureView = findViewById(R.id.textureview);
        // For a taller-than-wide video, the view takes the full screen height and a width that
        // keeps the aspect ratio. A wider or square video keeps the layout's size.
        if (ad.height > ad.width) {
            DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) textureView.getLayoutParams();
            int screenHeight = metrics.heightPixels;
            // Multiplying before dividing keeps integer precision. For example, a 720x1280 video
            // on a 1080-pixel-high screen gives 1080*720/1280 = 607 pixels wide.
            params.width = screenHeight * ad.width / ad.height;
            params.height = screenHeight;
            textureView.setLayoutParams(params);
        }
        player = new MediaPlayerControl(this);
        player.bindSurfaceListener(textureView, new LandscapeVideoListener(this));
    }

    // 拦截返回键，不做任何处理
    private void onBackKeyPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // 4 is KeyEvent.KEYCODE_BACK. Other keys get default handling, while back is swallowed by
        // returning true.
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        onBackKeyPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback and the countdown resume together, and onStop pauses both, so the count
        // advances only between onResume and onStop.
        player.resume();
        startTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        player.pause();
        Timer t = timer;
        if (t != null) {
            t.cancel();
            timer = null;
        }
    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again. The old one is cancelled and a new
     * one built, so repeated onResume calls never leave two timers firing.
     */
    final void startTimer() {
        Timer t = timer;
        if (t != null) {
            t.cancel();
            timer = null;
        }
        timer = new Timer();
        LandscapeVideoCountdownTask task = new LandscapeVideoCountdownTask(this);
        // First run after 1000 ms, then every 1000 ms, on the timer's own background thread rather
        // than the UI thread.
        timer.schedule(task, 1000, 1000);
    }

    private void bindData() {
        new BitmapLoader().load(this, Integer.parseInt(ad.adID), ad.logoUrl, new LandscapeVideoCoverListener(this));
        apkNameView.setText(ad.name);
        apkInfoView.setText(ad.summary);
        // Type "1" shows one label, or a second label when the package is installed. The early
        // returns keep the last line's label for other types from overwriting it.
        if (ad.type.equals("1")) {
            this.downloadButton.setText("\u4e0b\u8f7d");
            if (!AppUtils.isAppInstalled(this, ad.pkg)) {
                return;
            }
            this.downloadButton.setText("\u6253\u5f00");
            return;
        }
        this.downloadButton.setText("\u67e5\u770b\u8be6\u60c5");
    }

    private void initViews() {
        apkIconView = findViewById(R.id.iv_apk_icon);
        apkNameView = findViewById(R.id.tv_apk_name);
        apkInfoView = findViewById(R.id.tv_apk_info);
        timeView = findViewById(R.id.tv_time);
        closeButton = findViewById(R.id.iv_close);
        soundButton = findViewById(R.id.iv_sound);
        downloadButton = findViewById(R.id.tv_apk_download);

        // Only ad type 2 makes the close button visible here, and other types keep the layout's
        // visibility.
        if (ad.adtype == 2) {
            closeButton.setVisibility(View.VISIBLE);
        }
        bindData();
        downloadButton.setOnClickListener(new LandscapeVideoClickListener(this));
        closeButton.setOnClickListener(new LandscapeVideoCloseListener(this));
        soundButton.setOnClickListener(new LandscapeVideoRetryListener(this));
    }

    /**
     * soundOn starts true, so the first call mutes. Each call flips the flag and sets the icon and
     * the player to match it.
     */
    final void toggleSound() {
        soundOn = !soundOn;
        if (soundOn) {
            soundButton.setImageResource(R.drawable.ks_sound_open);
            player.unmute();
        } else {
            soundButton.setImageResource(R.drawable.ks_sound_close);
            player.mute();
        }
    }

    public static void start(Context context, TaoDouAd taoDouAd) {
        try {
            // Launch failures are swallowed silently.
            context.startActivity(new Intent(context, TDLandscapeVideoActivity.class).putExtra(EXTRA_AD, taoDouAd));
        } catch (Exception e) {}
    }
}
