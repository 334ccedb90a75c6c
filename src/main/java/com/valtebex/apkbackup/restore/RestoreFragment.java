/*
 * Lists the APK files that AppLoader.loadArchivedApps finds, in an ArchiveListAdapter, and a tap
 * toggles a row through RecyclerClickListener. Selection lives in each AppInfo's selected flag.
 * After each change postSelection posts SelectionStartedEvent or SelectionClearedEvent for the
 * activity and rewrites the title from the selected count. loadApps replaces the adapter, so a
 * reload drops any selection. Installing passes each selected file to the system installer through
 * a FileProvider URI.
 */
package com.valtebex.apkbackup.restore;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.apkbackup.appbackup.apkexport.appbackuprestore.R;
import com.valtebex.apkbackup.SelectionClearedEvent;
import com.valtebex.apkbackup.SelectionStartedEvent;
import com.valtebex.apkbackup.adapter.ArchiveListAdapter;
import com.valtebex.apkbackup.adapter.RecyclerClickListener;
import com.valtebex.apkbackup.model.AppInfo;
import com.valtebex.apkbackup.util.AppLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Page 1: the APK files in the archive folder; installs the selected ones.
 */
public class RestoreFragment extends Fragment implements RecyclerClickListener.OnItemClickListener {
    public ArchiveListAdapter adapter;
    private RecyclerView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // list is set before loadApps, which attaches the new adapter to it.
        list = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        list.addOnItemTouchListener(new RecyclerClickListener(getContext(), this));
        loadApps();
        return list;
    }

    /**
     * Reads the archive folder again; the new list has nothing selected.
     */
    public void loadApps() {
        adapter = new ArchiveListAdapter(requireContext(), AppLoader.loadArchivedApps(requireContext()));
        list.setAdapter(adapter);
    }

    /**
     * Reloads once the current work, such as a page switch, is done.
     */
    public void refreshLater() {
        // This needs onCreateView to have run, since list is used.
        list.post(this::loadApps);
    }

    /**
     * A tap toggles the row.
     */
    @Override
    public void onItemClick(View view, int position) {
        // A position outside 0 to visibleCount - 1 is ignored.
        if (position < 0 || position >= adapter.getVisibleCount()) {
            return;
        }
        AppInfo app = adapter.getVisibleItems().get(position);
        app.setSelected(!app.isSelected());
        // Only this row is redrawn; postSelection then derives the event and the title from the
        // whole selection.
        adapter.notifyItemChanged(position);
        postSelection();
    }

    /**
     * True when every visible row is selected.
     */
    public boolean isSelectionMode() {
        // This is false for an empty list, so 0 of 0 does not count as all selected.
        return adapter.getVisibleCount() > 0 && adapter.getSelectedItems().size() == adapter.getVisibleCount();
    }

    public void setSelectionMode(boolean all) {
        if (all) {
            adapter.selectAll();
        } else {
            adapter.deselectAll();
        }
        postSelection();
    }

    /**
     * true starts a selection; false clears every row and ends it.
     */
    public void setSelectionFlag(boolean flag) {
        // Starting a selection leaves every row as it is; either way, the title is rebuilt from
        // the actual count.
        if (!flag) {
            adapter.deselectAll();
        }
        EventBus.getDefault().post(flag ? new SelectionStartedEvent() : new SelectionClearedEvent());
        updateTitle();
    }

    private void postSelection() {
        EventBus.getDefault().post(adapter.getSelectedItems().isEmpty() ? new SelectionClearedEvent() : new SelectionStartedEvent());
        updateTitle();
    }

    public void updateTitle() {
        int count = adapter.getSelectedItems().size();
        requireActivity().setTitle(count == 0 ? getString(R.string.app_name) : getString(R.string.selected_count, count));
    }

    /**
     * Starts the package installer once for each selected archive.
     */
    public void installSelectedApks() {
        List<AppInfo> selected = adapter.getSelectedItems();
        if (selected.isEmpty()) {
            new SweetAlertDialog(requireActivity(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.nothing_selected))
                    .show();
            return;
        }
        for (AppInfo app : selected) {
            // The authority is the package name plus ".fileprovider", which has to match the app's
            // declared provider, and the row's file must be set. The read grant lets the installer
            // open the content URI. One installer activity is started per selected file, one after
            // another.
            Uri uri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", app.getFile());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }
    }
}
