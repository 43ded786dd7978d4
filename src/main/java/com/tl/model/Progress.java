package com.tl.model;

/**
 * 下载进度: bytes written so far and the whole size.
 */
public class Progress {
    private long currentProgress;
    private long totalProgress;

    public Progress(long currentProgress, long totalProgress) {
        this.currentProgress = currentProgress;
        this.totalProgress = totalProgress;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    public long getTotalProgress() {
        return totalProgress;
    }
}
