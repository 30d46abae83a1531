/*
 * Image button that, while activated, paints a filled circle in the selected call-button colour
 * behind its image.
 */
package com.melralin.ui.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.melralin.R;

public class VoiceImageButton extends ImageButton
{
    public VoiceImageButton(final Context context) {
        super(context, null);
    }

    public VoiceImageButton(final Context context, final AttributeSet set) {
        super(context, set, 0);
    }

    public VoiceImageButton(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (this.isActivated()) {
            if (this.paint == null) {
                // Created on the first activated draw and reused afterwards; flag 1 is
                // Paint.ANTI_ALIAS_FLAG, and the colour is read only at that point.
                this.paint = new Paint(1);
                this.paint.setColor(this.getResources().getColor(R.color.call_button_selected_background));
                this.paint.setStyle(Paint.Style.FILL);
            }
            // Centred circle with a radius of half the width, so on a non-square button it fits
            // the width rather than the height; drawn before super.onDraw so the image sits on
            // top.
            canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, (float)(this.getWidth() / 2.0), this.paint);
        }
        super.onDraw(canvas);
    }

    private Paint paint;
}
