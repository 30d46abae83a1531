package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.Contact2;

/**
 * Loads the user's avatar image into the viewer.
 *
 **/
final class AvatarLoadTask extends ObservableMonitor
{
    // The containing activity
    final AvatarViewerActivity activity;

    /**
     * Creates the avatar load task.
     *
     * @param localAvatarViewerActivity
     *                        the activity that owns the image view
     */
    AvatarLoadTask(final AvatarViewerActivity localAvatarViewerActivity)
    {
        super((byte) 0);
        activity = localAvatarViewerActivity;
    }

    /*
     *  (non-Javadoc)
     * @see com.melralin.async.ObservableMonitor#evaluate()
     */
    @Override
    protected void evaluate() throws ObservableException
    {
        // The avatar is looked up by the local user's uri and avatarHash, so a changed hash yields
        // a different image. The view receives an observable image, not a loaded bitmap.
        final Contact2 profile = Alaskaki.getAdsModel().getLocalUser();
        activity.avatarImage.setObservableImage(Alaskaki.getAdsModel().getAvatar(profile.uri, profile.avatarHash));
    }
}
