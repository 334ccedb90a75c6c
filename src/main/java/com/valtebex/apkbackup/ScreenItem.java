package com.valtebex.apkbackup;

import android.view.ViewGroup;

/**
 * One row of the drawer list: it makes and binds its own view holder. DrawerAdapter sets selected.
 */
public abstract class ScreenItem<T extends DrawerAdapter.ItemViewHolder> {
    protected boolean selected;

    public abstract T createViewHolder(ViewGroup viewGroup);

    public abstract void bindViewHolder(T holder);

    /**
     * A row that returns false ignores taps in DrawerAdapter.setSelected and never becomes
     * selected.
     */
    public boolean isSelectable() {
        return true;
    }
}
