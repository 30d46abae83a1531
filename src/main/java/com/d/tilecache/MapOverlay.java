/*
 * Base class for map overlays: every input hook returns false and onDraw does nothing until a
 * subclass overrides them, and draw forwards to onDraw. applyGravity places a drawable relative to
 * an anchor at (0,0).
 */
package com.d.tilecache;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;

public abstract class MapOverlay {
	
  String label = "";
  int sortOrder = 0;
  protected RedrawListener listener;
  protected OverlayMarker overlayMarker;
  protected OverlayTag overlayTag;

  public MapOverlay() {
  }

  /**
   * Sets the drawable's bounds in place and returns that same drawable, or returns null for a null
   * drawable.
   */
  public static Drawable applyGravity(Drawable drawable, int gravity) {
    Drawable result = null;
    if (drawable != null) {
      result = drawable;
      int width = drawable.getIntrinsicWidth();
      int height = drawable.getIntrinsicHeight();

      // Start centered, then apply at most three gravity flags.
      int left = -(width >> 1);
      int top = -(height >> 1);
      int right = left + width;
      int bottom = top + height;
      int passes = 0;
      // Each pass clears one flag, checked in the order 0x1, 0x2, 0x20, 0x10, 0x8, 0x4; bits
      // outside these six use up a pass with no effect. For example, a 40x60 drawable with 0x21:
      // pass one centers it horizontally (-20 to 20), and pass two puts it above the anchor (top
      // -60, bottom 0).
      while ((gravity != 0) && (passes < 3)) {
        passes++;
        if ((gravity & 0x1) > 0) {
          left = -(width >> 1);
          gravity ^= 0x1;
          right = left + width;
        } else if ((gravity & 0x2) > 0) {
          top = -(height >> 1);
          gravity ^= 0x2;
          bottom = top + height;
        } else if ((gravity & 0x20) > 0) {
          gravity ^= 0x20;
          top = -height;
          bottom = 0;
        } else if ((gravity & 0x10) > 0) {
          gravity ^= 0x10;
          top = 0;
          bottom = height;
        } else if ((gravity & 0x8) > 0) {
          gravity ^= 0x8;
          left = -width;
          right = 0;
        } else if ((gravity & 0x4) > 0) {
          gravity ^= 0x4;
          left = 0;
          right = width;
        }
      }
      result.setBounds(left, top, right, bottom);
    }
    return result;
  }

  public final void setListener(RedrawListener listener) {
    this.listener = listener;
  }

  public void onDraw(Canvas canvas, MapView mapView, boolean shadow) {
  }

  public final boolean draw(Canvas canvas, MapView aMapView, boolean shadow) {
    onDraw(canvas, aMapView, shadow);
    // Always returns false, whatever onDraw does.
    return false;
  }

  public boolean onKeyDown(int keyCode, KeyEvent event, MapView mapView) {
    return false;
  }

  public boolean onLongPress(GeoPoint geoPoint, MapView mapView) {
    return false;
  }

  public boolean onTap(MotionEvent event, MapView mapView) {
    return false;
  }

  public boolean onTouchEvent(MotionEvent event, MapView mapView) {
    return false;
  }

  public void onDetach() {
  }

}
