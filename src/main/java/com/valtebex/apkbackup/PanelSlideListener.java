/*
 * Drives the drawer's visual effects. While the drawer slides, the given view's alpha and the
 * activity's background fraction track the slide offset, and once it is fully open, three
 * animations play.
 */
package com.valtebex.apkbackup;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

class PanelSlideListener extends DrawerLayout.SimpleDrawerListener {
    final MainActivity activity;
    final View view;

    PanelSlideListener(MainActivity mainActivity, View view) {
        this.activity = mainActivity;
        this.view = view;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Feedback plays only frames 0 to 20 and more plays only 0 to 135; share plays its full
        // range.
        this.activity.feedbackAnimation.setMinAndMaxFrame(0, 20);
        this.activity.feedbackAnimation.playAnimation();
        this.activity.shareAnimation.playAnimation();
        this.activity.moreAnimation.setMinAndMaxFrame(0, 135);
        this.activity.moreAnimation.playAnimation();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // slideOffset runs from 0 when closed to 1 when open, so the view fades in as the drawer
        // opens; half open gives alpha 0.5.
        this.view.setAlpha(slideOffset);
        this.activity.setBackgroundFraction(slideOffset);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }
}
