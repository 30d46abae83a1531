/*
 * Draggable view that draws nothing and marks where a call's picture-in-picture video sits,
 * reporting that place to a render viewport. Dragging stores a clamped left and top, which layout
 * then uses instead of the parent's position. After each layout the on-screen position and size
 * become fractions of windowView's size, sent to the viewport only when they change. The size
 * comes from the pip resources, swapped by orientation and divided by 1.5 in small mode.
 * setViewport must run once the view has a parent.
 */
package com.melralin.ui.voice;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.View;

import com.melralin.R;
import com.brarovia.bbm.BbmPlatformVideo;

public class PictureInPictureView extends View implements View.OnDragListener
{
    public PictureInPictureView(final Context context, final AttributeSet set) {
        super(context, set);
        // -1 in viewLeft and viewTop means not yet dragged, so layout keeps the parent's
        // coordinates; -1 fractions mark that nothing has been sent, so the first layout with a
        // viewport normally pushes its position.
        this.viewTop = -1;
        this.viewLeft = -1;
        this.lastXFraction = -1.0f;
        this.lastYFraction = -1.0f;
        this.lastWidthFraction = -1.0f;
        this.lastHeightFraction = -1.0f;
        this.orientation = this.getResources().getConfiguration().orientation;
        this.gestureDetector = new GestureDetector(context, new DragGestureListener(this));
        this.setOnTouchListener(new PictureTouchListener(this));
    }

    @Override
    public boolean onDrag(final View view, final DragEvent dragEvent) {
        // The finger's offset inside the view is kept so the view
        // does not jump under the finger.
        if (dragEvent.getAction() == DragEvent.ACTION_DRAG_STARTED) {
            this.dragOffsetX = (int)dragEvent.getX() - this.getLeft();
            this.dragOffsetY = (int)dragEvent.getY() - this.getTop();
            this.dragging = true;
        }
        // Left is clamped between 0 and the parent's inner width minus this view's width; e.g. a
        // 1080-wide parent without padding and a 300-wide view cap it at 780, so x=900 with offset
        // 50 gives 780. Top lies between the toolbar's bottom and the parent's bottom less padding
        // and this view's height.
        if (dragEvent.getAction() == DragEvent.ACTION_DRAG_LOCATION) {
            final View view2 = (View)this.getParent();
            final int maxLeft = view2.getMeasuredWidth() - view2.getPaddingRight() - view2.getPaddingLeft() - this.getMeasuredWidth();
            this.viewLeft = Math.min((int)dragEvent.getX() - this.dragOffsetX, maxLeft);
            // Applied last, so 0 wins when the parent is narrower than this view.
            this.viewLeft = Math.max(this.viewLeft, 0);
            final int maxTop = view2.getBottom() - view2.getPaddingBottom() - this.getMeasuredHeight();
            this.viewTop = Math.min((int)dragEvent.getY() - this.dragOffsetY, maxTop);
            // Needs toolbarView, set in setViewport; applied last, so the toolbar bottom wins when
            // the parent is too short for both bounds.
            this.viewTop = Math.max(this.viewTop, this.toolbarView.getBottom());
            // The view is moved by layout, which reads viewLeft and viewTop, not by this handler.
            this.requestLayout();
        }
        if (dragEvent.getAction() == DragEvent.ACTION_DRAG_ENDED) {
            this.dragging = false;
        }
        // Returning true keeps this view receiving the rest of the drag's events.
        return true;
    }

    /**
     * Once dragged, the parent's requested bounds are ignored and the view is placed at
     * viewLeft/viewTop, keeping the width and height of its previous layout.
     */
    @Override
    public void layout(int n, int n2, int width, int height) {
        if (this.viewLeft != -1) {
            n = this.viewLeft;
            n2 = this.viewTop;
            width = n + this.getWidth();
            height = n2 + this.getHeight();
        }
        super.layout(n, n2, width, height);
        // Sends updates only with a viewport, a window view and a non-zero measured window size,
        // which also keeps the divisions below from dividing by zero.
        if (this.renderViewport != null && this.windowView != null && this.getWindowHeight() > 0 && this.getWindowWidth() > 0) {
            final int[] array = new int[2];
            this.getLocationOnScreen(array);
            // Screen position and size become fractions of the window view; e.g. y=480 in a window
            // 1920 high gives 0.25.
            final float lastYFraction = array[1] / (float)this.getWindowHeight();
            final float lastXFraction = array[0] / (float)this.getWindowWidth();
            final float lastHeightFraction = this.getMeasuredHeight() / (float)this.getWindowHeight();
            final float lastWidthFraction = this.getMeasuredWidth() / (float)this.getWindowWidth();
            // Only changed fractions are sent, so relayouts that neither move nor resize the view
            // make no viewport call.
            if (lastYFraction != this.lastYFraction || lastXFraction != this.lastXFraction || lastHeightFraction != this.lastHeightFraction || lastWidthFraction != this.lastWidthFraction) {
                this.lastHeightFraction = lastHeightFraction;
                this.lastWidthFraction = lastWidthFraction;
                this.lastXFraction = lastXFraction;
                this.lastYFraction = lastYFraction;
                this.renderViewport.setPositionAndSize(lastXFraction, lastYFraction, lastWidthFraction, lastHeightFraction, 1);
            }
        }
    }

    /**
     * Draws nothing; the view only reserves space and takes touches.
     */
    @Override
    protected void onDraw(final Canvas canvas) {
    }

    @Override
    public void onMeasure(final int measureSpec, final int measureSpec2) {
        // While the size animation runs, standard View measuring is used instead of the fixed pip
        // size.
        if (this.sizeAnimator == null || !this.sizeAnimator.isRunning()) {
            View.MeasureSpec.getSize(measureSpec);
            View.MeasureSpec.getSize(measureSpec2);
            int dimensionPixelSize;
            // 2 is Configuration.ORIENTATION_LANDSCAPE, where the resources swap: the width comes
            // from video_pip_height and the height from video_pip_width.
            if (this.orientation == 2) {
                dimensionPixelSize = this.getResources().getDimensionPixelSize(R.dimen.video_pip_height);
            }
            else {
                dimensionPixelSize = this.getResources().getDimensionPixelSize(R.dimen.video_pip_width);
            }
            int n = dimensionPixelSize;
            // Small mode divides by 1.5 and truncates, e.g. 300 px becomes 200.
            if (this.smallSize) {
                n = (int)(dimensionPixelSize / 1.5f);
            }
            this.setMeasuredDimension(n, this.getPipDimension(this.smallSize));
        }
        else {
            super.onMeasure(measureSpec, measureSpec2);
        }
    }

    /**
     * Returns the height for the current orientation, mirroring onMeasure's width choice with the
     * other resource and the same 1.5 reduction.
     */
    private int getPipDimension(final boolean small) {
        int dimensionPixelSize;
        if (this.orientation == 2) {
            dimensionPixelSize = this.getResources().getDimensionPixelSize(R.dimen.video_pip_width);
        }
        else {
            dimensionPixelSize = this.getResources().getDimensionPixelSize(R.dimen.video_pip_height);
        }
        return small ? (int)(dimensionPixelSize / 1.5f) : dimensionPixelSize;
    }

    /**
     * Acts only on a real change. A dragged position is rescaled as if the window's sides swapped:
     * a left of 540 in a window 1080 wide and 1920 high becomes 960. Cancelling the size animation
     * lets onMeasure return to the fixed size for the new orientation.
     */
    public void setOrientation(final int orientation) {
        if (this.orientation != orientation) {
            this.orientation = orientation;
            if (this.viewLeft != -1) {
                this.viewLeft = (int)((float)this.viewLeft / this.getWindowWidth() * this.getWindowHeight());
                this.viewTop = (int)((float)this.viewTop / this.getWindowHeight() * this.getWindowWidth());
            }
            if (this.sizeAnimator != null) {
                this.sizeAnimator.cancel();
            }
            this.requestLayout();
        }
    }

    /**
     * smallSize is set first so the fixed measure after the animation uses the new size; the
     * height animates from the current measured height to the target, and SizeAnimationListener
     * gets the width-to-height ratio from before the change.
     */
    public void setSmallSize(final boolean smallSize) {
        this.smallSize = smallSize;
        final float aspect = this.getMeasuredWidth() / (float)this.getMeasuredHeight();
        new ValueAnimator();
        this.sizeAnimator = ValueAnimator.ofInt(this.getMeasuredHeight(), this.getPipDimension(this.smallSize));
        this.sizeAnimator.addUpdateListener(new SizeAnimationListener(this, aspect));
        this.sizeAnimator.start();
    }

    /**
     * Looks up call_toolbar_layout in the parent, so the view must already have a parent. A null
     * viewport hides the view and resets the sent fractions, so the next viewport receives the
     * position even if nothing moved.
     */
    public final void setViewport(final BbmPlatformVideo.RenderViewport renderViewport, final View windowView) {
        this.toolbarView = ((View)this.getParent()).findViewById(R.id.call_toolbar_layout);
        this.renderViewport = renderViewport;
        this.windowView = windowView;
        if (this.renderViewport != null) {
            this.setVisibility(View.VISIBLE);
            this.requestLayout();
        }
        else {
            this.lastWidthFraction = -1.0f;
            this.lastXFraction = -1.0f;
            this.lastYFraction = -1.0f;
            this.lastHeightFraction = -1.0f;
            this.setVisibility(View.GONE);
        }
    }

    /**
     * Zero without a window view, which layout treats as no viewport update.
     */
    private int getWindowHeight() {
        return this.windowView != null ? this.windowView.getMeasuredHeight() : 0;
    }

    private int getWindowWidth() {
        return this.windowView != null ? this.windowView.getMeasuredWidth() : 0;
    }

    boolean dragging;
    private int dragOffsetX;
    private int dragOffsetY;
    GestureDetector gestureDetector;
    private float lastHeightFraction;
    private float lastWidthFraction;
    private float lastXFraction;
    private float lastYFraction;
    private int orientation;
    public boolean smallSize;
    private ValueAnimator sizeAnimator;
    BbmPlatformVideo.RenderViewport renderViewport;
    private View toolbarView;
    /**
     * Dragged position in parent coordinates, or -1 before the first drag.
     */
    private int viewLeft;
    private int viewTop;
    private View windowView;
}
