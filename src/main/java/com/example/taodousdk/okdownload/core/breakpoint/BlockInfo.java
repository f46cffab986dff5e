package com.example.taodousdk.okdownload.core.breakpoint;

/**
 * One downloaded range of a task's file; a task here downloads in a single block.
 */
public class BlockInfo {
    private final long startOffset;
    private final long contentLength;
    private long currentOffset;

    /**
     * contentLength is -1 when the server gave no length.
     */
    public BlockInfo(long startOffset, long contentLength) {
        this.startOffset = startOffset;
        this.contentLength = contentLength;
    }

    public long getStartOffset() { return startOffset; }

    public long getContentLength() { return contentLength; }

    public long getCurrentOffset() { return currentOffset; }

    /**
     * This is package-private, so only BreakpointInfo changes the progress. The offset counts
     * resumed bytes too.
     */
    void increaseCurrentOffset(long increase) { currentOffset += increase; }
}
