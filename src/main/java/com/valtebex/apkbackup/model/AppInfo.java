package com.valtebex.apkbackup.model;

import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * One row of either list: an installed app (path is its APK) or an archived APK file (path is that
 * file). matched marks an installed app whose archive exists, or an archive whose app is installed.
 */
public class AppInfo {
    private String name;
    private String packageName;
    private String versionName;
    private int versionCode;
    private Drawable icon;
    private String path;
    private File file;
    private String fileName;
    /**
     * Stored already formatted, e.g. with BackupFragment's "MM-dd-yyyy" pattern, so it is shown as
     * is.
     */
    private String date;
    private boolean matched;
    private boolean old;
    /**
     * The list adapters keep the same AppInfo objects in their full and filtered lists, so this
     * flag is shared by both.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * The size in bytes of the APK at path; 0 when there is none.
     */
    public long getSize() {
        // The length is read from disk on each call. File.length also gives 0 for a path that no
        // longer exists.
        return path == null ? 0 : new File(path).length();
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isMatched() {
        return matched;
    }

    public void setMatched(boolean matched) {
        this.matched = matched;
    }

    public boolean isOld() {
        return old;
    }

    public void setOld(boolean old) {
        this.old = old;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
