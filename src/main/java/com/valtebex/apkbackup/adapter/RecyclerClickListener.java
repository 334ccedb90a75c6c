/*
 * Turns single taps on RecyclerView rows into onItemClick calls. Every touch passes through
 * onInterceptTouchEvent, which finds the child under the touch and feeds the event to a
 * GestureDetector. When the detector reports a single tap, the row view and its position from
 * getChildPosition go to the listener.
 */
package com.valtebex.apkbackup.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public RecyclerClickListener(Context context, OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
        this.gestureDetector = new GestureDetector(context, new GestureListener(this));
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        View childView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        // Report a click only when the gesture is a single tap on a child
        if (!(childView == null || this.listener == null || !this.gestureDetector.onTouchEvent(motionEvent))) {
            this.listener.onItemClick(childView, recyclerView.getChildPosition(childView));
        }
        // Returning false never claims the gesture, so the RecyclerView still scrolls and the rows
        // still receive their touches.
        return false;
    }
}
