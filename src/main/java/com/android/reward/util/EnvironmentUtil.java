/*
 * Asks the package manager about installed apps and APK files, launches an installed app and hands
 * a downloaded APK to the system installer. The lookups answer false or "" instead of throwing
 * when a package is missing.
 */
package com.android.reward.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/** Installed apps: whether one is there, what a downloaded APK holds, opening and installing. */
public class EnvironmentUtil {

    public static boolean checkAPP(Context context, String packageName) {
        // A null or empty name returns false without asking the package manager.
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, which
            // the catch below turns into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The package name inside an APK file, or "" when the file is no readable APK. */
    public static String getApkPkgNameByFile(Context context, String filePath) {
        if (filePath == null) {
            return "";
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(filePath, 0);
        return info == null ? "" : info.packageName;
    }

    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // An app with no launcher entry gives no intent and is left unopened.
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start it.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static class Package {

        /** Hands the APK to the system installer. */
        public static void installApp(Context context, File apk) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            // From Android N on, file URIs may not be passed to other apps, so the APK goes
            // through the app's FileProvider authority (package name + ".fileprovider"), and the
            // installer is granted read permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }
}
