/*
 * One drawer row: its position, key, title and icon resources, and a selected flag that starts
 * false and seeds the row's splat when first bound.
 */
package com.melralin.bali.ui.main.drawer;

public final class DrawerItem
{
	final DrawerAdapter drawerAdapter;
	final int position;
	public final int key;
	final int titleRes;
	final int iconRes;
	boolean selected;

	public DrawerItem(final DrawerAdapter drawerAdapter, final int position, final int key, final int titleRes, final int iconRes)
	{
		this.drawerAdapter = drawerAdapter;
		this.position = position;
		this.key = key;
		this.titleRes = titleRes;
		this.iconRes = iconRes;
		this.selected = false;
	}
}
