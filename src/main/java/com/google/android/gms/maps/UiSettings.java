/*
 * Holds the settings delegate that GoogleMap.getUiSettings wraps and caches.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.UiSettingsDelegate;

public final class UiSettings
{
	  public final UiSettingsDelegate delegate;
	  
	  UiSettings(UiSettingsDelegate delegate)
	  {
	    // Stored as given, with no null check in this constructor.
	    this.delegate = delegate;
	  }
}
