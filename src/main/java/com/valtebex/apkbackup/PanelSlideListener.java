package com.valtebex.apkbackup;

import android.view.View;

/**
 * Forwards panel callbacks to the activity's animations and to one view's opacity.
 */
class PanelSlideListener implements b.b.a.i.a_2 {
    final MainActivity activity;
    final View view;

    PanelSlideListener(MainActivity mainActivity, View view) {
        this.activity = mainActivity;
        this.view = view;
    }

    @Override
    public void a() {
        this.activity.feedbackAnimation.setMinAndMaxFrame(0, 20);
        this.activity.feedbackAnimation.playAnimation();
        this.activity.shareAnimation.playAnimation();
        this.activity.moreAnimation.setMinAndMaxFrame(0, 135);
        this.activity.moreAnimation.playAnimation();
    }

    @Override
    public void a(float f) {
        // The view and the background follow the same fraction; e.g. 0.5 gives a half-transparent
        // view.
        this.view.setAlpha(f);
        this.activity.setBackgroundFraction(f);
    }

    @Override
    public void onHide() {
    }
}
