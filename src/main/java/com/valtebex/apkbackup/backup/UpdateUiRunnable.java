/*
 * Runs on the UI thread, posted there by AutoRefreshTask, and refreshes the fragment's ad adapter.
 */
package com.valtebex.apkbackup.backup;

class UpdateUiRunnable implements Runnable {
    final AutoRefreshTask task;

    UpdateUiRunnable(AutoRefreshTask task){
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.adAdapter.refresh();
    }
}
