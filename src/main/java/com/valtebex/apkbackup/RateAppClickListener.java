/*
 * Opens this app's store listing for rating, first through a market: URI for an installed store
 * app, then through the Play Store web page when nothing handles that URI.
 */
package com.valtebex.apkbackup;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RateAppClickListener implements View.OnClickListener {
    final MainActivity activity;

    RateAppClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        Uri uri = Uri.parse("market://details?id=com.apkbackup.appbackup.apkexport.appbackuprestore");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        try {
            // startActivity throws ActivityNotFoundException when no app handles the market:
            // scheme, which sends control to the browser fallback below.
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No store app installed, fall back to the browser
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.apkbackup.appbackup.apkexport.appbackuprestore")));
        }
    }
}
