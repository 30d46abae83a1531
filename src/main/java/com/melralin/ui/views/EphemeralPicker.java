/*
 * Abstract picker for one of six fixed durations (1, 3, 5, 10, 25 or 60), shown as a segmented
 * circle with one label per segment plus cancel and set buttons. The constructor inflates the
 * layout and hands itself to four helper listeners. The circle frame's measure listener places the
 * labels, its touch listener calls setValue, and the two buttons call onCancel and onConfirm.
 * setValue refreshes the circle image, the centre count, the plural seconds text and the label
 * highlight, then reports the value through onValueChanged.
 */
package com.melralin.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.R;

public abstract class EphemeralPicker extends LinearLayout
{
    /**
     * Does all construction; the public constructor reaches it through the byte overload.
     */
    private EphemeralPicker(final Context context, final char c) {
        super(context, null, 0);
        // The three arrays are parallel: index i pairs durations[i] with circle drawable i and
        // label id i, so their lengths and order must stay in step.
        this.durations = new int[] { 1, 3, 5, 10, 25, 60 };
        this.circleDrawables = new int[] { R.drawable.timebomb_circle1, R.drawable.timebomb_circle2, R.drawable.timebomb_circle3, R.drawable.timebomb_circle4, R.drawable.timebomb_circle5, R.drawable.timebomb_circle6 };
        this.countIds = new int[] { R.id.ephemeral_count_1, R.id.ephemeral_count_2, R.id.ephemeral_count_3, R.id.ephemeral_count_4, R.id.ephemeral_count_5, R.id.ephemeral_count_6 };
        // Attaches the inflated children directly to this layout, so the findViewById calls below
        // search this view.
        LayoutInflater.from(context).inflate(R.layout.view_ephemeral_picker_pager_v2, this, true);
        this.circleImage = (ImageView)this.findViewById(R.id.ephemeral_circle_image);
        ((SquareFrameLayout)this.findViewById(R.id.ephemeral_circle_frame)).setOnMeasureListener(new CircleFrameMeasureListener(this));
        this.countText = (TextView)this.findViewById(R.id.ephemeral_count);
        this.secondsText = (TextView)this.findViewById(R.id.ephemeral_seconds);
        this.countViews = new TextView[this.countIds.length];
        // countViews[i] ends up showing durations[i], and the touch and measure listeners rely on
        // that index pairing.
        for (int i = 0; i < this.countIds.length; ++i) {
            (this.countViews[i] = (TextView)this.findViewById(this.countIds[i])).setText(Integer.toString(this.durations[i]));
        }
        this.findViewById(R.id.ephemeral_circle_frame).setOnTouchListener(new CircleTouchListener(this));
        final Button button = (Button)this.findViewById(R.id.ephemeral_picker_cancel);
        final Button button2 = (Button)this.findViewById(R.id.ephemeral_picker_set_time);
        button.setOnClickListener(new CancelClickListener(this));
        button2.setOnClickListener(new SetTimeClickListener(this));
    }

    public EphemeralPicker(final Context context) {
      this(context, (byte)0);
    }

    private EphemeralPicker(final Context context, final byte b) {
      this(context, '\0');
    }

    public abstract void onCancel();

    public abstract void onConfirm();

    public abstract void onValueChanged(final int p0);

    public void setValue(int n) {
        int index = -1;
        for (int i = 0; i < this.durations.length; ++i) {
            if (this.durations[i] == n) {
                index = i;
            }
        }
        // A negative request falls back to durations[4] at index 4, so setValue(-1) shows 25. A
        // non-negative n must be one of durations, since otherwise index stays -1 and the array
        // reads below throw.
        if (n < 0) {
            n = this.durations[4];
            index = 4;
        }
        this.circleImage.setImageDrawable(this.getResources().getDrawable(this.circleDrawables[index]));
        this.countText.setText(Integer.toString(n));
        // Chooses the plural form of the seconds text from n, e.g. the form for 1 versus the one
        // for 60.
        this.secondsText.setText(this.getContext().getResources().getQuantityText(R.plurals.ephemeral_picker_seconds, n));
        this.selectedValue = n;
        // the text colors are resolved and applied to the count views
        for (int j = 0; j < this.countViews.length; ++j) {
            final TextView view = this.countViews[j];
            view.setTextColor(this.getResources().getColor(R.color.ephemeral_picker_text_color));
        }
        // Only the selected label gets the highlight colour, after the loop has reset every label
        // to the normal colour.
        final TextView view = this.countViews[index];
        view.setTextColor(this.getResources().getColor(R.color.ephemeral_picker_text_highlight_color));
        // Fires on every call, including repeated selection of the same value while a finger drags
        // within one sector.
        this.onValueChanged(n);
    }

    private final int[] circleDrawables;
    private ImageView circleImage;
    private TextView countText;
    /**
     * Package-visible so CircleFrameMeasureListener can set label margins.
     */
    TextView[] countViews;
    private final int[] countIds;
    /**
     * Package-visible so CircleTouchListener can map sectors to values.
     */
    final int[] durations;
    private int selectedValue;
    private TextView secondsText;
}
