/*
 * Filters whichever list is on screen as the search text changes: page 0 filters the backup
 * adapter, and any other page filters the restore adapter.
 */
package com.valtebex.apkbackup;

import androidx.appcompat.widget.SearchView;

class SearchListener implements SearchView.OnQueryTextListener {
    final MainActivity activity;

    SearchListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Any exception thrown while the filter is looked up or started is ignored, so the list
        // stays as it was.
        try {
            (this.activity.viewPager.getCurrentItem() == 0 ? this.activity.backupFragment.adapter.getFilter() : this.activity.restoreFragment.adapter.getFilter()).filter(query);
        } catch (Exception ignored) {
        }
        // Returning true marks every text change as handled here.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the search view run its default submit behaviour.
        return false;
    }
}
