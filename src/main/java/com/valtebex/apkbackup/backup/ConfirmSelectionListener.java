/*
 * Confirm handler for the uninstall prompt: it dismisses the dialog, opens the system uninstall
 * screen once for each selected app, then zeroes the fragment's selection count, refreshes the
 * title and posts a SelectionClearedEvent.
 */
package com.valtebex.apkbackup.backup;

import android.content.Intent;
import android.net.Uri;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valtebex.apkbackup.SelectionClearedEvent;
import com.valtebex.apkbackup.adapter.AppListAdapter;
import com.valtebex.apkbackup.model.AppInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the deletion of selected apps using the prompt provided
 */
class ConfirmSelectionListener implements SweetAlertDialog.OnSweetClickListener {
    final BackupFragment fragment;

    ConfirmSelectionListener(BackupFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        AppListAdapter adapter = fragment.adapter;
        if (adapter != null) {
            for (AppInfo app : adapter.getSelectedApps()) {
                // A package URI with ACTION_DELETE asks the system to uninstall that package, so
                // each selected app gets its own activity launch.
                final Uri uri = Uri.fromParts("package", app.getPackageName(), null);
                final Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, uri);
                fragment.startActivity(uninstallIntent);
            }
        }
        // The count is zeroed before updateTitle so that the title reads it as empty.
        fragment.selectedCount = 0;
        fragment.updateTitle();
        EventBus.getDefault().post(new SelectionClearedEvent());
    }
}
