// Stand-in for the ByteDance downloader's per-download config type (used only as a type).
package com.ss.android.socialbase.downloader.c;

public interface x {
}
