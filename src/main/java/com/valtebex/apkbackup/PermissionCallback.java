/*
 * Handles the result of the permission request. When the permission is granted, it builds the
 * activity's views with the saved state kept since construction; when it is denied, it finishes
 * the activity together with the activities below it in the task.
 */
package com.valtebex.apkbackup;

import android.os.Bundle;

import com.gun0912.tedpermission.PermissionListener;

import java.util.List;

class PermissionCallback implements PermissionListener {
    final MainActivity activity;
    final Bundle savedInstanceState;

    PermissionCallback(MainActivity mainActivity, Bundle bundle) {
        this.activity = mainActivity;
        this.savedInstanceState = bundle;
    }

    @Override
    public void onPermissionGranted() {
        this.activity.initViews(this.savedInstanceState);
    }

    @Override
    public void onPermissionDenied(List<String> list) {
        this.activity.finishAffinity();
    }
}
