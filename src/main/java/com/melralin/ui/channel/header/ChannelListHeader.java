/*
 * Compound header row that inflates a layout holding a label and a count text view into itself,
 * and lets callers set each text.
 */
package com.melralin.ui.channel.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.R;

public final class ChannelListHeader extends LinearLayout
{
    private final TextView leftLabelView;
    private final TextView rightLabelView;

    /**
     * The public constructor chains through two private overloads to the LinearLayout constructor,
     * passing no attributes and a default style of 0.
     */
    public ChannelListHeader(Context context)
    {
        this(context, (byte) 0);
    }

    private ChannelListHeader(Context context, byte unused)
    {
        this(context, '\0');
    }

    private ChannelListHeader(Context context, char unused)
    {
        super(context, null, 0);

        LayoutInflater.from(context).inflate(R.layout.view_channel_notification_list_header, this, true);
        leftLabelView = (TextView)findViewById(R.id.label);
        rightLabelView = (TextView)findViewById(R.id.count);
    }

    public final void setLeftLabel(String leftLabel)
    {
        // The text is replaced only when the current text does not equal the new string, so
        // repeated identical calls skip setText; a null argument never matches.
        if (!leftLabelView.getText().equals(leftLabel))
        {
            leftLabelView.setText(leftLabel);
        }
    }

    public final void setRightLabel(String rightLabel)
    {
        if (!rightLabelView.getText().equals(rightLabel))
        {
            rightLabelView.setText(rightLabel);
        }
    }
}
