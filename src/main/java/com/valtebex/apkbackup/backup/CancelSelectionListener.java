/*
 * Dialog button handler that only dismisses its dialog, so the fragment's current selection stays
 * as it was.
 */
package com.valtebex.apkbackup.backup;

import cn.pedant.SweetAlert.SweetAlertDialog;

class CancelSelectionListener implements SweetAlertDialog.OnSweetClickListener {
    final BackupFragment fragment;

    CancelSelectionListener(BackupFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
