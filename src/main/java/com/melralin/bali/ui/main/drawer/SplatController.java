/*
 * Wraps one SplatableImageView so the adapter and splat monitor can switch its splat on or off; a
 * null view makes setSplat do nothing.
 */
package com.melralin.bali.ui.main.drawer;

import com.melralin.bali.ui.main.customControls.SplatableImageView;

final class SplatController
{
	final DrawerAdapter drawerAdapter;
	private SplatableImageView splatImage;

	SplatController(final DrawerAdapter drawerAdapter, SplatableImageView splatView)
	{
		this.drawerAdapter = drawerAdapter;
		splatImage = splatView;
	}

	public void setSplat(boolean enabled)
	{
		if(splatImage != null)
		{
			splatImage.setSplat(enabled);
		}
	}
}
