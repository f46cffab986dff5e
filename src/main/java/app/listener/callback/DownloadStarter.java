/*
 * Launches a download from its non-null info, with an optional context, settings and extra data.
 * startWithTag takes a tag string as well.
 */
package app.listener.callback;

import app.download.info.DownloadInfo;
import app.download.info.DownloadInfoExtra;
import app.download.info.TaskSettings;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 下载开始回调接口
 */
public interface DownloadStarter {
    void start(@Nullable Context context, @NonNull DownloadInfo downloadInfo,
               @Nullable TaskSettings settings, @Nullable DownloadInfoExtra extra);

    /**
     * Takes the same inputs as start, plus a tag.
     */
    void startWithTag(@Nullable Context context, @NonNull DownloadInfo downloadInfo,
                     @Nullable TaskSettings settings, @Nullable DownloadInfoExtra extra,
                     String tag);
}
