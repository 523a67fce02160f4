package com.dorvalor.plugin.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Collections;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class TaskExecutorTest {

    @Test
    public void tasksRunInOrderOnTheWorker() throws Exception {
        // Synchronized because the tasks add to it from the worker thread.
        List<String> ran = Collections.synchronizedList(new ArrayList<>());
        // One count per task, so the await ends once all three have run.
        CountDownLatch done = new CountDownLatch(3);
        TaskExecutor executor = TaskExecutor.getInstance();
        for (int i = 0; i < 3; i++) {
            final String name = "task" + i;
            executor.execute(() -> {
                ran.add(name + "@" + Thread.currentThread().getName());
                done.countDown();
            });
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Checks both submission order and that each task ran on the thread named dorvalor_plugin.
        assertEquals(List.of("task0@dorvalor_plugin", "task1@dorvalor_plugin", "task2@dorvalor_plugin"), ran);
    }

    @Test
    public void aDelayedTaskWaitsAndANullOneIsIgnored() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        long[] ranAt = new long[1];
        long start = System.nanoTime();
        // A null task must be skipped without throwing.
        TaskExecutor.getInstance().execute(null);
        TaskExecutor.getInstance().executeDelayed(() -> {
            ranAt[0] = System.nanoTime();
            done.countDown();
        }, 300);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // At least the 300 ms delay must pass between submitting the task and its run.
        assertTrue(TimeUnit.NANOSECONDS.toMillis(ranAt[0] - start) >= 300);
    }
}
