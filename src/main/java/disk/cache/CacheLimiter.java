package disk.cache;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Handles a file newly written to the cache folder: marks it as the latest used, then deletes the least recently
 * used files of the folder for as long as {@link #accept} refuses them.
 */
public abstract class CacheLimiter implements FileHandler {

    public abstract boolean accept(File file, long curSize, int curTotalFileCount);

    @Override
    public void handle(File file) throws IOException {
        file.setLastModified(System.currentTimeMillis());
        File[] listed = file.getParentFile().listFiles(new FileFilter() {
            @Override
            public boolean accept(File f) {
                return f.isFile();
            }
        });
        List<File> files = listed == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(listed));
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        int count = files.size();
        for (File f : files) {
            if (!accept(f, size, count)) {
                long length = f.length();
                if (f.delete()) {
                    size -= length;
                    count--;
                }
            }
        }
    }
}
