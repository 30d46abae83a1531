/*
 * Draws a round button: a filled circle with an optional drop shadow and outline, plus a centered
 * bitmap icon. Styling comes from XML attributes in the two-argument constructor or from the
 * setters. onSizeChanged builds the paints and shadow from the final size and onDraw uses them, so
 * only the bitmap can be drawn before the first size change. Touches dim the view while it is
 * pressed, and setButtonSelected switches the fill between color and selectedColor.
 */
package com.melralin.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.melralin.Attrs;

public class FloatingActionButton extends View {
    private Paint paint;
    private Paint bitmapPaint;
    private Context context;
    private boolean fillEnabled = false;
    private int color = Color.TRANSPARENT;
    private Bitmap bitmap;

    private boolean shadowOffsetEnabled = true;
    private boolean shadowEnabled;

    private int shadowColor = Color.TRANSPARENT;
    private int selectedColor;
    
    private boolean selected;
    private boolean strokeEnabled;
    private int strokeColor;
    private float strokeWidth;

    final static OvershootInterpolator overshootInterpolator = new OvershootInterpolator();
    final static AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    
    public FloatingActionButton(Context context) {
        super(context);
        this.context = context;

        applyColor(0xFFFFFFFF);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Attributes are read by fixed index into Attrs.FloatingActionButton, so these numbers
        // must match that array's order; the finally block recycles the TypedArray even if a read
        // throws.
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Attrs.FloatingActionButton, 0, 0);
        try {
        	shadowEnabled  = a.getBoolean(12, true);

        	color = a.getColor(6, 0xFFFFFFFF);
            // The defaults for selectedColor and strokeColor reuse the fill color read just above,
            // so that read must come first.
            selectedColor = a.getColor(7, color);
            
            shadowOffsetEnabled = a.getBoolean(14, true);
            shadowColor = a.getColor(13, Color.argb(100, 0, 0, 0));

            strokeEnabled = a.getBoolean(9, false);
            strokeColor = a.getColor(10,  color);
            strokeWidth = a.getDimension(11, 0);
            
            // d must be a BitmapDrawable, because setFloatingActionButtonDrawable casts it.
            Drawable d = a.getDrawable(8);
            applyColor(color);
            if (d != null)
                setFloatingActionButtonDrawable(d);
        } finally {
            a.recycle();
        }
    }

    public void setFloatingActionButtonColor(int color) {
       applyColor(color);
       invalidate();
    }

    public void setFloatingActionButtonDrawable(Drawable d) {
        // Any other Drawable type throws ClassCastException here. The bitmap is drawn at its own
        // pixel size and is not scaled to the view.
        bitmap = ((BitmapDrawable)d).getBitmap();
        invalidate();
    }

    public void setFloatingActionButtonShadowColor(int color) {
        shadowColor = color;
    }

    private void applyColor(int color) {
        this.color = color;
        // setWillNotDraw(false) makes the framework call onDraw, and the software layer type lets
        // the paint's shadow layer show on the drawn circle.
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (paint != null) {
        		// The color is set again on each frame because the stroke pass below leaves
        		// strokeColor on the shared paint.
        		paint.setColor(selected ? selectedColor : color);
            int s = Math.min(getWidth(), getHeight());
            // A radius of s / 2.6 leaves room for the shadow: a 130 px square gives a 50 px
            // radius.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, (float) (s / 2.6), paint);
            if (strokeEnabled)
            {
	            Paint.Style original = paint.getStyle();
	            paint.setStyle(Paint.Style.STROKE);
	            paint.setStrokeWidth(strokeWidth);
	            paint.setColor(strokeColor);
            	canvas.drawCircle(getWidth() / 2, getHeight() / 2, (float) (s / 2.6), paint);
            	paint.setStyle(original);
            }
        }

        // Integer division centers the bitmap; a bitmap larger than the view gets negative offsets
        // and is clipped evenly on both sides.
        if (bitmap != null)
            canvas.drawBitmap(bitmap, (getWidth() - bitmap.getWidth()) / 2, (getHeight() - bitmap.getHeight()) / 2, bitmapPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The paints are rebuilt on every size change because the shadow scales with the shorter
        // side: at 230 px the blur radius is 10 and the downward offset is about 3.5.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        final int s = Math.min(w, h);
        final float shadowSize = s / 23f;
        final float shadowOffset = shadowOffsetEnabled ? s / 65f : 0;

        if (shadowEnabled)
            paint.setShadowLayer(shadowSize, 0, shadowOffset, shadowColor);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
	    if (isEnabled())
    		{
	    	// A press drops alpha to 0.6, and release or cancel restores it; a disabled view skips
	    	// this but still passes the event to View.
	    	if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
	    		setAlpha(1.0f);
	    	else if (event.getAction() == MotionEvent.ACTION_DOWN)
	    		setAlpha(0.6f);
    	}
    	return super.onTouchEvent(event);
    }
    
    public void setButtonSelected(boolean value)
    {
    		// The view is redrawn only when the state actually changes.
    		if (selected != value)
    		{
    			selected = value;
    	    		invalidate();
    		}
    }
    
    public boolean getButtonSelected()
    {
    		return selected;
    }
}
