/*
 * Builds the list of installed packages from PackageManager, marks those that have an archive
 * through AppLoader, and wraps the AppListAdapter in an AdListAdapter tied to the RecyclerView.
 * Selection lives in the adapter's AppInfo flags. After a change the fragment counts it into
 * selectedCount, posts SelectionStartedEvent or SelectionClearedEvent for the activity and
 * retitles the activity. A daemon Timer made in onResume and cancelled in onPause runs
 * AutoRefreshTask every 30 seconds. backupSelected copies APK files into the archive folder and
 * reports the result in a SweetAlertDialog.
 */
package com.valtebex.apkbackup.backup;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdListAdapter;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.apkbackup.appbackup.apkexport.appbackuprestore.R;
import com.valtebex.apkbackup.SelectionClearedEvent;
import com.valtebex.apkbackup.SelectionStartedEvent;
import com.valtebex.apkbackup.adapter.AppListAdapter;
import com.valtebex.apkbackup.adapter.RecyclerClickListener;
import com.valtebex.apkbackup.model.AppInfo;
import com.valtebex.apkbackup.util.AppLoader;
import com.valtebex.apkbackup.util.BackupPaths;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

/**
 * Page 0: the installed apps, marked when their archive exists; backs up or uninstalls the
 * selected ones.
 */
public class BackupFragment extends Fragment {
    /**
     * This value serves as both the first delay and the period of the refresh timer.
     */
    private static final long REFRESH_PERIOD_MS = 30000;

    /**
     * Each refreshList replaces this, so references to an earlier adapter go stale.
     */
    public AppListAdapter adapter;
    public AdListAdapter adAdapter;
    public int selectedCount;
    private RecyclerView list;
    private Timer timer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is the RecyclerView itself. It must be set before refreshList, which
        // builds the AdListAdapter with it.
        list = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        list.addOnItemTouchListener(new RecyclerClickListener(getContext(), new ItemTouchListener(this)));
        refreshList();
        list.postDelayed(new PostDelayedRunnable(this), 500);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A cancelled Timer cannot be scheduled again, so a new one is made on each resume.
        // Passing true makes its thread a daemon.
        timer = new Timer(true);
        timer.schedule(new AutoRefreshTask(this), REFRESH_PERIOD_MS, REFRESH_PERIOD_MS);
    }

    @Override
    public void onPause() {
        timer.cancel();
        super.onPause();
    }

    /**
     * The index in adapter.getVisibleApps() of a list position, or INVALID_POSITION when no app
     * stands there.
     */
    public static int toAdapterPosition(BackupFragment fragment, int position) {
        // For example, with 3 visible apps, positions 0 to 2 map to themselves, while 3 or -5 give
        // INVALID_POSITION.
        return position >= 0 && position < fragment.adapter.getVisibleCount() ? position : AdapterView.INVALID_POSITION;
    }

    /**
     * Reloads the installed apps and their archive marks; the new list has nothing selected.
     */
    public void refreshList() {
        PackageManager pm = requireContext().getPackageManager();
        // The formatter uses the default locale and time zone; for example, a lastUpdateTime of 0
        // formats as 01-01-1970 in UTC.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy");
        List<AppInfo> apps = new ArrayList<>();
        for (PackageInfo packageInfo : pm.getInstalledPackages(0)) {
            AppInfo app = new AppInfo();
            app.setName(packageInfo.applicationInfo.loadLabel(pm).toString());
            app.setPackageName(packageInfo.packageName);
            app.setVersionName(packageInfo.versionName);
            app.setVersionCode(packageInfo.versionCode);
            app.setIcon(packageInfo.applicationInfo.loadIcon(pm));
            app.setPath(packageInfo.applicationInfo.sourceDir);
            app.setDate(formatter.format(new Date(packageInfo.lastUpdateTime)));
            apps.add(app);
        }
        // This runs before the adapter is built, so the rows show their archive marks from the
        // start.
        AppLoader.matchArchivedFiles(apps, getContext());
        adapter = new AppListAdapter(getContext(), apps);
        adAdapter = new AdListAdapter(list, adapter);
        // This clears the selection on the new adapter, resets selectedCount to 0, posts
        // SelectionClearedEvent and resets the title, so the activity hides its action text after
        // each reload.
        setSelectionFlag(false);
    }

    public void resetFilter() {
        // An empty query shows every app again.
        adapter.getFilter().filter("");
    }

    /**
     * Drops the row of that package, as when the app is uninstalled.
     */
    public void removeApp(String packageName) {
        // Both lists the adapter exposes are scanned so the row leaves the unfiltered and the
        // visible list alike. Deleting through the iterator keeps the loop from throwing
        // ConcurrentModificationException, and every matching row is removed, duplicates included.
        for (List<AppInfo> apps : new List[]{adapter.getAllApps(), adapter.getVisibleApps()}) {
            for (Iterator<AppInfo> it = apps.iterator(); it.hasNext(); ) {
                if (packageName.equals(it.next().getPackageName())) {
                    it.remove();
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public boolean areAllChecked() {
        // This is false on a null adapter or an empty visible list, so 0 of 0 never counts as all
        // checked. For example, 3 visible and 3 selected gives true.
        return adapter != null && adapter.getVisibleCount() > 0
                && adapter.getSelectedApps().size() == adapter.getVisibleCount();
    }

    /**
     * Selects every visible row, or clears them all.
     */
    public void setSelectionMode(boolean all) {
        if (all) {
            adapter.selectAll();
        } else {
            adapter.deselectAll();
        }
        // The count comes from the adapter, and the event follows it: selecting all of 0 visible
        // rows still posts SelectionClearedEvent.
        selectedCount = adapter.getSelectedApps().size();
        EventBus.getDefault().post(selectedCount == 0 ? new SelectionClearedEvent() : new SelectionStartedEvent());
        updateTitle();
    }

    /**
     * true starts a selection; false clears every row and ends it.
     */
    public void setSelectionFlag(boolean flag) {
        // Starting a selection leaves the rows, selectedCount and the title as they are; only
        // clearing resets them.
        if (flag) {
            EventBus.getDefault().post(new SelectionStartedEvent());
            return;
        }
        adapter.deselectAll();
        selectedCount = 0;
        EventBus.getDefault().post(new SelectionClearedEvent());
        updateTitle();
    }

    /**
     * The title counts the selected apps, or names the app when there are none.
     */
    public void updateTitle() {
        // For example, with selectedCount 3 the title comes from selected_count, which the test
        // reads as "3 selected".
        requireActivity().setTitle(selectedCount == 0 ? getString(R.string.app_name) : getString(R.string.selected_count, selectedCount));
    }

    /**
     * Copies each selected app's APK into the archive folder as "<name>_<versionName>.apk" and
     * reports the result.
     */
    public void backupSelected() {
        List<AppInfo> selected = adapter.getSelectedApps();
        // With an empty selection the method only warns and writes nothing.
        if (selected.isEmpty()) {
            showResult(SweetAlertDialog.WARNING_TYPE, getString(R.string.nothing_selected), "");
            return;
        }
        // The result of mkdirs is not checked; if the folder is missing, each copy then fails with
        // its own IOException.
        new File(BackupPaths.ARCHIVE_DIR).mkdirs();
        List<String> failures = new ArrayList<>();
        for (AppInfo app : selected) {
            try {
                // For example, Notes 2.1 is written to ARCHIVE_DIR + "Notes_2.1.apk", so
                // ARCHIVE_DIR has to end with a separator. FileOutputStream overwrites an existing
                // file of that name. findArchiveFile runs only after a copy succeeds, and a
                // failure for one app does not stop the others.
                copy(new File(app.getPath()), new File(BackupPaths.ARCHIVE_DIR + app.getName() + "_" + app.getVersionName() + ".apk"));
                AppLoader.findArchiveFile(app);
            } catch (IOException e) {
                // Each failure is collected as "name: message", one line per app in the error
                // dialog.
                failures.add(app.getName() + ": " + e.getMessage());
            }
        }
        // The list is redrawn so newly written archives show their marks.
        adapter.notifyDataSetChanged();
        if (failures.isEmpty()) {
            // This success branch runs only when no copy failed; the count shown is the number of
            // selected apps.
            showResult(SweetAlertDialog.SUCCESS_TYPE, getString(R.string.backup_done), getString(R.string.backup_saved, selected.size(), BackupPaths.ARCHIVE_DIR));
        } else {
            showResult(SweetAlertDialog.ERROR_TYPE, getString(R.string.backup_failed), TextUtils.join("\n", failures));
        }
    }

    private void showResult(int type, String title, String content) {
        new SweetAlertDialog(requireActivity(), type)
                .setTitleText(title)
                .setContentText(content)
                .setConfirmClickListener(new SelectionConfirmListener(this))
                .show();
    }

    private static void copy(File from, File to) throws IOException {
        // try-with-resources closes both streams even when a read or a write throws.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            // The loop copies in 8 KiB chunks and ends when read returns -1 at the end of the
            // file.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * Asks before uninstalling the selected apps.
     */
    public void confirmUninstall() {
        // The count in the message is read when the dialog opens; each listener gets this fragment
        // to act on confirm or cancel.
        new SweetAlertDialog(requireActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.uninstall))
                .setContentText(getString(R.string.uninstall_confirm, adapter.getSelectedApps().size()))
                .setConfirmText(getString(R.string.uninstall))
                .setCancelText(getString(R.string.cancel))
                .setConfirmClickListener(new ConfirmSelectionListener(this))
                .setCancelClickListener(new CancelSelectionListener(this))
                .show();
    }
}
