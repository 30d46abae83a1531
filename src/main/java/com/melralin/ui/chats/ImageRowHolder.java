/*
 * Field bag for one image cell of a row: its image, label, overlay icons, and the url and
 * channelUri it points at.
 */
package com.melralin.ui.chats;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.ui.ObservingImageView;

final class ImageRowHolder {
    public TextView nameText;
    public ImageView playImage;
    public ImageView verifiedImage;
    public ImageView badge;
    public ImageView icon;
    public String url;
    public ObservingImageView image;
    public TextView label;
    public View root;
    public String channelUri;
    /**
     * Only the byte constructor is visible outside, so callers write new ImageRowHolder((byte) 0).
     */
    private ImageRowHolder() {
    }

    ImageRowHolder(byte unused) {
        this();
    }
}
