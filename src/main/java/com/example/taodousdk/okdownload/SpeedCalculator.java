package com.example.taodousdk.okdownload;

import java.util.Locale;

/**
 * Download speed over the whole task; averageSpeed() gives it as readable text such as "1.2 MB/s".
 */
public class SpeedCalculator {
    private final long startMillis = System.currentTimeMillis();
    private long bytes;

    public synchronized void downloading(long increaseBytes) {
        bytes += increaseBytes;
    }

    public synchronized long getBytesPerSecond() {
        // Elapsed time is at least 1 ms, so the division never fails. For example, 3 MB in 2000 ms
        // gives 1572864 B/s, shown as "1.5 MB/s".
        long elapsed = Math.max(1, System.currentTimeMillis() - startMillis);
        return bytes * 1000 / elapsed;
    }

    /** Speed as text. */
    public String averageSpeed() {
        long speed = getBytesPerSecond();
        if (speed < 1024) {
            return speed + " B/s";
        }
        if (speed < 1024 * 1024) {
            return String.format(Locale.US, "%.1f KB/s", speed / 1024f);
        }
        return String.format(Locale.US, "%.1f MB/s", speed / (1024f * 1024f));
    }
}
