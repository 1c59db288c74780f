package app.feed.player.cache;

import android.content.Context;

import java.io.File;
import java.io.FileFilter;

public class CacheCleaner {

    /**
     * Deletes the video cache's files (the cache store's entries then no longer match a whole file).
     */
    public static void clear(Context context) {
        File[] files = ProxyServer.cacheDir(context).listFiles(new FileFilter() {
            @Override
            public boolean accept(File f) {
                return f.isFile();
            }
        });
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
