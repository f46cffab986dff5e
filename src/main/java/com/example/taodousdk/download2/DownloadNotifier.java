/*
 * Shows a status-bar notification for one download task, driven by the download engine's
 * speed-aware listener callbacks. setupNotification must be called first: it creates the
 * NotificationManager, the channel on API 26+, and the builder. Every later callback mutates that
 * builder and re-posts it under the task id. taskStart shows an indeterminate bar, and progress
 * shows speed and bytes against the total that infoReady stored. taskEnd switches to a finished,
 * busy or paused state and reports an action event on the ad. Tapping the notification sends a
 * broadcast to NotificationReceiver carrying the URL and ad.
 */
package com.example.taodousdk.download2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.example.taodousdk.R;
import com.example.taodousdk.model.TaoDouAd;
import com.example.taodousdk.okdownload.DownloadTask;
import com.example.taodousdk.okdownload.SpeedCalculator;
import com.example.taodousdk.okdownload.core.breakpoint.BlockInfo;
import com.example.taodousdk.okdownload.core.breakpoint.BreakpointInfo;
import com.example.taodousdk.okdownload.core.cause.EndCause;
import com.example.taodousdk.okdownload.core.listener.DownloadListener4WithSpeed;
import com.example.taodousdk.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import java.util.List;
import java.util.Map;

public class DownloadNotifier extends DownloadListener4WithSpeed {
    private static final String TAG = "DownloadProcessor2";
    /**
     * Display name guessed from the URL, used in the notification title.
     */
    private String fileName;
    /**
     * Also used as the notification channel id. DownloadManager passes the md5-based file name
     * here.
     */
    private String channelId;

    /**
     * Holds the total length in bytes from infoReady and serves as the progress bar maximum.
     */
    private int progress;

    private String url;
    private TaoDouAd ad;
    private DownloadTask task;

    private Context context;
    /**
     * manager and builder are package-visible because NotifyTask reads them to re-post the
     * notification.
     */
    NotificationManager manager;
    NotificationCompat.Builder builder;

    DownloadNotifier(Context context, DownloadTask task, String url, String channelId, TaoDouAd ad) {
        // Keeps the application context rather than the context passed in.
        this.context = context.getApplicationContext();
        this.channelId = channelId;
        this.url = url;
        // Falls back to the given default name and APK MIME type when the URL yields no name.
        this.fileName = URLUtil.guessFileName(url, "apk下载", "application/vnd.android.package-archive");
        this.task = task;
        this.ad = ad;
    }

    @Override
    public void taskStart(@NonNull DownloadTask task) {
        this.builder.setTicker("正在下载应用...");
        this.builder.setOngoing(true);//设置是否允许滑动删除
        this.builder.setAutoCancel(false);//设置禁止点击消失
        this.builder.setContentText("正在下载应用...");
        // A zero maximum with indeterminate set shows a moving bar until real progress arrives.
        this.builder.setProgress(0,0,true);
        // The task id is the notification id, so all updates for a task replace one notification.
        manager.notify(task.getId(),this.builder.build());
        Toast.makeText(this.context,"开始下载...", Toast.LENGTH_LONG).show();
    }

    @Override
    public void progressBlock(@NonNull DownloadTask task,
                  int blockIndex, long increaseBytes, @NonNull SpeedCalculator taskSpeed) {
    }

    @Override
    public void progress(@NonNull DownloadTask task, long currentOffset,
                  @NonNull SpeedCalculator taskSpeed) {
        this.builder.setContentText("速度: " + taskSpeed.averageSpeed());
        // The maximum is the total from infoReady and the value is the byte offset, both cast to
        // int.
        this.builder.setProgress(this.progress,(int)currentOffset,false);
        manager.notify(task.getId(),this.builder.build());
    }

    @Override
    public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

    }

    @Override
    public void connectEnd(@NonNull DownloadTask task, int blockIndex,
                  int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

    }

    @Override
    public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info,
                  boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
        // Runs before progress callbacks, so the bar has its maximum by the time offsets arrive.
        this.progress = (int)info.getTotalLength();
    }

    @Override
    public void blockEnd(@NonNull DownloadTask task, int blockIndex,
                  BlockInfo info, @NonNull SpeedCalculator taskSpeed) {

    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause,
                  @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
        this.builder.setOngoing(false);//设置是否允许滑动删除
        this.builder.setAutoCancel(false);//设置禁止点击消失

        // Completed: reports event 7, fills the bar (1 of 1) and asks the user to tap to install.
        if(cause == EndCause.COMPLETED){
            ad.upActionEvent(7,"");
            this.builder.setProgress(1,1,false);
            this.builder.setTicker("下载完成");
            this.builder.setContentText("点击安装");
        } else if(cause == EndCause.SAME_TASK_BUSY||cause == EndCause.FILE_BUSY){
            Toast.makeText(this.context,"该文件已经在下载中",Toast.LENGTH_LONG).show();
        } else {

            // Any other cause keeps the last known byte counts on the bar, reports event 9, and
            // says the download is paused and a tap resumes it.
            BreakpointInfo info = task.getInfo();
            if(info!=null){
                long total = info.getTotalLength();
                long current = info.getTotalOffset();
                // The bar is set only when the total is known and positive.
                if (total > 0) {
                    this.builder.setProgress((int)total,(int)current,false);
                }
            }
            ad.upActionEvent(9, "");
            this.builder.setTicker("网络不稳定，下载已暂停，点击继续下载");
            this.builder.setContentText("网络不稳定，下载已暂停，点击继续下载");
            Toast.makeText(this.context,"网络不稳定，下载已暂停，重试会继续下载",Toast.LENGTH_LONG).show();

        }

        manager.notify(task.getId(),this.builder.build());
        Handler handler = new Handler(Looper.getMainLooper());
        // The same notification is posted again one second later on the main looper through
        // NotifyTask.
        handler.postDelayed(new NotifyTask(this, task), 1000);
    }

    //设置Notification的相关属性
    public void setupNotification(){
        //获得通知系统管理对象
        manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Every download uses this channel name at minimum importance; only the channel id
        // differs.
        String channelName = "taodouDownload";
        int importance = NotificationManager.IMPORTANCE_MIN;
        String channelId = this.channelId;
        // Channels exist only from API 26, so earlier versions post without creating one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            manager.createNotificationChannel(channel);
        }

        // 创建一个NotificationCompat.Builder对象
        builder = new NotificationCompat.Builder(context,channelId);
        builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS)// 设置通知的提醒方式： 呼吸灯
                .setOngoing(true)//设置是否允许滑动删除
                .setOnlyAlertOnce(true)
                .setPriority(NotificationCompat.PRIORITY_MIN)// 设置通知的优先级：最低
                .setContentTitle("下载" + this.fileName)// 设置通知的标题
                .setContentText("下载中...") // 设置通知的内容
                .setSmallIcon(R.drawable.taodou_download_icon); // 设置通知的图标

        // The tap sends a broadcast with the URL and ad. The task id is the request code, so each
        // task keeps its own PendingIntent, and FLAG_CANCEL_CURRENT replaces any earlier one with
        // the same code.
        Intent intent = NotificationReceiver.createIntent(this.url, this.ad);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, task.getId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(pendingIntent);
    }
}
