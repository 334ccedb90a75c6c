/*
 * Toggles select-all on the visible page and keeps the activity's allChecked flag and check-all
 * animation in step with it.
 */
package com.valtebex.apkbackup;

import android.view.View;

class SelectAllToggleListener implements View.OnClickListener {
    final MainActivity activity;

    SelectAllToggleListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.viewPager.getCurrentItem() == 0) {
            // On the backup page, the new state is the inverse of whether every app is checked, so
            // a partial selection becomes select all.
            this.activity.allChecked = !this.activity.backupFragment.areAllChecked();
            this.activity.backupFragment.setSelectionMode(this.activity.allChecked);
        } else {
            // On the restore page, the new state instead inverts the current selection mode.
            this.activity.allChecked = !this.activity.restoreFragment.isSelectionMode();
            this.activity.restoreFragment.setSelectionMode(this.activity.allChecked);
        }
        // Only turning on plays the animation; turning off sets progress 0 directly.
        if (this.activity.allChecked) {
            this.activity.checkAllAnimation.playAnimation();
        } else {
            this.activity.checkAllAnimation.setProgress(0.0f);
        }
    }
}
