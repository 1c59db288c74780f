/*
 * Walks the internal and external cache trees recursively: getCacheSize adds up file lengths and
 * formats the total for display, and clearCache removes everything beneath each folder while
 * leaving both folders in place.
 */
package com.company.weishow.utils;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/** The app's cache folders (internal and external): their size for display, and clearing them. */
public class CacheUtil {

    public static String getCacheSize(Context context) {
        // getExternalCacheDir can return null, for example with no external storage, and size then
        // counts that side as 0.
        return Formatter.formatFileSize(context, size(context.getCacheDir()) + size(context.getExternalCacheDir()));
    }

    public static void clearCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        for (File child : children == null ? new File[0] : children) {
            size += size(child);
        }
        return size;
    }

    /** Deletes what the folder holds, keeping the folder. */
    private static void delete(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        for (File child : children == null ? new File[0] : children) {
            delete(child);
            // This runs after the recursive call so a subfolder is already empty, because
            // File.delete fails on a folder that still has contents.
            child.delete();
        }
    }
}
