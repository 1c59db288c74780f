/*
 * Both entry points feed one static single-thread executor. Its daemon thread, named ad-task, runs
 * tasks one at a time and does not keep the process alive. The static execute(AsyncCallback) runs
 * doInBackground there, then posts onSuccess with the result, or onError with any Throwable, to
 * the main looper.
 */
package lib.ad.sdk.task;

import android.os.Handler;
import android.os.Looper;

import ad.sdk.core.task.AsyncCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs the ad SDK's background work on one thread, in the order given (so the ad config is read before the first
 * scene lookup), and hands results back on the main thread.
 */
public class AsyncTaskRunner {
    private static final AsyncTaskRunner INSTANCE = new AsyncTaskRunner();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "ad-task");
            // A daemon thread does not keep the JVM running when only it is left.
            thread.setDaemon(true);
            return thread;
        }
    });

    public static AsyncTaskRunner getInstance() {
        return INSTANCE;
    }

    /**
     * Shares the same executor as the static variant, so plain tasks and callbacks run in one
     * combined order.
     */
    public void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static <R> void execute(final AsyncCallback<R, ?> callback) {
        // Bound to the main looper, so the callbacks land on the main thread from whatever thread
        // execute is called on.
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final R result = callback.doInBackground();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final Throwable t) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(t);
                        }
                    });
                }
            }
        });
    }
}
