package com.hi.xchat_core.threadpool;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class ThreadPoolFactory {
    /**
     * One shared manager for the whole process, created when the class loads.
     */
    private static final ThreadPoolManager threadPoolManager = new ThreadPoolManager();

    public static ThreadPoolManager getThreadPoolManager() {
        return threadPoolManager;
    }

    /**
     * Runs each task on a pooled thread; long-running tasks (animations) each get their own.
     */
    public static class ThreadPoolManager {
        /**
         * There is no thread limit. An idle thread is reused, a new one starts when none is free,
         * and idle threads end after 60 seconds.
         */
        private final ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();

        public void addTask(Runnable task) {
            executor.execute(task);
        }

        /**
         * Drops a task that has not started yet; a running task ends by its own checks.
         */
        public void removeTask(Runnable task) {
            executor.remove(task);
        }
    }
}
