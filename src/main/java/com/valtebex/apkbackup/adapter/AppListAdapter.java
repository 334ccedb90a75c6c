/*
 * RecyclerView adapter for the app list that keeps two lists: allApps, the full list given at
 * construction, and visibleApps, the subset currently shown. Both start as the same list object;
 * AppFilter replaces visibleApps with a new list of the apps whose names contain the query,
 * ignoring case. Positions, counts, binding and the select, deselect and selected-app helpers all
 * work on visibleApps, so they act only on what the current filter shows. Selection lives in each
 * AppInfo, and bind reads it back to draw the check mark.
 */
package com.valtebex.apkbackup.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.valtebex.apkbackup.model.AppInfo;
import com.apkbackup.appbackup.apkexport.appbackuprestore.R;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> implements Filterable {
    /**
     * Full list passed to the constructor; the filter reads from it, and this adapter never adds
     * or removes its entries.
     */
    private List<AppInfo> allApps;
    private Context context;
    /**
     * The list the RecyclerView shows; it is the same object as allApps until a filter result
     * replaces it.
     */
    private List<AppInfo> visibleApps;

    /**
     * Holds one row's views and the AppInfo last bound to it, so a click can refer to that app.
     */
    class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppInfo app;
        TextView dateView;
        ImageView iconView;
        LottieAnimationView checkView;
        View archivedView;
        View leftLineView;
        TextView nameView;
        View placeholderView;
        TextView sizeView;
        TextView versionView;

        AppViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            this.nameView = view.findViewById(R.id.name);
            this.versionView = view.findViewById(R.id.version);
            this.sizeView = view.findViewById(R.id.size);
            this.iconView = view.findViewById(R.id.image);
            this.archivedView = view.findViewById(R.id.archived);
            this.checkView = view.findViewById(R.id.lottieCheck);
            this.checkView.setRenderMode(RenderMode.HARDWARE);
            this.checkView.enableMergePathsForKitKatAndAbove(true);
            this.placeholderView = view.findViewById(R.id.placeholderImage);
            this.dateView = view.findViewById(R.id.date);
            this.leftLineView = view.findViewById(R.id.leftLine);
        }

        /**
         * Writes one AppInfo into the row. Every visibility and the check progress are set in both
         * branches, so a recycled row keeps nothing from the app it showed before.
         */
        void bind(AppInfo appInfo) {
            this.app = appInfo;
            this.nameView.setText(appInfo.getName());
            this.dateView.setText(appInfo.getDate());
            String versionName = appInfo.getVersionName();
            // A null or empty version clears versionView. For example, "1.2" becomes "v1.2", and
            // "V3" stays as is.
            if (versionName != null && versionName.length() > 0) {
                // Prefix the version with "v" unless it already starts with one
                if (!Character.toString(versionName.charAt(0)).equalsIgnoreCase("v")) {
                    versionName = "v" + versionName;
                }
                this.versionView.setText(versionName);
            } else {
                this.versionView.setText("");
            }
            // formatFileSize turns the byte count into a localized string with a unit chosen by
            // magnitude, using the stored context.
            this.sizeView.setText(Formatter.formatFileSize(context, appInfo.getSize()));
            this.iconView.setImageDrawable(appInfo.getIcon());
            // INVISIBLE keeps the view's space, so the row layout does not shift.
            if (appInfo.isMatched()) {
                this.archivedView.setVisibility(View.VISIBLE);
            } else {
                this.archivedView.setVisibility(View.INVISIBLE);
            }
            // A selected row hides the placeholder, shows the check at its end frame (progress 1)
            // and shows the left line; the early return skips the unselected branch below.
            if (appInfo.isSelected()) {
                this.placeholderView.setVisibility(View.INVISIBLE);
                this.checkView.setVisibility(View.VISIBLE);
                this.checkView.setProgress(1.0f);
                this.leftLineView.setVisibility(View.VISIBLE);
                return;
            }
            this.placeholderView.setVisibility(View.VISIBLE);
            this.checkView.setVisibility(View.INVISIBLE);
            this.checkView.setProgress(0.0f);
            this.leftLineView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onClick(View view) {
            // A row that has not been bound yet has no app, so the click does nothing.
            if (this.app != null) {
                Toast.makeText(AppListAdapter.this.context, "Clicked on " + this.app.getName(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Filters allApps by a case-insensitive substring match on the name; an empty query matches
     * every app, because every string contains the empty string.
     */
    private class AppFilter extends Filter {
        private AppFilter() {
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // Both the query and the names are lower-cased with the default locale, so "Cam"
            // becomes "cam" and matches "Camera".
            String query = charSequence.toString().toLowerCase();
            FilterResults filterResults = new FilterResults();
            List<AppInfo> apps = AppListAdapter.this.allApps;
            // Sized to allApps, which is the most matches there can be.
            List<AppInfo> arrayList = new ArrayList<>(apps.size());
            for (int i = 0; i < apps.size(); i++) {
                if (apps.get(i).getName().toLowerCase().contains(query)) {
                    arrayList.add(apps.get(i));
                }
            }
            filterResults.values = arrayList;
            filterResults.count = arrayList.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // publishResults runs on the UI thread, so swapping the shown list and notifying the
            // RecyclerView happen together here.
            AppListAdapter.this.visibleApps = (List) filterResults.values;
            AppListAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * The context is kept for formatting sizes and for showing toasts.
     */
    public AppListAdapter(Context context, List<AppInfo> list) {
        this.context = context;
        this.allApps = list;
        this.visibleApps = list;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new AppViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_backup, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder appViewHolder, int position) {
        appViewHolder.bind(this.visibleApps.get(position));
    }

    public int getVisibleCount() {
        return this.visibleApps.size();
    }

    public List<AppInfo> getVisibleApps() {
        return this.visibleApps;
    }

    public List<AppInfo> getAllApps() {
        return this.allApps;
    }

    /**
     * Collects selected apps from the visible list only, so an app that was selected and then
     * filtered out is not returned.
     */
    public List<AppInfo> getSelectedApps() {
        List<AppInfo> arrayList = new ArrayList<>();
        for (int i = 0; i < getVisibleCount(); i++) {
            if (this.visibleApps.get(i).isSelected()) {
                arrayList.add(this.visibleApps.get(i));
            }
        }
        return arrayList;
    }

    /**
     * Clears the flag only on visible apps; apps hidden by the filter stay selected.
     */
    public void deselectAll() {
        for (int i = 0; i < getVisibleCount(); i++) {
            this.visibleApps.get(i).setSelected(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Returns a new AppFilter on each call; the filter keeps no state of its own and reads
        // allApps through the adapter.
        return new AppFilter();
    }

    @Override
    public int getItemCount() {
        return this.visibleApps.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an id names a row slot, not an app, and it changes when
        // filtering moves apps.
        return position;
    }

    /**
     * Marks every visible app selected; apps hidden by the filter are untouched.
     */
    public void selectAll() {
        for (int i = 0; i < getVisibleCount(); i++) {
            this.visibleApps.get(i).setSelected(true);
        }
        notifyDataSetChanged();
    }
}
