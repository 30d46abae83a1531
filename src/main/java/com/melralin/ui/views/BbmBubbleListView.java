/*
 * Adds pinch-to-zoom text scaling to a RecyclerView list. Every touch event goes to a
 * ScaleGestureDetector whose listener is a ScaleListener built with this view. setScaleFactor
 * clamps a requested factor to a range and publishes it through an ObservableValue, which callers
 * reach via getScaleFactor. The constructor derives that range from the minimum, default and
 * maximum font-size dimensions. While a pinch is in progress the view consumes the touch, so the
 * list does not scroll.
 */
package com.melralin.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.melralin.R;
import com.melralin.async.Observable;
import com.melralin.ui.messages.MessageViewHelper;
import com.melralin.util.ObservableValue;

public class BbmBubbleListView extends RecyclerView {

	/**
	 * Starts at 1.0, which stands for the default font size; setScaleFactor replaces it with a
	 * clamped value.
	 */
	final ObservableValue<Float> scaleValue = new ObservableValue<>(1.0f);
	final ScaleGestureDetector scaleDetector;
	private float minScale;
	private float maxScale;

	public BbmBubbleListView(Context context) {
		this(context, null);
	}

	public BbmBubbleListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BbmBubbleListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
        // With change animations off, an item that changes in place is rebound directly instead of
        // being cross-faded with a second view.
        RecyclerView.ItemAnimator animator = getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
		
		Resources resources = context.getResources();
		int defaultTextSize = resources.getDimensionPixelSize(R.dimen.fontSizeDefault);
		MessageViewHelper.setTextScale(defaultTextSize);
		// Both limits are ratios to the default size. For example, a 12px minimum and a 16px
		// default give minScale 0.75. The float casts keep the division from truncating to 0.
		minScale = (float)resources.getDimensionPixelSize(R.dimen.fontSizeMinimum) / (float)defaultTextSize;
		maxScale = (float)resources.getDimensionPixelSize(R.dimen.fontSizeMaximum) / (float)defaultTextSize;
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// The detector sees every event, even ones later passed to the list, so it can follow both
		// pointers through the whole gesture.
		scaleDetector.onTouchEvent(ev);

		if (scaleDetector.isInProgress()) {
			return true;
		}

		return super.onTouchEvent(ev);
	}

	/** Scrolls the list so the item at position is shown. */
	public void scrollToItem(int position) {
		scrollToPosition(position);
	}

	public ObservableValue<Float> getScaleFactor() {
		return scaleValue;
	}

	public void setScaleFactor(float scaleFactor) {
		// Example with a range of 0.75 to 1.5: a request of 2.0 stores 1.5, a request of 0.5
		// stores 0.75, and 1.2 is stored unchanged.
		float normalizedFactor = Math.max(minScale, Math.min(maxScale, scaleFactor));
		scaleValue.setValue(normalizedFactor);
	}
}
