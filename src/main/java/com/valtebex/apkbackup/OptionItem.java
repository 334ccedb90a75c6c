/*
 * Drawer menu entry that shows an icon and a title and tints both by selection state.
 * createViewHolder inflates item_option and keeps its icon and title views in an OptionViewHolder.
 * bindViewHolder then copies in the title and drawable and picks the selected or unselected
 * colours from the inherited selected flag. Each of the four colour setters returns this, so calls
 * can be chained after the constructor.
 */
package com.valtebex.apkbackup;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.apkbackup.appbackup.apkexport.appbackuprestore.R;

public class OptionItem extends ScreenItem<OptionItem.OptionViewHolder> {
    private Drawable icon;
    private int selectedIconColor;
    private int selectedTextColor;
    private String title;
    private int unselectedIconColor;
    private int unselectedTextColor;

    static class OptionViewHolder extends DrawerAdapter.ItemViewHolder {
        private ImageView icon;
        private TextView title;

        public OptionViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.icon);
            this.title = view.findViewById(R.id.title);
        }
    }

    public OptionItem(Drawable icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    @Override
    public OptionViewHolder createViewHolder(ViewGroup viewGroup) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself; the
        // parent is still passed so its layout params apply.
        return new OptionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_option, viewGroup, false));
    }

    public OptionItem setUnselectedIconColor(int color) {
        this.unselectedIconColor = color;
        return this;
    }

    @Override
    public void bindViewHolder(OptionViewHolder optionViewHolder) {
        optionViewHolder.title.setText(this.title);
        optionViewHolder.icon.setImageDrawable(this.icon);
        // Text and icon colours come from the same selected flag, so both colours for a state must
        // be set before that state is bound.
        optionViewHolder.title.setTextColor(selected ? this.selectedTextColor : this.unselectedTextColor);
        optionViewHolder.icon.setColorFilter(selected ? this.selectedIconColor : this.unselectedIconColor);
    }

    public OptionItem setSelectedIconColor(int color) {
        this.selectedIconColor = color;
        return this;
    }

    public OptionItem setSelectedTextColor(int color) {
        this.selectedTextColor = color;
        return this;
    }

    public OptionItem setUnselectedTextColor(int color) {
        this.unselectedTextColor = color;
        return this;
    }
}
