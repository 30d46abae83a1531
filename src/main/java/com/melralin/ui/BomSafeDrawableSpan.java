package com.melralin.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/**
 * A drawable span scaled to a given height that skips drawing next to the
 * zero width no-break space (\uFEFF).
 */
public class BomSafeDrawableSpan extends DynamicDrawableSpan {
	private final Drawable drawable;

	/**
	 * The drawable is scaled to the given height with its aspect ratio kept. For example, an
	 * intrinsic size of 32x24 at a desired height of 48 gives bounds of 64x48.
	 */
	public BomSafeDrawableSpan(final Drawable drawable, final float desiredHeightPx) {
		super(0);
		this.drawable = drawable;
		this.drawable.setBounds(0, 0, (int)(desiredHeightPx / this.drawable.getIntrinsicHeight() * this.drawable.getIntrinsicWidth()), (int)desiredHeightPx);
	}
	
    @Override
    public Drawable getDrawable() {
        return drawable;
    }
    
    /**
     * Draws the span only if neither its first character nor the following one is \uFEFF and a
     * following character exists.
     */
    @Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		// Check if this starts with \uFEFF
		if (text.charAt(start) == 65279) {
			// This is the BOM do not forward it
			return;
		} else if (start + 1 < text.length()) {
			// Check if the next char is \uFEFF
			if (text.charAt(start + 1) == 65279) {
				return;
			}
		} else {
			// No following char
			return;
		}
    	super.draw(canvas, text, start, end, x, top, y, bottom, paint);
    	
    }
}
