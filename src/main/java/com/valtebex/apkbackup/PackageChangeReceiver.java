/*
 * Keeps both lists in step with package installs and removals. On removal, it drops the package
 * named in the intent data from the backup list and reloads the restore list. On addition, it
 * clears the backup selection flag and reloads the restore list; any exception from these calls is
 * ignored.
 */
package com.valtebex.apkbackup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageChangeReceiver extends BroadcastReceiver {
    final MainActivity activity;

    PackageChangeReceiver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public synchronized void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("android.intent.action.PACKAGE_REMOVED")) {
            try {
                if (intent.getData() != null) {
                    // For a package: URI, the scheme-specific part is the package name; for
                    // example, package:com.foo gives com.foo.
                    this.activity.backupFragment.removeApp(intent.getData().getEncodedSchemeSpecificPart());
                    this.activity.restoreFragment.loadApps();
                }
            } catch (Exception ignored) {
            }
        } else if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("android.intent.action.PACKAGE_ADDED")) {
            try {
                this.activity.backupFragment.setSelectionFlag(false);
                this.activity.restoreFragment.loadApps();
            } catch (Exception ignored) {
            }
        }
    }
}
