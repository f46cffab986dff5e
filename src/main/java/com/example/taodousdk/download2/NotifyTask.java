/*
 * Re-posts the notifier's current builder state under the task id, run one second after
 * DownloadNotifier.taskEnd. It reads manager and builder directly, so setupNotification must
 * already have run.
 */
package com.example.taodousdk.download2;

import android.app.NotificationManager;

import com.example.taodousdk.okdownload.DownloadTask;

class NotifyTask implements Runnable {

    final DownloadNotifier notifier;
    final DownloadTask task;
    NotifyTask(DownloadNotifier notifier, DownloadTask task) {
        this.notifier = notifier;
        this.task = task;
    }

    @Override
    public void run() {
        NotificationManager nm = notifier.manager;
        nm.notify(task.getId(), notifier.builder.build());
    }

}
