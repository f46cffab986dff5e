/*
 * Read-only description of one download: source URL, id and length, target file name and save
 * path, request headers, option flags, display text, status, retry count, priority, tag, segment
 * list, extra JSON, strategy and a config object. DownloadManagerListener.onPrepare and
 * DownloadStarter.start receive one as their non-null info argument.
 */
package app.download.info;

import app.download.model.DownloadStatus;
import app.download.model.DownloadStrategy;

import com.ss.android.socialbase.downloader.c.x;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface DownloadInfo {

    // 基本信息
    String getUrl();

    long getId();

    long getLength();

    // 文件信息
    String getFileName();

    String getSavePath();

    Map<String, String> getHeaders();

    // 下载选项
    boolean isNotificationEnabled();

    boolean isResumable();

    boolean isForced();

    // 展示信息
    String getTitle();

    String getDescription();

    String getIconUrl();

    // 状态管理
    boolean isPausable();

    DownloadStatus getStatus();

    int getRetryCount();

    // 优先级和标签
    int getPriority();

    String getTag();
    
    boolean isLocked();
    
    List<String> getSegmentList();
    
    JSONObject getExtra();
    
    DownloadStrategy getStrategy();
    
    x getConfig();
    
    boolean isSilent();
}
