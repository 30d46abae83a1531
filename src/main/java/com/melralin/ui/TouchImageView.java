/*
 * An image view that can be zoomed and panned through a matrix. init installs a scale detector and
 * a touch listener that work on the shared matrix, zoom and touch points, and it sets matrix
 * scaling. onMeasure fits the image to the view at zoom 1, centred, and records the fitted size.
 * fixTranslation uses that size times the zoom to keep the image within bounds.
 */
package com.melralin.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class TouchImageView extends ObservingImageView {
  int touchMode = 0;
  PointF lastPoint = new PointF();
  PointF startPoint = new PointF();
  float minZoom = 1f;
  float maxZoom = 3f;
  float currentZoom = 1f;

  ScaleGestureDetector scaleDetector;
  Matrix imageMatrix;
  Context context;
  /**
   * Size of the image as fitted at zoom 1, in view pixels.
   */
  protected float matchViewWidth;
  protected float matchViewHeight;
  int prevViewWidth;
  int prevViewHeight;
  int viewWidth;
  int viewHeight;
  /**
   * Reused buffer for the nine matrix values.
   */
  float[] matrixValues;

  public TouchImageView(Context context) {
    super(context);
    init(context);
  }

  public TouchImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  /**
   * Initialise the view.
   */
  private void init(Context context) {
    super.setClickable(true);
    this.context = context;
    scaleDetector = new ScaleGestureDetector(context, ScaleListener.newInstance(this));
    imageMatrix = new Matrix();
    matrixValues = new float[9];
    setImageMatrix(imageMatrix);
    setScaleType(ImageView.ScaleType.MATRIX);

    setOnTouchListener(new ImageTouchListener(this));
  }

  /**
   * Sets the max zoom magnitude.
   */
  public void setMaxZoom(float maxZoom) {
    this.maxZoom = maxZoom;
  }

  /**
   * Make sure image is not translatable beyond view limits.
   */
  final void fixTranslation() {
    imageMatrix.getValues(matrixValues);
    float transX = matrixValues[Matrix.MTRANS_X];
    float transY = matrixValues[Matrix.MTRANS_Y];

    // The content size is the fitted size scaled by the current zoom.
    float fixTransX = computeFixTranslation(transX, viewWidth, matchViewWidth * currentZoom);
    float fixTransY = computeFixTranslation(transY, viewHeight, matchViewHeight * currentZoom);

    if (fixTransX != 0 || fixTransY != 0) {
      imageMatrix.postTranslate(fixTransX, fixTransY);
    }
  }

  private static float computeFixTranslation(float currentTrans, float viewSize, float contentSize) {
    // Allowed range: a smaller image may sit anywhere inside the view, and a larger one must cover
    // it. Example: view 100, content 60 and translation 50 give a range of 0 to 40 and return -10;
    // content 150 and translation 10 give -50 to 0 and return -10.
    float minTrans, maxTrans;

    if (contentSize <= viewSize) {
      minTrans = 0;
      maxTrans = viewSize - contentSize;
    } else {
      minTrans = viewSize - contentSize;
      maxTrans = 0;
    }

    if (currentTrans < minTrans)
      return -currentTrans + minTrans;
    if (currentTrans > maxTrans)
      return -currentTrans + maxTrans;
    return 0;
  }

  static float clampTranslation(float delta, float viewSize, float contentSize) {
    // Drags are dropped when the content fits; for example, content 80 in a view of 100 turns a
    // delta of 15 into 0.
    if (contentSize <= viewSize) {
      delta = 0;
    }
    return delta;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
    viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);

    // Rescales image on rotation
    if (prevViewHeight == viewWidth && prevViewHeight == viewHeight || viewWidth == 0 || viewHeight == 0)
      return;
    prevViewHeight = viewHeight;
    prevViewWidth = viewWidth;

    // Refits only at zoom 1, so a zoomed image keeps its matrix.
    if (currentZoom == 1) {
      Drawable drawable = getDrawable();
      if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0)
        return;

      int bmWidth = drawable.getIntrinsicWidth();
      int bmHeight = drawable.getIntrinsicHeight();

      float scaleX = (float) viewWidth / (float) bmWidth;
      float scaleY = (float) viewHeight / (float) bmHeight;
      // Example: a view of 400 by 300 and an image of 800 by 400 give scales 0.5 and 0.75 and a
      // factor of 0.5. That makes a 400 by 200 image with 100 spare rows, a shift of 50 down, and
      // a fitted size of 400 by 200.
      float scaleFactor = Math.min(scaleX, scaleY);
      imageMatrix.setScale(scaleFactor, scaleFactor);

      float redundantYSpace = (float) viewHeight - (scaleFactor * (float) bmHeight);
      float redundantXSpace = (float) viewWidth - (scaleFactor * (float) bmWidth);
      float redundantYSpaceHalf = redundantYSpace / 2;
      float redundantXSpaceHalf = redundantXSpace / 2;
      imageMatrix.postTranslate(redundantXSpaceHalf, redundantYSpaceHalf);

      matchViewWidth = viewWidth - 2 * redundantXSpaceHalf;
      matchViewHeight = viewHeight - 2 * redundantYSpaceHalf;
      setImageMatrix(imageMatrix);
    }
    // Clamps the translation to the new view size on every pass that gets this far.
    fixTranslation();
  }
}
