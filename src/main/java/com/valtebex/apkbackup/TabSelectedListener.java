/*
 * Keeps the activity in step with the chosen tab. It moves the pager to the tab's position, resets
 * or restores the check-all state, and sets the action label. It then collapses the search view
 * and rebuilds the menu for the new page.
 */
package com.valtebex.apkbackup;

import com.apkbackup.appbackup.apkexport.appbackuprestore.R;
import com.google.android.material.tabs.TabLayout;

class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    final MainActivity activity;

    TabSelectedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        this.activity.viewPager.setCurrentItem(tab.getPosition());
        // Position 1 is the restore page: select-all is cleared, the check animation goes back to
        // 0, and the restore list is refreshed later.
        if (tab.getPosition() == 1) {
            this.activity.allChecked = false;
            this.activity.checkAllAnimation.setProgress(0.0f);
            this.activity.restoreFragment.setSelectionFlag(false);
            this.activity.backupText.setText(R.string.restore);
            this.activity.restoreFragment.updateTitle();
            this.activity.restoreFragment.refreshLater();
        } else {
            // On the backup page, the check state follows whether every app is already checked;
            // only when not all are checked does it close the drawer, reset the filter and refresh
            // the list.
            this.activity.allChecked = this.activity.backupFragment.areAllChecked();
            if (this.activity.allChecked) {
                this.activity.checkAllAnimation.setProgress(1.0f);
            } else {
                this.activity.checkAllAnimation.setProgress(0.0f);
                this.activity.onDrawerClosed();
                this.activity.backupFragment.resetFilter();
                this.activity.backupFragment.refreshList();
            }
            this.activity.backupText.setText(R.string.backup);
        }
        // The search view is collapsed on every switch, before the menu is rebuilt, so no open
        // search carries over to the other page.
        this.activity.searchView.onActionViewCollapsed();
        this.activity.updateMenu();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
