/*
 * Opens the developer's page in a store app through a market: URI, and falls back to the Play
 * Store web address when no activity can handle that URI.
 */
package com.valtebex.apkbackup;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DeveloperClickListener implements View.OnClickListener {
    final MainActivity activity;

    DeveloperClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        // The market: scheme is handled only by store apps, so startActivity throws
        // ActivityNotFoundException when none is installed.
        Uri uri = Uri.parse("market://developer?id=Example+Studio");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        try {
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No store app installed, fall back to the browser
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
        }
    }
}
