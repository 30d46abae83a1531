package com.melralin.ui.chats;

/**
 * A selectable item delegate interface to support selection state for an item view.
 */
public interface SelectableItemDelegate<T> extends ItemDelegate<T>
{
    /**
     * Sets the selected state for this selectable item view.
     *
     * @param isSelected <code>true</code> if the view is currently selected.
     */
    void setSelected(boolean isSelected);
}
