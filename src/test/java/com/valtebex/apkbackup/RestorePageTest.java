/*
 * Robolectric tests of the restore tab. Each test starts from an archive folder holding one copy
 * of the test APK, a non-APK file and an empty APK. It then opens MainActivity, switches to the
 * second tab and reads rows back from the restore fragment's RecyclerView. The tests check the row
 * labels, tap selection and check-all, the install intent for a chosen archive, and that the list
 * reloads after a backup or a package broadcast.
 */
package com.valtebex.apkbackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.apkbackup.appbackup.apkexport.appbackuprestore.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RestorePageTest {
    private File archive;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void start() throws Exception {
        archive = AppHost.emptyArchive();
        Files.copy(AppHost.apk(), new File(archive, "Mine_1.0.apk").toPath());
        // notes.txt and the zero-length empty.apk sit beside the real copy, yet the first test
        // expects only Mine_1.0.apk to be listed, so neither may produce a row.
        Files.write(new File(archive, "notes.txt").toPath(), new byte[]{1});
        new File(archive, "empty.apk").createNewFile();
        activity = AppHost.start(true).get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        // Runs the work posted by the tab switch so the restore page has its rows before any test
        // reads them.
        ShadowLooper.idleMainLooper();
        list = (RecyclerView) activity.restoreFragment.getView();
    }

    /**
     * Reads a TextView inside the row at that adapter position. findViewByPosition returns null
     * for a row that is not laid out, which would fail here with a NullPointerException.
     */
    private String text(int position, int id) {
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsArchivedApksAndReloadMarksAnOlderOne() throws Exception {
        assertEquals(1, list.getChildCount());
        assertEquals("Mine_1.0.apk", text(0, R.id.name));
        assertEquals("v1.0", text(0, R.id.version));
        assertEquals(android.text.format.Formatter.formatFileSize(activity, Files.size(AppHost.apk())), text(0, R.id.size));
        assertEquals("Installed", text(0, R.id.archived));

        // Raising the installed versionCode to 2 makes the archived 1.0 copy older. The label only
        // changes after the select click and the idle below, which the test relies on to reload
        // the list.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 2;
        activity.findViewById(R.id.select).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Older than installed", text(0, R.id.archived));
    }

    @Test
    public void tapTogglesAndCheckAllSelectsEveryArchive() throws Exception {
        // This file is added after the list was loaded, so it appears only once the select click
        // below reloads the page, giving the two archives that check-all later counts.
        Files.copy(AppHost.apk(), new File(archive, "Mine_0.9.apk").toPath());
        activity.findViewById(R.id.select).performClick();
        ShadowLooper.idleMainLooper();
        AppHost.tap(list, 0);
        assertEquals("1 selected", activity.getTitle().toString());
        assertTrue(activity.backupText.isShown());
        // One tapped row shows the action button but does not count as selection mode; per the
        // asserts below, only check-all turns it on.
        assertFalse(activity.restoreFragment.isSelectionMode());

        activity.findViewById(R.id.checkAll).performClick();
        assertEquals(2, activity.restoreFragment.adapter.getSelectedItems().size());
        assertTrue(activity.restoreFragment.isSelectionMode());
        // A second check-all click clears every selection and hides the action button again.
        activity.findViewById(R.id.checkAll).performClick();
        assertEquals(0, activity.restoreFragment.adapter.getSelectedItems().size());
        assertFalse(activity.backupText.isShown());
    }

    @Test
    public void installStartsThePackageInstallerForTheSelectedArchive() {
        // With no row tapped, the action click is expected to show a "Nothing selected" dialog
        // instead of starting an install.
        activity.findViewById(R.id.select).performClick();
        activity.backupText.performClick();
        assertEquals("Nothing selected", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());

        AppHost.tap(list, 0);
        activity.backupText.performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over through the app's file provider under the archive path, so the
        // installer gets a content URI plus a read grant rather than a file path.
        assertEquals(Uri.parse("content://" + activity.getPackageName() + ".fileprovider/archive/Mine_1.0.apk"), install.getData());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void newArchivesShowAfterABackupAndAPackageChange() throws Exception {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        tabs.getTabAt(0).select();
        // Backing up the first installed app writes a second archive file, so the restore list
        // grows from one row to two after switching back.
        AppHost.tap((RecyclerView) activity.backupFragment.getView(), 0);
        activity.backupText.performClick();
        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getChildCount());

        // A file copied in from outside is expected to be picked up only after the package-added
        // broadcast below triggers a reload, giving three rows.
        Files.copy(AppHost.apk(), new File(archive, "Mine_0.8.apk").toPath());
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", "org.example.new", null)));
        ShadowLooper.idleMainLooper();
        assertEquals(3, list.getChildCount());
    }
}
