/*
 * Fills in the invite screen's avatar once the target contact's state is known. It is an
 * ObservableMonitor that ChannelInviteToBBM starts in onResume and stops in onPause. Each
 * evaluation reads the contact and the current user from the app-wide managers, then writes
 * straight into the activity's package-private progressBar, avatarView and protectedChatEnabled
 * fields. A known contact, or the user's own entry, shows the stored avatar. A contact whose state
 * is NO shows the image from the intent's imageUri, or a fallback.
 */
package com.melralin.ui.channel.activities;

import android.text.TextUtils;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.async.ObservableValue;
import com.melralin.model.Contact2;
import com.melralin.model.DrawableHolder;
import com.melralin.util.LoadPriority;
import com.melralin.util.QueuedUrlLoader;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;
import com.melralin.util.image.ImageFetcher;

final class ChannelInviteRefresher extends ObservableMonitor
{
    final ChannelInviteToBBM activity;

    ChannelInviteRefresher(ChannelInviteToBBM channelinvitetobbm)
    {
        super((byte)0);
        activity = channelinvitetobbm;
    }

    @Override
    protected final void evaluate()
            throws ObservableException
    {
        Contact2 contact = Alaskaki.getContactManager().getContact(activity.userUri);
        String ownUri = Alaskaki.getAdsModel().getCurrentUserUri();
        // isSelf needs both a YES contact status and a uri matching the signed-in user, so an
        // unresolved contact with a matching uri does not count.
        boolean isSelf = contact.status == TriState.YES && TextUtils.equals(contact.uri, ownUri);
        // Until the contact state is YES or NO, or the contact is the user, nothing changes and
        // the progress bar stays.
        if (Alaskaki.getAdsModel().getContactState(activity.userUri) == TriState.YES || isSelf)
        {
            activity.progressBar.setVisibility(View.GONE);
            activity.avatarView.setVisibility(View.VISIBLE);

            ObservableValue<DrawableHolder> imageDrawable = Alaskaki.getContactManager().getAvatarForUser(contact);
            // A zero-width drawable gets the default avatar instead of being bound as an
            // observable image.
            if (imageDrawable.getValue().getWidth() == 0)
            {
                activity.avatarView.setImageDrawable(Alaskaki.getContactManager().avatarRepository.getDefaultAvatarDrawable());
            }
            else
            {
                activity.avatarView.setObservableImage(imageDrawable);
            }

            // The flag changes, and the menu is rebuilt, only when isSelf differs from the stored
            // value; onPrepareOptionsMenu then reads the new value.
            if (isSelf != activity.protectedChatEnabled)
            {
                activity.protectedChatEnabled = isSelf;
                activity.invalidateOptionsMenu();
            }
        }
        else if (Alaskaki.getAdsModel().getContactState(activity.userUri) == TriState.NO && !isSelf)
        {
            activity.progressBar.setVisibility(View.GONE);
            activity.avatarView.setVisibility(View.VISIBLE);

            // With no image uri from the intent, a resolved contact (status YES) still gets its
            // stored avatar, and any other contact gets the default one.
            if (StringUtils.isBlank(activity.imageUri))
            {
                if (contact.status == TriState.YES)
                {
                    activity.avatarView.setObservableImage(Alaskaki.getContactManager().getAvatarForUser(contact));
                }
                else
                {
                    activity.avatarView.setImageDrawable(Alaskaki.getContactManager().avatarRepository.getDefaultAvatarDrawable());
                }
            }
            else
            {
                // The fetcher is sized from the avatar view's current width. Its loader is given
                // priority MEDIUM and the arguments true and 60, as passed.
                ImageFetcher imageFetcher = new ImageFetcher(activity, activity.avatarView.getWidth());
                imageFetcher.downloader = new QueuedUrlLoader(activity, activity, true, 60, LoadPriority.MEDIUM);
                imageFetcher.loadImage(activity.imageUri, activity.avatarView);
            }
        }
    }
}
