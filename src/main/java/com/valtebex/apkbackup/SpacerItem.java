package com.valtebex.apkbackup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Blank row of fixed height that can never be selected.
 */
public class SpacerItem extends ScreenItem<SpacerItem.SpacerViewHolder> {
    private int height;

    static class SpacerViewHolder extends DrawerAdapter.ItemViewHolder {
        public SpacerViewHolder(View view) {
            super(view);
        }
    }

    public SpacerItem(int height) {
        this.height = height;
    }

    @Override
    public SpacerViewHolder createViewHolder(ViewGroup viewGroup) {
        // For example, 8 dp at density 2.5 gives 20 px; fractions are
        // truncated, so 5 dp at 1.5 gives 7.
        Context context = viewGroup.getContext();
        View view = new View(context);
        // Height is given in dp and converted to pixels
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (this.height * context.getResources().getDisplayMetrics().density)));
        return new SpacerViewHolder(view);
    }

    /**
     * The spacer shows nothing, so binding has nothing to set.
     */
    @Override
    public void bindViewHolder(SpacerViewHolder spacerViewHolder) {
    }

    @Override
    public boolean isSelectable() {
        return false;
    }
}
