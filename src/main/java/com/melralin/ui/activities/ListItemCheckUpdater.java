package com.melralin.ui.activities;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.data.GroupItem;
import com.melralin.data.GroupsCategory;

/**
 * The checkbox should be only checked for the selected list item.
 */
final class ListItemCheckUpdater extends ObservableMonitor {
    final SubCategoryAdapter parent;
    final ListItemViewHolder holder;
    final GroupItem item;

    ListItemCheckUpdater(SubCategoryAdapter parent, ListItemViewHolder holder, GroupItem item) {
        super((byte) 0);
        this.parent = parent;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void evaluate() throws ObservableException {
        // A negative selectedItemPosition means nothing is selected, so every row is unchecked.
        // Otherwise the selected item is looked up by category and item position, and only the row
        // whose item equals it is checked.
        if (parent.activity.selectedItemPosition >= 0) {
            GroupsCategory categoryForItem = parent.activity.groupsModel.getCategories().getValue()
                    .get(parent.activity.selectedCategoryPosition);
            GroupItem selectedItem =
                    parent.activity.groupsModel.getCategoryItems(categoryForItem.id).getValue()
                            .get(parent.activity.selectedItemPosition);
            holder.checkBox.setChecked(
                    parent.activity.selectedItemPosition >= 0 && item.equals(selectedItem)
            );
        } else {
            holder.checkBox.setChecked(false);
        }
    }
}
