/*
 * Gives the archive folder on external storage, with a trailing separator, and an array listing
 * the storage write permission.
 */
package com.valtebex.apkbackup.util;

import android.Manifest;
import android.os.Environment;

import java.io.File;

public class BackupPaths {
    /**
     * Read once, when the class loads.
     */
    private static final String externalDir = Environment.getExternalStorageDirectory().toString() + File.separator;
    public static final String ARCHIVE_DIR = BackupPaths.externalDir + "Archive.me" + File.separator;
    public static String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

}
