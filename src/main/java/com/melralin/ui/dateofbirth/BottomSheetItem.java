/*
 * Data for one bottom-sheet row: string and drawable resource ids, plus the action its click runs.
 */
package com.melralin.ui.dateofbirth;

public final class BottomSheetItem
{

    int titleResId;
    int iconResId;
    public MenuAction action;

    public BottomSheetItem(int title, int icon, MenuAction itemAction)
    {
        titleResId = title;
        iconResId = icon;
        action = itemAction;
    }
}
