/*
 * Routes a click on the main action button by the current pager page: page 0 calls the backup
 * fragment's backupSelected, and any other page calls the restore fragment's installSelectedApks.
 */
package com.valtebex.apkbackup;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final MainActivity activity;

    ActionClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.viewPager.getCurrentItem() == 0) {
            this.activity.backupFragment.backupSelected();
        } else {
            this.activity.restoreFragment.installSelectedApks();
        }
    }
}
