// Stand-in for com.function.aso.DiskCache (an on-disk object cache with expiry): objects kept as files under the app's cache folder.
package com.function.aso;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class DiskCache {
    private final File dir;

    private DiskCache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static DiskCache get(Context context, String name) {
        return new DiskCache(new File(context.getCacheDir(), "DiskCache" + (name.isEmpty() ? "" : "_" + name)));
    }

    /** Keeps the object for saveSeconds. */
    public void put(String key, Serializable value, int saveSeconds) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeLong(System.currentTimeMillis() + saveSeconds * 1000L);
            out.writeObject(value);
        } catch (Exception e) {
            file(key).delete();
        }
    }

    /** The object kept under the key, or null when there is none or its time is over. */
    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            if (in.readLong() >= System.currentTimeMillis()) {
                return in.readObject();
            }
        } catch (Exception e) {
            // unreadable: dropped below
        }
        file.delete();
        return null;
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key == null ? 0 : key.hashCode()));
    }
}
