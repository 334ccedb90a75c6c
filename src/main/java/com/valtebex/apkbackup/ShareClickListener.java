/*
 * Shares a text message about the app through the system chooser, with the app name as the subject
 * and the share message followed by the Play Store link as the body.
 */
package com.valtebex.apkbackup;

import android.content.Intent;
import android.view.View;

import com.apkbackup.appbackup.apkexport.appbackuprestore.R;

class ShareClickListener implements View.OnClickListener {
    final MainActivity activity;

    ShareClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", this.activity.getString(R.string.app_name));
            intent.putExtra("android.intent.extra.TEXT", this.activity.getString(R.string.share_message) + "\n\nhttp://play.google.com/store/apps/details?id=com.apkbackup.appbackup.apkexport.appbackuprestore");
            // createChooser shows the app picker each time; any exception from building or
            // starting the intent is ignored, so the click then does nothing.
            this.activity.startActivity(Intent.createChooser(intent, this.activity.getString(R.string.choose)));
        } catch (Exception ignored) {
        }
    }
}
