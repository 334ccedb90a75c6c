/*
 * Gesture callback whose only override reports a single tap-up as consumed, so the detector's
 * onTouchEvent returns true for a tap.
 */
package com.valtebex.apkbackup.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final RecyclerClickListener listener;

    GestureListener(RecyclerClickListener recyclerClickListener) {
        this.listener = recyclerClickListener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return true;
    }
}
