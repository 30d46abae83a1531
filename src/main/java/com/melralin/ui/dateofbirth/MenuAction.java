/*
 * Single-method callback that a BottomSheetItem runs when its row is tapped.
 */
package com.melralin.ui.dateofbirth;

public interface MenuAction
{
    public abstract void execute();
}
