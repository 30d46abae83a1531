package com.melralin.ui.activities;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.ChannelCategory;
import com.melralin.model.ChannelSubCategory;

/**
 * The checkbox should be only checked for the selected list item.
 */
final class ListItemCheckUpdater extends ObservableMonitor {
    final SubCategoryAdapter parent;
    final ListItemViewHolder holder;
    final ChannelSubCategory item;

    ListItemCheckUpdater(SubCategoryAdapter parent, ListItemViewHolder holder, ChannelSubCategory item) {
        super((byte) 0);
        this.parent = parent;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void evaluate() throws ObservableException {
        // A negative selectedSubCategory means nothing is selected, so every row is unchecked.
        // Otherwise the selected item is looked up by category and item position, and only the row
        // whose item equals it is checked.
        if (parent.activity.selectedSubCategory >= 0) {
            ChannelCategory categoryForItem = parent.activity.storage.getChannelCategories().getValue()
                    .get(parent.activity.selectedCategory);
            ChannelSubCategory selectedItem =
                    parent.activity.storage.getChannelSubCategories(categoryForItem.id).getValue()
                            .get(parent.activity.selectedSubCategory);
            holder.checkBox.setChecked(
                    parent.activity.selectedSubCategory >= 0 && item.equals(selectedItem)
            );
        } else {
            holder.checkBox.setChecked(false);
        }
    }
}
