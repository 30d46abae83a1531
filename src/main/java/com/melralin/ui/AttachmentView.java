/*
 * Builds an attachment row by inflating view_attachment into itself and hiding the thumbnail and
 * both texts until a caller supplies content. Each setter makes its view visible as it fills it,
 * so the row shows only the parts that were set. The cancel button's visibility is left as the
 * layout defines it, and the button only gets its click listener from the caller.
 */
package com.melralin.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melralin.R;

public final class AttachmentView extends SingleChildViewGroup {
    private final ObservingImageView thumbnail;
    private final TextView primaryText;
    private final TextView secondaryText;
    private final ImageButton cancelButton;
    
    public AttachmentView(final Context context) {
        super(context);
        // attachToRoot true adds the inflated children directly under this view, which is why the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_attachment,
                this, true);
        thumbnail = (ObservingImageView) findViewById(R.id.attach_image);
        thumbnail.setVisibility(View.GONE);
        primaryText = (TextView) findViewById(R.id.attach_primary_text);
        primaryText.setVisibility(View.GONE);
        secondaryText = (TextView) findViewById(R.id.attach_secondary_text);
        secondaryText.setVisibility(View.GONE);
        cancelButton = (ImageButton) findViewById(R.id.attach_cancel);
    }
    
    public final void setPrimaryText(final String primaryTextString) {
        primaryText.setVisibility(View.VISIBLE);
        primaryText.setText(primaryTextString);
    }
    
    public final void setSecondaryText(final String secondaryTextString) {
        secondaryText.setVisibility(View.VISIBLE);
        // The text is wrapped in parentheses, so "2 MB" shows as "(2 MB)" and null shows as
        // "(null)".
        secondaryText.setText("(" + secondaryTextString + ")");
    }
    
    /**
     * Calling this also shows the thumbnail, so call it only when an image will be loaded into it.
     */
    public final ObservingImageView getThumbnail() {
        thumbnail.setVisibility(View.VISIBLE);
        return thumbnail;
    }
    
    public final void setCancelButtonOnClickListener(
            final View.OnClickListener clickListener) {
        cancelButton.setOnClickListener(clickListener);
    }
}
