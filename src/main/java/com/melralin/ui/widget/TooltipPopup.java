/*
 * Builds the tip's content in code as one vertical, centred column on the tech tip background: the
 * picture, then the title, then the description. It then hands the column to the base popup
 * through configure.
 */
package com.melralin.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.R;

/**
 * A full-screen tech tip with a picture, a title and a description; a tap closes it.
 */
public final class TooltipPopup extends TechTipPopup
{

    /**
     * The three arguments are resource ids: strings for the title and description, and a drawable
     * for the image.
     */
    public TooltipPopup(Context context, int titleRes, int descriptionRes, int imageRes)
    {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(context.getResources().getColor(R.color.tech_tip_background));
        ImageView image = new ImageView(context);
        image.setImageResource(imageRes);
        content.addView(image);
        TextView title = new TextView(context);
        title.setText(titleRes);
        title.setGravity(Gravity.CENTER);
        content.addView(title);
        TextView description = new TextView(context);
        description.setText(descriptionRes);
        description.setGravity(Gravity.CENTER);
        content.addView(description);
        // The column goes to configure only once all three children are in it.
        configure(content);
    }
}
