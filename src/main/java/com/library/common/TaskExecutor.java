package com.library.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the ad library's background work on a shared pool. */
public class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }
}
