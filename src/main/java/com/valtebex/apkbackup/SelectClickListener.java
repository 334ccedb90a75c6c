/*
 * Handles the select button: on page 0 it sets the backup fragment's selection flag to true, and
 * on any other page it reloads the restore list.
 */
package com.valtebex.apkbackup;

import android.view.View;

class SelectClickListener implements View.OnClickListener {
    final MainActivity activity;

    SelectClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.viewPager.getCurrentItem() == 0) {
            this.activity.backupFragment.setSelectionFlag(true);
        } else {
            this.activity.restoreFragment.loadApps();
        }
    }
}
