package com.example.taodousdk.okdownload.core.listener;

import com.example.taodousdk.okdownload.DownloadTask;
import com.example.taodousdk.okdownload.SpeedCalculator;
import com.example.taodousdk.okdownload.core.breakpoint.BlockInfo;
import com.example.taodousdk.okdownload.core.breakpoint.BreakpointInfo;
import com.example.taodousdk.okdownload.core.cause.EndCause;
import com.example.taodousdk.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import java.util.List;
import java.util.Map;

/**
 * Steps of one download, in order: taskStart, connectStart, connectEnd, infoReady, then progress
 * and progressBlock as bytes arrive, blockEnd, and taskEnd once with the cause.
 */
public abstract class DownloadListener4WithSpeed {
    /**
     * DownloadTask delivers these on the main thread unless told otherwise. When the file is
     * already complete or another task holds it, only taskEnd is called.
     */
    public abstract void taskStart(DownloadTask task);

    public abstract void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields);

    public abstract void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields);

    /**
     * fromBreakpoint is true only when the server answered 206 to a Range request.
     */
    public abstract void infoReady(DownloadTask task, BreakpointInfo info, boolean fromBreakpoint, Listener4SpeedAssistExtend.Listener4SpeedModel model);

    /**
     * blockIndex is always 0, and increaseBytes is only the chunk that triggered the callback.
     */
    public abstract void progressBlock(DownloadTask task, int blockIndex, long increaseBytes, SpeedCalculator taskSpeed);

    public abstract void progress(DownloadTask task, long currentOffset, SpeedCalculator taskSpeed);

    public abstract void blockEnd(DownloadTask task, int blockIndex, BlockInfo info, SpeedCalculator taskSpeed);

    public abstract void taskEnd(DownloadTask task, EndCause cause, Exception realCause, SpeedCalculator taskSpeed);
}
