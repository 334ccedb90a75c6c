package com.valtebex.apkbackup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.airbnb.lottie.LottieTask;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.gun0912.tedpermission.provider.TedPermissionProvider;
import com.valtebex.apkbackup.util.BackupPaths;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part, as Android would do it: creates TedPermission's provider, starts MainActivity,
 * runs the permission activity that it starts and answers the request as the user does.
 */
public final class AppHost {
    private AppHost() {
    }

    public static ActivityController<MainActivity> start(boolean grant) {
        LottieTask.EXECUTOR = Runnable::run;
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(TedPermissionProvider.class, app.getPackageName() + ".tedpermissionprovider");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Intent request = shadowOf(app).getNextStartedActivity();
        TedPermissionActivity permissionActivity = Robolectric.buildActivity(TedPermissionActivity.class, request).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(permissionActivity).getLastRequestedPermission();
        if (grant) {
            shadowOf(app).grantPermissions(BackupPaths.PERMISSIONS);
        }
        int[] results = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        permissionActivity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        ShadowLooper.idleMainLooper();
        return controller;
    }
}
