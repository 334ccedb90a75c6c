/*
 * Runnable that slides the ad adapter's first item view in from the right over 500 ms, starting a
 * quarter of its width away; the view keeps its final position.
 */
package com.valtebex.apkbackup.backup;

import android.view.View;
import android.view.animation.TranslateAnimation;

class PostDelayedRunnable implements Runnable {
    final BackupFragment fragment;

    PostDelayedRunnable(BackupFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            View view = fragment.adAdapter.getItemView(0);
            // A missing view or one with zero height is skipped; for a width of 400 the slide
            // starts 100 px to the right.
            if (view != null && view.getHeight() != 0) {
                TranslateAnimation anim = new TranslateAnimation(view.getWidth()/4f, 0f, 0f, 0f);
                anim.setDuration(500);
                anim.setFillAfter(true);
                view.startAnimation(anim);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
