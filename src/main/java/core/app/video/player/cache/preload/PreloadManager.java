/*
 * One shared instance, created by the first getInstance call and holding the application context,
 * queues preload jobs on one background thread. Each job calls ProxyServer.load for its URL. tasks
 * maps each URL to its Future, so a URL already queued or running is not added again. The entry is
 * removed when the job ends, with or without error, or when removePreloadTask cancels it.
 */
package core.app.video.player.cache.preload;

import android.content.Context;

import app.feed.player.cache.ProxyServer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Fetches videos ahead of playback into the proxy's cache, one task per URL.
 */
public class PreloadManager {

    public static PreloadManager instance;

    public final Context context;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Map<String, Future<?>> tasks = new ConcurrentHashMap<>();

    public PreloadManager(Context context) {
        // Keeps the application context when there is one, so the long-lived singleton does not
        // hold on to the caller's activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Synchronized so concurrent first calls create one instance; later calls ignore their context
     * argument.
     */
    public static synchronized PreloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreloadManager(context);
        }
        return instance;
    }

    /**
     * position is the video's place in the list; tasks run in the order they are added.
     */
    public void addPreloadTask(final String url, int position) {
        // Null URLs and URLs already in tasks are skipped; the position argument does not affect
        // the queue.
        if (url == null || tasks.containsKey(url)) {
            return;
        }
        tasks.put(url, executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    ProxyServer.load(context, url, null);
                } catch (Exception ignored) {
                } finally {
                    // Runs whether the load succeeded, threw or was interrupted, so the URL can be
                    // queued again later.
                    tasks.remove(url);
                }
            }
        }));
    }

    public void removePreloadTask(String url) {
        if (url == null) {
            return;
        }
        Future<?> task = tasks.remove(url);
        if (task != null) {
            // cancel(true) stops a queued job from starting and interrupts one already running.
            task.cancel(true);
        }
    }
}
