package com.dorvalor.plugin.executor;

/**
 * A unit of work for TaskExecutor; run() calls perform().
 */
public abstract class Task implements Runnable {
    private int id;

    /**
     * Stores the id only; nothing in this class reads it.
     */
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public void run() {
        perform();
    }

    /**
     * The task's work, run on whichever thread calls run.
     */
    public abstract void perform();
}
