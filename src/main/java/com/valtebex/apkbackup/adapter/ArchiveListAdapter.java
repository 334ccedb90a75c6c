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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.apkbackup.appbackup.apkexport.appbackuprestore.R;
import com.valtebex.apkbackup.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for the restore list of archived APK files, with search filtering and row
 * selection.
 */
public class ArchiveListAdapter extends RecyclerView.Adapter<ArchiveListAdapter.ViewHolder> implements Filterable {
    /**
     * allItems is the unfiltered source every search runs against. visibleItems is replaced by
     * each filter result, but both lists hold the same AppInfo objects, so a selection flag set on
     * a visible row also shows in allItems.
     */
    private List<AppInfo> allItems = null; //used for filters, no set for visible items
    private List<AppInfo> visibleItems = null;
    private Context context = null;


    /**
     * Both colours are resolved once here, not on every bind.
     */
    private int installedColor;
    private int oldColor;


    /**
     * @param context the activity context
     * @param items list of items to populate the rows
     */
    public ArchiveListAdapter(Context context, List<AppInfo> items) {
        // Both fields start as the caller's own list object, so changes the caller makes to it
        // show in both until the first filter result replaces visibleItems.
        this.context = context;
        allItems = items;
        this.visibleItems = items;
        this.installedColor = ContextCompat.getColor(context, R.color.green);
        this.oldColor = ContextCompat.getColor(context, R.color.error_stroke_color);
    }

    /**
     * Returns number of rows with search filters applied
     * @return number of visible rows
     */
    public int getVisibleCount(){
        // Counts only rows matching the last search; the selection helpers below use this range,
        // so rows hidden by a search keep their selection state.
        return this.visibleItems.size();
    }

    /**
     * This is the live list. After a search it is the filter's own list, so adding or removing
     * items here does not reach allItems.
     */
    public List<AppInfo> getVisibleItems(){
        return this.visibleItems;
    }

    /**
     * Returns all rows without filters applied
     * @return all rows regardless of filters
     */
    public List<AppInfo> getAllItems() {
        // This is the live source list that every later search reads.
        return this.allItems;
    }

    /**
     * Returns a list of selected items
     * @return list of items that are selected
     */
    public List<AppInfo> getSelectedItems(){
        // A selected row that the current search hides is left out of the result.
        List<AppInfo> items = new ArrayList<>();
        for(int i = 0; i < getVisibleCount(); i++){
            if( visibleItems.get(i).isSelected() )
                items.add(visibleItems.get(i));
        }
        return items;
    }


    /**
     * Clears all currently selected items
     */
    public void deselectAll(){
        // Only visible rows are cleared; notifyDataSetChanged rebinds them so the check marks
        // match the flags.
        for (int i = 0; i < getVisibleCount(); i++) {
            this.visibleItems.get(i).setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns a filter object
     * @return a filter object that looks for search results
     */
    @Override
    public Filter getFilter() {
        return new AppFilter();
    }

    /**
     * The size of the list to display
     * @return number of visible items in the list
     */
    @Override
    public int getItemCount() {
        // Same count as getVisibleCount, so positions always index visibleItems.
        return visibleItems.size();
    }

    /**
     * @param position index in list of item
     * @return index in list of item
     */
    @Override
    public long getItemId(int position) {
        // The id is the row position, so it changes whenever a search shrinks or reorders the
        // list.
        return position;
    }

    /**
     * Sets all rows to selected state
     */
    public void selectAll(){
        // Same scope as deselectAll: rows hidden by a search are not selected.
        for (int i = 0; i < getVisibleCount(); i++) {
            this.visibleItems.get(i).setSelected(true);
        }
        notifyDataSetChanged();
    }

    @Override
    public ArchiveListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, since RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_backup, parent, false);
        return new ArchiveListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ArchiveListAdapter.ViewHolder holder, int position) {
        // bind sets the name, date, size, icon, status and selection views on each call, so a
        // recycled holder does not keep the previous row's values for them.
        holder.bind(this.visibleItems.get(position));
    }

    /**
     * Used to run a search on a separate thread - will update the visibleItems list with search results
     */
    private class AppFilter extends Filter {

        /**
         * Runs on a worker thread; visibleItems is only replaced later in publishResults on the UI
         * thread.
         */
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            // Case-insensitive substring match on the app name, e.g. "cam" matches "Camera". An
            // empty term matches every item.
            String searchTerm = prefix.toString().toLowerCase();
            FilterResults results = new FilterResults();
            // Each search starts from allItems, not from the last result, so shortening the term
            // widens the list again.
            List<AppInfo> items = allItems;
            // Sized for the case where every item matches.
            List<AppInfo> foundItems = new ArrayList<>(items.size());
            for(int i = 0; i < items.size(); i++){
                if( items.get(i).getName().toLowerCase().contains(searchTerm) ){
                    foundItems.add(items.get(i));
                }
            }

            results.values = foundItems;
            // publishResults reads only values; count is filled for completeness.
            results.count = foundItems.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // The whole list is redrawn because the result can differ from the previous one in any
            // position.
            visibleItems = (List<AppInfo>)filterResults.values;
            notifyDataSetChanged();
        }
    }



    /**
     * Used for each row that needs to be displayed. Saves the below properties of each item,
     * updates on view scroll via recycler view
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The item from the last bind, read by onClick; null until the first bind.
         */
        AppInfo app = null;
        TextView nameView;
        TextView versionView;
        TextView sizeView;
        ImageView iconView;
        TextView archivedView;
        View leftLineView;
        TextView dateView;
        LottieAnimationView checkView;
        View placeholderView;

        ViewHolder(View appView) {
            super(appView);
            // The holder is its own click listener, so a tap is handled with the item from the
            // latest bind.
            appView.setOnClickListener(this);
            this.nameView = appView.findViewById(R.id.name);
            this.versionView = appView.findViewById(R.id.version);
            this.sizeView = appView.findViewById(R.id.size);
            this.iconView = appView.findViewById(R.id.image);
            this.archivedView = appView.findViewById(R.id.archived);
            // Placeholder text; bind replaces it for matched apps and hides the label otherwise.
            this.archivedView.setText(R.string.installed);
            this.checkView = appView.findViewById(R.id.lottieCheck);
            // Lottie leaves merge paths off by default; they are turned on here for the check
            // animation.
            this.checkView.setRenderMode(RenderMode.HARDWARE);
            this.checkView.enableMergePathsForKitKatAndAbove(true);
            this.placeholderView = appView.findViewById(R.id.placeholderImage);
            this.dateView = appView.findViewById(R.id.date);

            this.leftLineView = appView.findViewById(R.id.leftLine);
        }

        void bind(AppInfo app) {
            this.app = app;
            this.nameView.setText(app.getName());

            this.dateView.setText(app.getDate());
            // A "v" is added only when missing: "1.2" becomes "v1.2", while "v1.2" and "V1.2" stay
            // as they are.
            String versionName = app.getVersionName();
            if (versionName != null && versionName.length() > 0) {
                if(! Character.toString(versionName.charAt(0)).equalsIgnoreCase("v"))
                    versionName = "v"+versionName;
                this.versionView.setText(versionName);
            } else {
                this.versionView.setText("");
            }
            // getSize reads the file length from disk on every bind, and a missing file shows as 0
            // bytes.
            this.sizeView.setText(Formatter.formatFileSize(context, app.getSize()));

            this.iconView.setImageDrawable(app.getIcon());

            // For archived entries, matched means the package is installed with a launchable
            // activity, and old means the installed version code is higher than the archive's.
            if(app.isMatched()){
                if(app.isOld()) {
                    archivedView.setText(R.string.isOld);
                    archivedView.setTextColor( oldColor);
                }else{
                    archivedView.setText(R.string.installed);
                    archivedView.setTextColor( installedColor);
                }
                archivedView.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the label's space, so rows keep the same
                // layout.
                archivedView.setVisibility(View.INVISIBLE);
            }

            if(app.isSelected()){
                placeholderView.setVisibility(View.INVISIBLE);
                checkView.setVisibility(View.VISIBLE);
                // Progress 1 shows the finished check without replaying the animation on rebind;
                // the tap handler plays it.
                checkView.setProgress(1f);
                leftLineView.setVisibility(View.VISIBLE);
            }else{
                placeholderView.setVisibility(View.VISIBLE);
                checkView.setVisibility(View.INVISIBLE);
                checkView.setProgress(0f);
                leftLineView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(final View appView) {
            // Null only before the first bind.
            if (this.app != null) {
                // A tap shows only a toast; it does not change the selection flag.
                Toast.makeText(context, "Clicked on " + this.app.getName(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
