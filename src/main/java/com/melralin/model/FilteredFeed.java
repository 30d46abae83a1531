/*
 * Filters the user's recent-update notifications for display. A notification is dropped in three
 * cases: it is a personal message with empty new text, it is a now-playing update while music
 * updates are off, or the sender's settings suppress its kind. Those settings come from
 * getPersonalSettings as ItemsResponse objects whose nextPageToken holds a user URI and whose
 * items are ActivityEntry values.
 */
package com.melralin.model;

import android.text.TextUtils;

import com.melralin.async.ObservableException;
import com.melralin.messaging.ItemsResponse;
import com.melralin.d.lists.ListSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class FilteredFeed extends ListSource<Notification3> {

	FilteredFeed(UserDataModel userdatamodel) {
		super();
		owner = userdatamodel;
	}

	@Override
	protected final List<Notification3> compute()
		throws ObservableException
	{
        ArrayList<Notification3> arraylist = new ArrayList<>();
        owner.getCurrentUserUri();
        List<ItemsResponse> l = owner.getPersonalSettings().getList();
        for (Iterator iterator = ((List)owner.getRecentUpdates().get()).iterator(); iterator.hasNext();)
        {
            Notification3 notification = (Notification3)iterator.next();
            if (notification.type == NotificationType2.PersonalMessage && TextUtils.isEmpty(notification.newData)
                    || notification.type == NotificationType2.NowPlayingMessage && !owner.isReceivingMusicUpdates())
                continue;
            String s1 = notification.userUri;
            Iterator<ItemsResponse> iterator1 = l.iterator();
            List eitems;
            // Finds the first settings group whose nextPageToken equals the notification's
            // userUri; eitems stays null when no group matches.
            while (true)
            {
                if (!iterator1.hasNext())
                {
                    eitems = null;
                    break;
                }
                ItemsResponse eitemsresponse = iterator1.next();
                if (eitemsresponse.nextPageToken.equals(s1))
                {
                    eitems = eitemsresponse.items;
                    break;
                }
            }
            // flag means keep the notification. It turns false only when a matching entry
            // suppresses it.
            boolean flag = true;
            if (eitems != null && !eitems.isEmpty())
            {
                NotificationType2 t = notification.type;
                ActivityType activity1;
                // Maps the notification type to the activity type that can suppress it; any type
                // not listed maps to Unspecified.
                if (t == NotificationType2.PersonalMessage)
                    activity1 = ActivityType.RecentUpdatePersonalMessage;
                else
                if (t == NotificationType2.Avatar)
                    activity1 = ActivityType.RecentUpdateAvatar;
                else
                if (t == NotificationType2.DisplayName)
                    activity1 = ActivityType.RecentUpdateDisplayName;
                else
                if (t == NotificationType2.NowPlayingMessage)
                    activity1 = ActivityType.NowPlaying;
                else
                    activity1 = ActivityType.Unspecified;
                for (Iterator iterator2 = eitems.iterator(); iterator2.hasNext();)
                {
                    ActivityEntry activeWindow = (ActivityEntry)iterator2.next();
                    // An All entry suppresses every notification type from that user. Example: an
                    // Avatar update from u1 is dropped if u1's group holds a RecentUpdateAvatar or
                    // an All entry, and kept if it holds only RecentUpdateDisplayName.
                    if (activeWindow.type == ActivityType.All || activeWindow.type == activity1)
                        flag = false;
                }
            }
            if (flag)
                arraylist.add(notification);
        }
        return arraylist;
	}

	@Override
	public final boolean isPending()
		throws ObservableException
	{
		// Not ready while either of the two inputs reports isPending().
		return owner.getPersonalSettings().isPending() || owner.getRecentUpdates().isPending();
	}

	final UserDataModel owner;
}
