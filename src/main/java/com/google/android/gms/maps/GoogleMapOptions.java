/*
 * Carries map setup choices as nullable Booleans, a map type and a camera position, and can be
 * sent through a Parcel. Writing goes through GoogleMapOptionsCreator.writeOptionsToParcel.
 * Reading goes through the creator's readFromParcel, which calls the package-private constructor
 * with each flag as a byte. ByteBooleanConverter turns those bytes into Booleans here, and the
 * creator turns them back into bytes on write.
 */
package com.google.android.gms.maps;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.maps.internal.ByteBooleanConverter;
import com.google.android.gms.maps.model.CameraPosition;

public final class GoogleMapOptions implements SafeParcelable
{
  public static final GoogleMapOptionsCreator CREATOR = new GoogleMapOptionsCreator();
  /**
   * Written as parcel field 1. The public constructor sets it to 1; otherwise it is whatever the
   * parcel held, or 0 if field 1 was absent.
   */
  final int version;
  /**
   * Each Boolean field starts as null when the object is built with the public constructor.
   */
  Boolean zOrderOnTop;
  Boolean useViewLifecycle;
  Boolean compassEnabled;
  Boolean rotateGesturesEnabled;
  /**
   * Starts at -1 for a new instance, but readFromParcel passes 0 when the parcel has no field 4.
   */
  int mapType = -1;
  CameraPosition camera;
  Boolean zoomControlsEnabled;
  Boolean zoomGesturesEnabled;
  Boolean tiltGesturesEnabled;
  Boolean scrollGesturesEnabled;
  Boolean mapToolbarEnabled;
  Boolean ambientEnabled;
  Boolean liteMode;
  
  public GoogleMapOptions()
  {
    this.version = 1;
  }
  
  /**
   * Called only by readFromParcel; the order of its arguments must match that call exactly.
   */
  GoogleMapOptions(int version, byte compassEnabled, byte rotateGesturesEnabled, int mapType, CameraPosition camera, byte zoomControlsEnabled, byte zoomGesturesEnabled, byte tiltGesturesEnabled, byte scrollGesturesEnabled, byte mapToolbarEnabled, byte ambientEnabled, byte liteMode, byte useViewLifecycle, byte zOrderOnTop)
  {
    this.version = version;
    this.compassEnabled = ByteBooleanConverter.toBoolean(compassEnabled);
    this.rotateGesturesEnabled = ByteBooleanConverter.toBoolean(rotateGesturesEnabled);
    this.mapType = mapType;
    this.camera = camera;
    this.zoomControlsEnabled = ByteBooleanConverter.toBoolean(zoomControlsEnabled);
    this.zoomGesturesEnabled = ByteBooleanConverter.toBoolean(zoomGesturesEnabled);
    this.tiltGesturesEnabled = ByteBooleanConverter.toBoolean(tiltGesturesEnabled);
    this.scrollGesturesEnabled = ByteBooleanConverter.toBoolean(scrollGesturesEnabled);
    this.mapToolbarEnabled = ByteBooleanConverter.toBoolean(mapToolbarEnabled);
    this.ambientEnabled = ByteBooleanConverter.toBoolean(ambientEnabled);
    this.liteMode = ByteBooleanConverter.toBoolean(liteMode);
    this.useViewLifecycle = ByteBooleanConverter.toBoolean(useViewLifecycle);
    this.zOrderOnTop = ByteBooleanConverter.toBoolean(zOrderOnTop);
  }
  
  @Override
  public final int describeContents()
  {
    // Returns 0, declaring no special contents such as file descriptors in the parcel.
    return 0;
  }
  
  @Override
  public final void writeToParcel(Parcel parcel, int flags)
  {
    GoogleMapOptionsCreator.writeOptionsToParcel(this, parcel, flags);
  }

}
