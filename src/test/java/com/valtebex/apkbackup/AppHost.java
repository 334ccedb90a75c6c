package com.valtebex.apkbackup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieTask;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.gun0912.tedpermission.provider.TedPermissionProvider;
import com.valtebex.apkbackup.util.BackupPaths;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/**
 * The host's part, as Android would do it: creates TedPermission's provider, starts MainActivity,
 * runs the permission activity that it starts and answers the request as the user does.
 */
public final class AppHost {
    private AppHost() {
    }

    public static ActivityController<MainActivity> start(boolean grant) {
        // Lottie's tasks run on the calling thread, so animations are loaded before a test asserts
        // on them.
        LottieTask.EXECUTOR = Runnable::run;
        Application app = RuntimeEnvironment.getApplication();
        // Registered before MainActivity starts, as the permission request goes through this
        // provider.
        Robolectric.setupContentProvider(TedPermissionProvider.class, app.getPackageName() + ".tedpermissionprovider");
        // Denied first, so MainActivity has to ask and the request below exists.
        shadowOf(app).denyPermissions(BackupPaths.PERMISSIONS);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The window manager tells a shown window that it is visible; Robolectric does not.
        ReflectionHelpers.callInstanceMethod(controller.get().getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility", ClassParameter.from(boolean.class, true));
        // The permission activity MainActivity started; read before the started list is cleared.
        Intent request = shadowOf(app).getNextStartedActivity();
        TedPermissionActivity permissionActivity = Robolectric.buildActivity(TedPermissionActivity.class, request).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(permissionActivity).getLastRequestedPermission();
        if (grant) {
            // Granted before the result callback, so any check made from it sees the permission.
            shadowOf(app).grantPermissions(BackupPaths.PERMISSIONS);
        }
        // One result for each permission asked, all the same.
        int[] results = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        permissionActivity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        // Later getNextStartedActivity calls in tests then see only activities started afterwards.
        shadowOf(app).clearNextStartedActivities();
        // Runs work that the result callback posted.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * The archive folder, emptied. Robolectric gives each test a new external storage folder while
     * BackupPaths keeps the one it first saw, so the device's storage is pointed back at it.
     */
    public static File emptyArchive() throws IOException {
        File archive = new File(BackupPaths.ARCHIVE_DIR);
        // ARCHIVE_DIR must have a parent folder, which becomes the storage root.
        ShadowEnvironment.setExternalStorageDirectory(archive.getParentFile().toPath());
        archive.mkdirs();
        // Only plain files are expected here; Files.delete throws on a folder that is not empty.
        for (File file : archive.listFiles()) {
            Files.delete(file.toPath());
        }
        return archive;
    }

    /**
     * A real APK file: the build's own resources.ap_.
     */
    public static Path apk() {
        // Relative to the working directory; the build must have produced the file first.
        return Paths.get("target/resources.ap_");
    }

    /**
     * Installs an app whose APK is a copy of apk(); returns that copy.
     */
    public static File installApp(String packageName, String label, String versionName, int versionCode) throws IOException {
        // A new temp file for each call, so deleting one app's APK leaves the others.
        File copy = File.createTempFile(packageName, ".apk");
        Files.copy(apk(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = copy.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return copy;
    }

    /**
     * A finger's tap on the row at that position.
     */
    public static void tap(RecyclerView list, int position) {
        // Lays out pending rows first; findViewByPosition gives null for a row that is not laid
        // out.
        ShadowLooper.idleMainLooper();
        View row = list.getLayoutManager().findViewByPosition(position);
        // The row's centre in the list's coordinates.
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up 50 ms after down is a tap, not a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A finger is slower than the double-tap timeout between two taps.
        ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout() + 1, TimeUnit.MILLISECONDS);
    }
}
