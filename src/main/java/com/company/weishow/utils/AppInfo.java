package com.company.weishow.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class AppInfo {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random RANDOM = new Random();

    /** n random lower-case letters and digits. */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /** A count for display: below 10000 as it is, from 10000 in 万 with one decimal ("12345" gives "1.2万"). */
    public static String formatCount(String count) {
        long n;
        try {
            n = Long.parseLong(count.trim());
        } catch (Exception e) {
            return count;
        }
        if (n < 10000) {
            return String.valueOf(n);
        }
        return String.format(Locale.CHINA, "%.1f万", n / 10000.0);
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatDate(long time, String pattern) {
        return formatDate(new Date(time), pattern);
    }

    /** The date text in another pattern ("" when it does not parse). */
    public static String convertDateFormat(String date, String from, String to) {
        Date parsed = parseDate(date, from);
        return parsed == null ? "" : formatDate(parsed, to);
    }

    /** null when the text does not parse. */
    public static Date parseDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    /** The manifest meta-data value for key, or "". */
    public static String getMetaData(Context context, String key) {
        return app.module.weishow.util.AppInfo.getMetaData(context, key);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Whether the top activity of this app's front task is the named class. */
    public static boolean isActivityOnTop(Context context, String className) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            return className.equals(am.getRunningTasks(1).get(0).topActivity.getClassName());
        } catch (Exception e) {
            return false;
        }
    }

    /** Hands the downloaded APK to the system installer (through the app's FileProvider from Android 7). */
    public static void installApk(Context context, String path) {
        File apk = new File(path);
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk)
                : Uri.fromFile(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static Uri getUri(String path) {
        return Uri.fromFile(new File(path));
    }
}
