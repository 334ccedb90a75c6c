package com.valtebex.apkbackup.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;

import com.valtebex.apkbackup.model.AppInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppLoader {


    /**
     * Builds a white color whose alpha grows with the progress and is fully opaque from 1/8 on
     * @param progress a number 0 to 1 that represents what state the animation is on
     * @return a color to use for the text view color property
     */
    public static int alphaColor(float progress) {
        // Progress is scaled by 8 and capped at 1. For example, 0.0625 gives alpha 128 ("80"), and
        // anything from 0.125 up gives 255 ("FF").
        int alpha = Math.round((progress * 8f > 1.0f ? 1.0f : progress * 8f) * 255.0f);
        String hex = Integer.toHexString(alpha).toUpperCase();
        // Alpha below 16 has a single hex digit, e.g. 10 gives "A". Padding to "0A" keeps the
        // eight-digit #AARRGGBB form.
        if (hex.length() == 1) {
            hex = "0" + hex;
        }
        return Color.parseColor("#" + hex + "ffffff");
    }

    /**
     * Reads the APK files in the archive folder
     * @param context the context used to access the package manager
     * @return list of archived apps
     */
    public static List<AppInfo> loadArchivedApps(Context context) {
        // Month-day-year, taken from each file's last-modified time.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy");
        final PackageManager pm = context.getPackageManager();
        List<AppInfo> apps = new ArrayList<>();
        File directory = new File(BackupPaths.ARCHIVE_DIR);
        // listFiles gives null when the folder cannot be read, e.g. without the storage permission.
        File[] files = directory.listFiles();
        if (directory.exists() && directory.isDirectory() && files != null) {

            for (File file : files) {
                // Only non-empty files whose path ends in lowercase ".apk" are read.
                if (file.length() > 0 && file.getPath().endsWith(".apk")) {
                    PackageInfo packageInfo = null;
                    String apkPath = file.getPath();

                    PackageManager packageManager = context.getPackageManager();
                    packageInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);


                    // Files that cannot be parsed as a package give null and are skipped.
                    if(packageInfo != null) {
                        final ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                        // needed so the icon can be loaded from the archive file
                        applicationInfo.sourceDir = apkPath;
                        applicationInfo.publicSourceDir = apkPath;

                        final AppInfo app = new AppInfo();
                        app.setIcon(packageInfo.applicationInfo.loadIcon(context.getPackageManager()));
                        app.setFile(file);
                        app.setPath(apkPath);
                        app.setName(file.getName());
                        app.setFileName(file.getName());
                        app.setPackageName(packageInfo.packageName);
                        app.setVersionName(packageInfo.versionName);
                        app.setVersionCode(packageInfo.versionCode);
                        // Here matched means installed and launchable, not that a file was found.
                        // The call may also set old on app.
                        app.setMatched(markUpdateAvailable(pm, packageInfo.packageName, app));
                        app.setDate(formatter.format(new Date(file.lastModified())));

                        apps.add(app);
                    }
                }
            }

        }
        return apps;
    }

    /**
     * Looks for a file named "<name>_<versionName>.apk", e.g. "Camera_1.2.apk". Stops at the first
     * hit; if none is found, the app is left unchanged.
     */
    public static void findArchiveFile(AppInfo app) {
        File directory = new File(BackupPaths.ARCHIVE_DIR);
        File[] files = directory.listFiles();
        if (directory.exists() && directory.isDirectory() && files != null) {

            for (File file : files) {
                if (file.length() > 0 && file.getPath().endsWith(".apk")) {
                    String testName = app.getName() + "_" + app.getVersionName() + ".apk";
                    if (file.getName().equals(testName)) {//isFound

                        app.setMatched(true);
                        app.setFile(file);
                        break;
                    }
                }
            }
        }
    }
    /**
     * Each archive file marks the first app whose expected file name equals it. Apps with no file
     * keep their current matched value. The cost grows with files times apps.
     */
    public static void matchArchivedFiles(List<AppInfo> apps, Context context) {
        File directory = new File(BackupPaths.ARCHIVE_DIR);
        File[] files = directory.listFiles();
        if (directory.exists() && directory.isDirectory() && files != null) {

            for (File file : files) {
                if (file.length() > 0 && file.getPath().endsWith(".apk")) {

                    for (int i = 0; i < apps.size(); i++) {
                        String testName = apps.get(i).getName() + "_" + apps.get(i).getVersionName() + ".apk";
                        if (file.getName().equals(testName)) {//isFound
                            AppInfo app = apps.get(i);
                            app.setMatched(true);
                            app.setFile(file);
                            app.setFileName(file.getName());
                            break;
                        }
                    }
                }
            }

        }
    }

    /**
     * Returns true only when the package has a launch intent that resolves to an activity. If the
     * installed version code is higher than the archive's, app is marked old. A failed version
     * lookup still returns true.
     */
    private static boolean markUpdateAvailable(PackageManager pm, String packageName, AppInfo app) {
        // get intent, if no intent, can skip some checks
        final Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }

        // now see if there is an activity for that intent
        final List<ResolveInfo> list = pm.queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            // good, this is accessible
            // check for an update to this one
            PackageInfo pInfo = null;
            try {
                pInfo = pm.getPackageInfo(packageName, 0);
                if (pInfo.versionCode > app.getVersionCode()) {
                    // there is an update
                    app.setOld(true);
                }
            } catch(PackageManager.NameNotFoundException e){ }


            return true;
        }

        return false;
    }
}
