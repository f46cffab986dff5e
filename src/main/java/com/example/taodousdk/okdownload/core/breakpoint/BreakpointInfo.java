package com.example.taodousdk.okdownload.core.breakpoint;

/**
 * Length and progress of a task's file, kept so an interrupted download can resume.
 * getTotalLength() is the total length (-1 when the server did not say) and getTotalOffset() the bytes on disk.
 */
public class BreakpointInfo {
    private final BlockInfo block;

    /**
     * resumedBytes count as already downloaded. Resuming at 4000 with 6000 more announced gives
     * total 10000 and offset 4000. The block always starts at 0.
     */
    public BreakpointInfo(long resumedBytes, long totalLength) {
        block = new BlockInfo(0, totalLength);
        block.increaseCurrentOffset(resumedBytes);
    }

    public BlockInfo getBlock() {
        return block;
    }

    /** Total length of the file. */
    public long getTotalLength() {
        return block.getContentLength();
    }

    /** Bytes downloaded so far. */
    public long getTotalOffset() {
        return block.getCurrentOffset();
    }

    public void increaseOffset(long increase) {
        block.increaseCurrentOffset(increase);
    }
}
