/*
 * Loads the picture shown by a GroupPictureCommentsFragment. evaluate looks up the group picture
 * record by the fragment's picture and group URIs and stores it in the fragment's group field.
 * Once the record reports YES for existence and has a non-empty file path, it puts the image into
 * the fragment's photo view. Animated GIF files become a GifImageDrawable; other files are decoded
 * and scaled to the screen width and a fixed dimension-resource height with CENTER_CROP.
 */
package com.melralin.ui.appdetails;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.ui.GifImageDrawable;
import com.melralin.util.TriState;
import com.melralin.util.image.ImageUtil;

import java.io.IOException;

final class GroupPictureLoadTask extends ObservableMonitor {

    GroupPictureLoadTask(GroupPictureCommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final void evaluate() {
        fragment.group = Alaskaki.getAppModels().groups.getGroupPicture(fragment.pictureUri, fragment.groupUri);
        // Any state other than YES skips loading and leaves the photo view as it was.
        if (fragment.group.exists == TriState.YES) {
            String filePath = fragment.group.path;
            if (!filePath.isEmpty()) {
                try {
                    if (ImageUtil.isAnimatedGifFile(filePath)) {
                        Drawable gifImage = GifImageDrawable.fromString(filePath);
                        fragment.photoView.setImageDrawable(gifImage);
                        return;
                    } else {
                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                        int screenWidth = displaymetrics.widthPixels;
                        int bottomContainterHeight = fragment.getResources().getDimensionPixelSize(R.dimen.group_picture_comment_top_comment_container_height);
                        Point point = new Point(screenWidth, bottomContainterHeight);
                        Bitmap bm = null;
                        try
                        {
                            // If decoding throws IOException, bm stays null, and the next line
                            // sets a null bitmap, which clears the photo view's image.
                            bm = ImageUtil.decodeScaledBitmap(filePath, point, null, false, ImageView.ScaleType.CENTER_CROP);
                        } catch (IOException e)
                        {
                            BbmLog.logError((new StringBuilder()).append("IO Exception: ").append(e).toString(), new Object[0]);
                        }
                        fragment.photoView.setImageBitmap(bm);
                    }
                } catch (OutOfMemoryError e) {
                    BbmLog.logInfo("BBM unable to load image - OOM", e); 
                }
            }
        }
    }

    final GroupPictureCommentsFragment fragment;
}
