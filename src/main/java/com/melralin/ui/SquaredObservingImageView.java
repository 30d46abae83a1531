/*
 * An ObservingImageView measured as a square: the width from its spec is reused as the height, and
 * the height spec is ignored.
 */
package com.melralin.ui;

import android.content.Context;
import android.util.AttributeSet;

public class SquaredObservingImageView extends ObservingImageView {

  public SquaredObservingImageView(Context context) {
    super(context);
  }

  public SquaredObservingImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SquaredObservingImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Example: an exact width of 300 gives 300 by 300.
    int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
    setMeasuredDimension(width, width);
  }
}
