package com.example.taodousdk.okdownload.core.breakpoint;

/**
 * Length and progress of a task's file, kept so an interrupted download can resume.
 * h() is the total length (-1 when the server did not say) and i() the bytes on disk.
 */
public class BreakpointInfo {
    private final BlockInfo block;

    public BreakpointInfo(long resumedBytes, long totalLength) {
        block = new BlockInfo(0, totalLength);
        block.increaseCurrentOffset(resumedBytes);
    }

    public BlockInfo getBlock() {
        return block;
    }

    /** Total length of the file. */
    public long h() {
        return block.getContentLength();
    }

    /** Bytes downloaded so far. */
    public long i() {
        return block.getCurrentOffset();
    }

    public void increaseOffset(long increase) {
        block.increaseCurrentOffset(increase);
    }
}
