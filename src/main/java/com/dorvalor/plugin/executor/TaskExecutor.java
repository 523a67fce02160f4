package com.dorvalor.plugin.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {
    private static TaskExecutor instance = null;
    /**
     * The core size is 0 and the queue is unbounded, so the pool keeps at most one worker. Tasks
     * run one after another, and an idle worker exits after 60 seconds.
     */
    private final ExecutorService executor = new ThreadPoolExecutor(0, 50, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        @Override
        public final Thread newThread(Runnable runnable) {
            Thread thread = Executors.defaultThreadFactory().newThread(runnable);
            thread.setName("dorvalor_plugin");
            return thread;
        }
    });

    protected TaskExecutor() {
    }

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    /**
     * Adds a task for later execution
     *
     * @param task
     */
    public final void executeTask(Task task) {
        // Tasks submitted after shutdown are dropped without notice.
        if (!(this.executor == null || this.executor.isShutdown())) {
            this.executor.execute(task);
        }
    }

    public final void execute(final Runnable runnable) {
        executeDelayed(runnable, 0);
    }

    public final void executeDelayed(final Runnable runnable, final long delayMills) {
        if (runnable != null) {
            Task task = new Task() {
                @Override
                public final void perform() {
                    try {
                        // The delay sleeps inside the worker itself, so it also holds back every
                        // task queued behind it. An interrupt only cuts the wait short; the
                        // runnable still runs.
                        if (delayMills > 0) {
                            Thread.sleep(delayMills);
                        }
                    } catch (InterruptedException e) {
                    }
                    runnable.run();
                }
            };
            // The ID is the submit time in whole seconds, so tasks submitted within the same
            // second share an ID.
            task.setId((int) (System.currentTimeMillis() / 1000));
            executeTask(task);
        }
    }
}
