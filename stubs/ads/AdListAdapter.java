package ads;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for an ad SDK's list adapter, which would place ads between the app's own rows. It
 * serves no ads: the list shows the app's adapter alone, so list positions are the app's own.
 */
public class AdListAdapter {
    private final RecyclerView list;
    private final RecyclerView.Adapter<?> adapter;

    public AdListAdapter(RecyclerView list, RecyclerView.Adapter<?> adapter) {
        this.list = list;
        this.adapter = adapter;
        list.setAdapter(adapter);
    }

    /**
     * The row view shown at that position, or null when no row is laid out there.
     */
    public View getItemView(int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Rebinds every row.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}
