/*
 * Dialog button handler that only dismisses its dialog, with no change to the fragment's
 * selection.
 */
package com.valtebex.apkbackup.backup;

import cn.pedant.SweetAlert.SweetAlertDialog;

class SelectionConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final BackupFragment fragment;

    SelectionConfirmListener(BackupFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
