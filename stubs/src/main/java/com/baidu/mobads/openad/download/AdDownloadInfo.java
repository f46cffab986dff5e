// Stand-in for the Baidu ad SDK's record of an ad download, found by ad instance id.
package com.baidu.mobads.openad.download;

import com.baidu.mobads.command.Command;

import java.util.HashMap;
import java.util.Map;

public class AdDownloadInfo {
    private static final Map<String, AdDownloadInfo> RECORDS = new HashMap<>();
    private final Command command;

    public AdDownloadInfo(String adInstanceId, Command command) {
        this.command = command;
        synchronized (RECORDS) {
            RECORDS.put(adInstanceId, this);
        }
    }

    public static AdDownloadInfo find(String adInstanceId) {
        synchronized (RECORDS) {
            return RECORDS.get(adInstanceId);
        }
    }

    public Command getCommand() {
        return command;
    }
}
