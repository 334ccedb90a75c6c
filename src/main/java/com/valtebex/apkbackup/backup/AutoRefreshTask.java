/*
 * Timer task that, on each tick, posts an UpdateUiRunnable to the UI thread of the fragment's
 * activity.
 */
package com.valtebex.apkbackup.backup;

import android.app.Activity;

import java.util.TimerTask;

class AutoRefreshTask extends TimerTask {
    final BackupFragment fragment;

    AutoRefreshTask(BackupFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Activity activity = fragment.getActivity();
        // With no activity attached to the fragment, the tick does nothing.
        if(activity != null)
            activity.runOnUiThread(new UpdateUiRunnable(this));
    }
}
