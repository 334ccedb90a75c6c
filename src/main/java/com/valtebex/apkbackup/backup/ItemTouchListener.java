/*
 * Toggles selection of a tapped backup-list row. It maps the tapped position to an index into the
 * visible apps, then updates the row's check animation, side line and placeholder in place,
 * adjusts the fragment's shared selectedCount, and posts an event saying whether any selection
 * remains. Finally it flips the app's flag and refreshes the title.
 */
package com.valtebex.apkbackup.backup;

import android.view.View;
import android.widget.AdapterView;

import com.airbnb.lottie.LottieAnimationView;
import com.valtebex.apkbackup.SelectionClearedEvent;
import com.valtebex.apkbackup.SelectionStartedEvent;
import com.valtebex.apkbackup.adapter.RecyclerClickListener;
import com.valtebex.apkbackup.model.AppInfo;
import com.apkbackup.appbackup.apkexport.appbackuprestore.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Item click listener for the backup list
 */
class ItemTouchListener implements RecyclerClickListener.OnItemClickListener {
    final BackupFragment fragment;

    ItemTouchListener(BackupFragment fragment){
        this.fragment = fragment;
    }

    /**
     * A row in the list was clicked on - handles selection and animation
     */
    @Override
    public synchronized void onItemClick(View view, int position) {
        // An invalid mapped position ends the click with no change to the views, the count or the
        // flag.
        int adjustedPos = BackupFragment.toAdapterPosition(this.fragment, position);
        if (adjustedPos == AdapterView.INVALID_POSITION) {
            return;
        }
        AppInfo app = this.fragment.adapter.getVisibleApps().get(adjustedPos);
        LottieAnimationView lottieAnimationView = view.findViewById(R.id.lottieCheck);
        View leftLine = view.findViewById(R.id.leftLine);
        View placeholderView = view.findViewById(R.id.placeholderImage);
        if(app.isSelected()) {
            leftLine.setVisibility(View.INVISIBLE);
            lottieAnimationView.setVisibility( View.INVISIBLE);
            placeholderView.setVisibility(View.VISIBLE);
            // This guard stops the count from going below zero.
            if(fragment.selectedCount > 0)
                fragment.selectedCount--;

        } else {
            fragment.selectedCount++;
            placeholderView.setVisibility(View.INVISIBLE);
            lottieAnimationView.setVisibility(View.VISIBLE);
            leftLine.setVisibility(View.VISIBLE);
            lottieAnimationView.playAnimation();

        }
        // The event follows the updated count: going from 1 selected to 0 posts
        // SelectionClearedEvent, and any other result posts SelectionStartedEvent.
        if(fragment.selectedCount == 0)
            EventBus.getDefault().post(new SelectionClearedEvent());
        else
            EventBus.getDefault().post(new SelectionStartedEvent());
        // The flag is flipped only after the branch above has read its old value.
        app.setSelected(!app.isSelected()); //toggles the selected value
        fragment.updateTitle();

    }


}
