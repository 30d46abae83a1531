/*
 * Shows one local picture, given as a path in the fragment arguments. onCreate reads the path and
 * checks it. onCreateView inflates the view, passes the picture view to a new f.a.a.a.e_2, sets
 * that object's j field to a PictureViewerCallback, and then chooses how to load the picture by
 * file type. onDestroy calls that object's a() and drops the drawable.
 */
package com.melralin.ui.appdetails;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.ui.AnimatedPhotoView;
import com.melralin.ui.GifImageDrawable;
import com.melralin.util.image.ImageUtil;

public final class PicturePreviewFragment extends Fragment {
    private static final String PICTURE_PATH_ARG = "picturePath";
    private AnimatedPhotoView pictureView;

    private f.a.a.a.e_2 photoAttacher;
    private String picturePath;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        Bundle bundle = getArguments();
        // Missing arguments or an empty path are only logged; the fragment carries on, and
        // onCreateView runs with whatever path was read.
        if (bundle == null || bundle.isEmpty()) {
            BbmLog.logWarning("ConversationPictureViewerFragment: arguments are null or empty");
        } else {
            this.picturePath  = bundle.getString(PICTURE_PATH_ARG);

            if (TextUtils.isEmpty(this.picturePath)) {
                BbmLog.logWarning("ConversationPictureViewerFragment invoked without picture path");
            }
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View pictureCommentView = inflater.inflate(R.layout.fragment_group_picture_comments, container, false);
        pictureView = (AnimatedPhotoView)pictureCommentView.findViewById(R.id.pic_to_comment);

        photoAttacher = new f.a.a.a.e_2(pictureView);
        photoAttacher.j = new PictureViewerCallback(this);

        try {
            // A TIFF file gets a placeholder icon in place of the picture, and an animated GIF is
            // shown through GifImageDrawable; both checks run on the path.
            if (ImageUtil.isTiffFile(picturePath)) {
                pictureView.setImageResource(R.drawable.ic_attach_picture);
            } else if (ImageUtil.isAnimatedGifFile(picturePath)) {
                pictureView.setImageDrawable(GifImageDrawable.fromString(picturePath));
            } else {
                // Decode the image scaled to fit inside the display size
                Point displaySize = new Point();
                // The display size comes from the activity, so this branch needs the fragment to
                // be attached.
                getActivity().getWindowManager().getDefaultDisplay().getSize(displaySize);
                Bitmap bitmap = ImageUtil.decodeScaledBitmap(picturePath, displaySize, ImageView.ScaleType.CENTER_INSIDE);
                // A null bitmap leaves the view without an image.
                if (bitmap != null) {
                    BbmLog.logVerbose("ImageViewerActivity %s", String.format("Bitmap size is (%dW x %dH)", bitmap.getWidth(), bitmap.getHeight()));
                    pictureView.setImageBitmap(bitmap);
                }
            }
        } catch (OutOfMemoryError e) {
            BbmLog.logInfo("BBM unable to load image - OOM", e);
        } catch (Exception e) {
            BbmLog.logError(e);
        }

        return pictureCommentView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Alaskaki.getInstance().touch();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        photoAttacher.a();
        // Setting the drawable to null drops the view's hold on the picture when the fragment goes
        // away.
        pictureView.setImageDrawable(null);
    }
}
