/*
 * Robolectric tests of the backup tab. Setup installs two apps, Notes 2.1 and Camera 1.0, and
 * seeds the archive with Camera_1.0.apk and Notes_2.0.apk. That gives Camera an archive of its
 * exact version and Notes only an older one. Each test starts MainActivity, takes the first
 * fragment as the backup page and finds rows by app name through the adapter's visible list. The
 * tests cover row labels, tap selection and the title count, copying into the archive and its
 * dialogs, uninstall intents, package removal, the row animation and the timer refresh.
 */
package com.valtebex.apkbackup.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.apkbackup.appbackup.apkexport.appbackuprestore.R;
import com.valtebex.apkbackup.AppHost;
import com.valtebex.apkbackup.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BackupPageTest {
    private File archive;
    private File notesApk;
    private MainActivity activity;
    private BackupFragment page;
    private RecyclerView list;

    @Before
    public void start() throws Exception {
        archive = AppHost.emptyArchive();
        // Kept because the tests compare the copied bytes and the size label with this source APK,
        // and delete it to force a failed copy.
        notesApk = AppHost.installApp("org.example.notes", "Notes", "2.1", 21);
        AppHost.installApp("org.example.camera", "Camera", "1.0", 10);
        Files.copy(AppHost.apk(), new File(archive, "Camera_1.0.apk").toPath());
        Files.copy(AppHost.apk(), new File(archive, "Notes_2.0.apk").toPath());
        activity = AppHost.start(true).get();
        // The backup page is expected to be the first fragment the activity's fragment manager
        // holds.
        page = (BackupFragment) activity.getSupportFragmentManager().getFragments().get(0);
        list = (RecyclerView) page.getView();
    }

    /**
     * Linear search over the visible apps. It throws an AssertionError carrying the name when no
     * visible row has it, so a missing app fails with a readable message.
     */
    private int position(String name) {
        for (int i = 0; i < page.adapter.getVisibleCount(); i++) {
            if (page.adapter.getVisibleApps().get(i).getName().equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Returns null when the row is not laid out, which the text and visibility checks would turn
     * into a NullPointerException.
     */
    private View row(String name) {
        return list.getLayoutManager().findViewByPosition(position(name));
    }

    private String text(String name, int id) {
        return ((TextView) row(name).findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsInstalledAppsAndMarksOnlyTheirExactArchive() {
        // Three rows are expected with only Notes and Camera installed here, so the list holds one
        // app besides these two.
        assertEquals(3, list.getChildCount());
        assertEquals("v2.1", text("Notes", R.id.version));
        assertEquals(android.text.format.Formatter.formatFileSize(activity, notesApk.length()), text("Notes", R.id.size));
        // Camera_1.0.apk matches Camera's name and version exactly. Notes_2.0.apk differs from the
        // installed 2.1, so only Camera's marker is visible.
        assertEquals(View.VISIBLE, row("Camera").findViewById(R.id.archived).getVisibility());
        assertEquals(View.INVISIBLE, row("Notes").findViewById(R.id.archived).getVisibility());
    }

    @Test
    public void tapTogglesRowCountsInTitleAndShowsAction() {
        AppHost.tap(list, position("Notes"));
        AppHost.tap(list, position("Camera"));
        assertEquals("2 selected", activity.getTitle().toString());
        // The toast names the last tapped app, Camera.
        assertEquals("Clicked on Camera", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.backupText).isShown());
        assertEquals(View.VISIBLE, row("Notes").findViewById(R.id.lottieCheck).getVisibility());

        // Tapping a selected row again deselects it. Once both are cleared, the title returns to
        // the app name and the row shows its placeholder image instead of the check animation.
        AppHost.tap(list, position("Notes"));
        AppHost.tap(list, position("Camera"));
        assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
        assertFalse(activity.findViewById(R.id.backupText).isShown());
        assertEquals(View.VISIBLE, row("Notes").findViewById(R.id.placeholderImage).getVisibility());
    }

    @Test
    public void backupCopiesSelectedApksAndMarksTheirRows() throws Exception {
        AppHost.tap(list, position("Notes"));
        activity.findViewById(R.id.backupText).performClick();
        ShadowLooper.idleMainLooper();
        // The copy is named from the installed app as name_version.apk, here Notes and 2.1, so it
        // sits beside the older Notes_2.0.apk rather than replacing it.
        File copy = new File(archive, "Notes_2.1.apk");
        assertArrayEquals(Files.readAllBytes(notesApk.toPath()), Files.readAllBytes(copy.toPath()));
        assertEquals(View.VISIBLE, row("Notes").findViewById(R.id.archived).getVisibility());
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog.getAlertType());
        // The success dialog's content is expected to include the archive folder path, telling
        // where the copies went.
        assertTrue(dialog.getContentText().contains(archive.getPath()));
    }

    @Test
    public void backupReportsAFailedCopyAndAnEmptySelection() {
        // With no row tapped after the select click, the action is expected to give a warning
        // dialog rather than an error.
        activity.findViewById(R.id.select).performClick();
        activity.findViewById(R.id.backupText).performClick();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.WARNING_TYPE, dialog.getAlertType());
        assertEquals("Nothing selected", dialog.getTitleText());

        // Deleting the source APK makes the copy fail. The error text is expected to start with
        // the app name, and no partial Notes_2.1.apk may remain in the archive.
        notesApk.delete();
        AppHost.tap(list, position("Notes"));
        activity.findViewById(R.id.backupText).performClick();
        dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.ERROR_TYPE, dialog.getAlertType());
        assertTrue(dialog.getContentText().startsWith("Notes: "));
        assertFalse(new File(archive, "Notes_2.1.apk").exists());
    }

    @Test
    public void uninstallAsksThenStartsOneDeletePerSelectedApp() {
        AppHost.tap(list, position("Notes"));
        AppHost.tap(list, position("Camera"));
        shadowOf(activity).clickMenuItem(R.id.uninstall);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling the confirm dialog must start no activity.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity).clickMenuItem(R.id.uninstall);
        dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Intents are gathered into a set because the test only requires one delete per selected
        // package, in any order.
        java.util.Set<String> deleted = new java.util.HashSet<>();
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertEquals(Intent.ACTION_DELETE, intent.getAction());
            deleted.add(intent.getDataString());
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("package:org.example.notes", "package:org.example.camera")), deleted);
        // After confirming, the selection count drops to zero and the action button hides.
        assertEquals(0, page.selectedCount);
        assertFalse(activity.findViewById(R.id.backupText).isShown());
    }

    @Test
    public void removedPackageDropsItsRow() {
        // The package is removed from the package manager as well as announced by the broadcast.
        // The page is then expected to drop only that row, leaving two.
        shadowOf(activity.getPackageManager()).removePackage("org.example.notes");
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", "org.example.notes", null)));
        ShadowLooper.idleMainLooper();
        assertEquals(2, page.adapter.getItemCount());
        for (int i = 0; i < page.adapter.getItemCount(); i++) {
            assertFalse("Notes".equals(page.adapter.getVisibleApps().get(i).getName()));
        }
    }

    @Test
    public void firstRowSlidesInAndTheTimerRefreshRebindsRows() {
        // Advancing the clock 500 ms lets the first row's slide-in animation be attached; the test
        // only checks its type.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(list.getLayoutManager().findViewByPosition(0).getAnimation() instanceof TranslateAnimation);

        // Sets the matched flag directly, with no Notes_2.1.apk in the archive, so a visible
        // marker afterwards shows that the refresh rebinds rows from the model's flag.
        page.adapter.getVisibleApps().get(position("Notes")).setMatched(true);
        // Runs one timer tick synchronously; the idle that follows lets any work it posted run
        // before the check.
        new AutoRefreshTask(page).run();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, row("Notes").findViewById(R.id.archived).getVisibility());
    }
}
