/*
 * Drawable that plays an animated Movie, picking the frame from elapsed uptime and stretching it
 * to fill the canvas. The constructor reads the movie duration, uses 1000 ms when that is 0, and
 * starts playback. draw computes the position modulo the duration and, while running, calls
 * invalidateSelf to request the next draw, which is what drives the animation loop. With a null
 * movie, draw does nothing.
 */
package com.example.taodousdk.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class GifDrawable extends Drawable {
    // 默认值最好设置下,保证出错的情况下不影响动画的正常显示,这里设置1秒
    private static final int DEFAULT_DURATION = 1000;
    private Movie movie;
    private long startTime = 0;
    private int duration = 0;
    private boolean running = false;

    private float canvasWidth;

    private float canvasHeight;

    private float movieWidth;

    private float movieHeight;

    private float scaleX = 1.0f;

    private float scaleY = 1.0f;

    // 抗锯齿
    private Paint paint = new Paint();

    public GifDrawable(Movie movie) {
        paint.setAntiAlias(true);
        this.movie = movie;
        if (movie != null) {
            this.duration = movie.duration();
            if (this.duration == 0) {
                this.duration = DEFAULT_DURATION;
            }
            start();
        }
    }

    /**
     * Each axis is scaled independently, so aspect ratio is not kept; for example, a 100x50 movie
     * on a 300x300 canvas gives scaleX 3.0 and scaleY 6.0.
     */
    private void updateScale(Canvas canvas, Movie movie) {
        if (canvas == null || movie == null) {
            return;
        }
        float width = canvas.getWidth();
        float height = canvas.getHeight();
        float movieW = this.movie.width();
        float movieH = this.movie.height();
        // Scale is recomputed when the canvas size or a movie dimension differs from the cached one.
        if (width != canvasWidth || height != canvasHeight || movieW != movieWidth
                || movieH != movieHeight) {
            canvasWidth = width;
            canvasHeight = height;
            movieWidth = movieW;
            movieHeight = movieH;
            scaleX = canvasWidth / movieWidth;
            scaleY = canvasHeight / movieHeight;
        }
    }


    /**
     * 开始显示动画
     */
    public void start() {
        running = true;
        invalidateSelf();
    }

    /**
     * 结束显示动画
     */
    public void stop() {
        // stop only clears the flag; the next draw still renders a frame but no longer requests
        // another one.
        running = false;
    }

    /**
     * 该函数会被onDraw调用
     * 原理: onDraw不停被调用,不停计算该画面是第几帧(通过绘制的时间节点和开始播放的时间节点的diff),
     * 然后显示该帧数
     * 因此必须要设置invalidate(),不停重绘
     */
    @Override
    public void draw(Canvas canvas) {
        if (movie != null) {
            long now = SystemClock.uptimeMillis();
            if (startTime == 0) {
                startTime = now;
            }
            // A startTime of 0 means not started yet; the position wraps with the duration, so
            // 2500 ms elapsed with a 1000 ms duration gives frame time 500.
            int relTime = (int) ((now - startTime) % duration);
            //注意：在scale前调用
            updateScale(canvas, movie);
            canvas.save();
            canvas.scale(scaleX, scaleY);
            movie.setTime(relTime);
            movie.draw(canvas, 0, 0);

            // Once a full loop has passed, startTime is reset so the next draw restarts the clock
            // and now - startTime stays small.
            if (now - startTime >= duration) {
                startTime = 0;
            }
            canvas.restore();
            if (running) {
                invalidateSelf();
            }
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

}
