/*
 * Holds Street View panorama settings that are carried across a Parcel. The public constructor
 * sets version 1 and leaves the other fields at their initial values, while the package
 * constructor takes every value as an argument. writeToParcel passes the whole object to
 * StreetViewPanoramaOptionsCreator, so the parcel layout is kept in that class.
 */
package com.google.android.gms.maps;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.maps.internal.ByteBooleanConverter;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

/**
 * Street View settings for parceling. Four display and gesture flags default to true, while
 * useViewLifecycle and radius start as null.
 */
public final class StreetViewPanoramaOptions implements SafeParcelable
{
	  /**
	   * Named CREATOR so that Android's Parcelable mechanism can find it and rebuild instances.
	   */
	  public static final StreetViewPanoramaOptionsCreator CREATOR = new StreetViewPanoramaOptionsCreator();
	  /**
	   * Always 1 from the public constructor; the parcel constructor stores whatever version it is
	   * given.
	   */
	  final int version;
	  StreetViewPanoramaCamera camera;
	  String panoId;
	  LatLng position;
	  Integer radius;
	  Boolean streetNamesEnabled = Boolean.valueOf(true);
	  Boolean useViewLifecycle;
	  Boolean userNavigationEnabled = Boolean.valueOf(true);
	  Boolean zoomGesturesEnabled = Boolean.valueOf(true);
	  Boolean panningGesturesEnabled = Boolean.valueOf(true);
	  
	  public StreetViewPanoramaOptions()
	  {
	    this.version = 1;
	  }
	  
	  /**
	   * Parcel-side constructor. The byte flags overwrite the true defaults outright, so the field
	   * initializers have no effect on objects built here.
	   */
	  StreetViewPanoramaOptions(int version, StreetViewPanoramaCamera camera, String panoId, LatLng position, Integer radius, byte streetNamesEnabled, byte userNavigationEnabled, byte zoomGesturesEnabled, byte panningGesturesEnabled, byte useViewLifecycle)
	  {
	    this.version = version;
	    this.camera = camera;
	    this.position = position;
	    // Stored as given, so a null radius stays null.
	    this.radius = radius;
	    this.panoId = panoId;
	    this.streetNamesEnabled = ByteBooleanConverter.toBoolean(streetNamesEnabled);
	    this.userNavigationEnabled = ByteBooleanConverter.toBoolean(userNavigationEnabled);
	    this.zoomGesturesEnabled = ByteBooleanConverter.toBoolean(zoomGesturesEnabled);
	    this.panningGesturesEnabled = ByteBooleanConverter.toBoolean(panningGesturesEnabled);
	    this.useViewLifecycle = ByteBooleanConverter.toBoolean(useViewLifecycle);
	  }
	  
	  @Override
	  public final int describeContents()
	  {
	    // 0 means the parcel contents are not flagged as holding special objects such as file
	    // descriptors.
	    return 0;
	  }
	  
	  @Override
	  public final void writeToParcel(Parcel parcel, int flags)
	  {
	    // Field ids written by the creator must match what its reader expects.
	    StreetViewPanoramaOptionsCreator.writeToParcel(this, parcel, flags);
	  }
	  
}
