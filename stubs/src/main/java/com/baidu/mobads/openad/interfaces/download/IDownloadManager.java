// Stand-in for the Baidu ad SDK's download manager interface (used only as a type).
package com.baidu.mobads.openad.interfaces.download;

public interface IDownloadManager {
}
