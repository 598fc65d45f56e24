/*
 * Runs background tasks on one shared cached thread pool and cancels them through the Future it
 * returns. That Future's result is always null.
 */
package com.zenbefen.android.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadPoolUtil {
    private static final ExecutorService cachedPool = Executors.newCachedThreadPool();

    public static Future<String> executeCachedThread(Runnable runnable) {
        return cachedPool.submit(runnable, (String) null);
    }

    /**
     * Cancels the task, interrupting it if it runs.
     */
    public static void releaseThreadPool(Future<String> future) {
        future.cancel(true);
    }
}
