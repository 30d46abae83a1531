package com.briroto.android.core;

/**
 * Runs one avatar sync at a time; busy is set when a sync starts and cleared only by finish().
 */
final class AvatarSync implements TicketListener
{
    @Override
    public final void attach(BrirotoSession session)
    {
        // Save off session
        this.session = session;

        // Grab task queue and objects that we care about
        avatars = ((Account2)session.getAccount()).getSession();
        profile = session.getUsers().getSelf();
        contacts = profile.getContact();

        // Listen for session events
        this.session.getEventSource().addListener(com.briroto.android.hal.StringUtils.wrap(this));
    }

    @Override
    public final void detach()
    {
        // Tear down listeners
        com.facebook.ads.internal.j.BrirotoEvent listener = com.briroto.android.hal.StringUtils.wrap(this);
        // The same wrapped listener is taken off the event source, the session and the contact.
        session.getEventSource().removeListener(listener);
        session.removeListener(listener);
        contacts.removeListener(listener);

        // Tear down
        pendingRequest = null;
        pendingUrl = null;
        contacts = null;
        profile = null;
        avatars = null;
        session = null;
    }

    @Override
    public final boolean request(com.briroto.android.hal.ImageSource target)
    {
        // Bail if we're already syncing
        if (busy) {
            return false;
        }

        // We're busy, add task
        busy = true;
        // busy stays true until the task's result reaches finish().
        avatars.add(new AvatarLoadTask(this, session, target));
        return true;
    }

    @Override
    public final boolean requestAvatar(com.briroto.android.hal.ImageSource target, String avatarName)
    {
        // Bail if we don't have a name
        if (null == avatarName) {
            // finish() still clears busy and fires the completion events even though nothing was
            // fetched.
            finish(false, false);
            return false;
        }

        // If the name hasn't changed, we don't need to do anything either
        if (com.briroto.android.hal.StringUtils.areEqual(avatarName, contacts.getName())) {
            finish(false, false);
            return false;
        }

        // Kick off the update
        return fetchAvatar(target, avatarName);
    }

    private boolean fetchAvatar(com.briroto.android.hal.ImageSource target, String avatarName)
    {
        // Hold on to the request if we're not ready
        int session_state = session.getState().getCount();
        // Any status other than 3 parks the request through deliver() and reports false.
        if (3 != session_state) {
            deliver(target, avatarName);
            return false;
        }

        // Pick the upload task based on whether we can fetch right away
        if (canFetch()) {
            avatars.add(new AvatarUploadRequest(session, contacts, target, avatarName));
            return true;
        }

        avatars.add(new AvatarUploadTask(this, session, contacts, target, avatarName));
        return true;
    }

    @Override
    public final boolean isBusy()
    {
        // Done if we're already processing
        return busy;
    }

    @Override
    public final boolean needsAvatar()
    {
        // Bail if busy already
        if (busy) {
            return false;
        }

        // See if we have a URL set
        String avatarName = contacts.getUrl();
        // An empty or missing URL means we have no avatar yet.
        if (com.briroto.android.hal.StringUtils.isEmpty(avatarName)) {
            return true;
        }

        // See if it's our generated URL
        if (avatarName.indexOf(com.briroto.android.hal.StringUtils.constant("avatar")) != 0) {
            return true;
        }

        return false;
    }

    @Override
    public final void finish(boolean changed, boolean updateStore)
    {
        // We no longer are requesting images
        busy = false;
        pendingRequest = null;
        pendingUrl = null;

        // Remove handlers
        com.facebook.ads.internal.j.BrirotoEvent listener = com.briroto.android.hal.StringUtils.wrap(this);
        session.removeListener(listener);
        contacts.removeListener(listener);

        // If we updated our contact value, mark it
        if (changed) {
            // State 2 is set only when the contact value changed.
            contacts.setState(2);
        }

        // Check if we should update our profile as well
        boolean save = changed;
        // With updateStore, the self avatar URL is saved. If nothing changed, the contact's URL
        // and name are cleared and the profile stored, which forces a persist.
        if (updateStore) {
            // Save URL for later
            session.getAccount().setAvatarUrl(selfAvatarUrl());

            // Check if we were successful or not
            if (!save) {
                // Reset avatar
                contacts.setUrl(null);
                contacts.setName(null);

                // Store the profile on the account
                ((AccountController)session.getUsers()).storeUser(profile);

                // Trigger a save
                save = true;
            }
        }

        // Check if we need to persist our data
        if (save) {
            ((AccountController)session.getUsers()).persist();
        }

        // Notify listeners that sync process is done
        contacts.fireEvent(session, 7, 1, contacts);

        // Notify listeners that this contact has been sync'd
        int difference = (changed) ? 16 : 32;
        // Detail is 16 when the contact changed, 32 otherwise.
        profile.fireEvent(session, 3, difference, profile);
    }

    @Override
    public final void onDataChanged(String key, com.briroto.android.hal.ImageSource target, String avatarName)
    {
        // Figure out how to handle this event
        int state = session.getState().getCount();
        // State 2 always parks the data. State 3 parks it only for the pending key, and otherwise
        // fetches. Other states ignore the event.
        if (2 == state) {
            // Store off the data until we can use it
            deliver(target, avatarName);
        } else if (3 == state) {
            // Check if this is our own
            if (com.briroto.android.hal.StringUtils.areEqual(session.getState().getPendingKey(), key)) {
                // Store off the data until we can use it
                deliver(target, avatarName);

                // Clear this field now
                ((Favorites)session.getState()).clearPendingKey(key);

                // The parked request is replayed by the session event, so no fetch here.
                return;
            }

            // Request photo and sync
            fetchAvatar(target, avatarName);
        }
    }

    private void deliver(com.briroto.android.hal.ImageSource target, String avatarName)
    {
        // Save off what we need to store off on the session event
        pendingRequest = target;
        // Only the latest target and name are kept; an earlier parked request is overwritten.
        pendingUrl = avatarName;

        // Wait for the session event before fetching
        session.addListener(com.briroto.android.hal.StringUtils.wrap(this));
    }

    @Override
    public final void onEvent(com.facebook.ads.internal.j.Session eventSession, int eventType, int detail, Object data)
    {
        // Bit 8 of event 1 replays the parked request, then clears it and unhooks from the session
        // either way.
        if (1 == eventType) {
            if (0 != (detail & 8)) {
                // Try and request photo for pending target
                if ((null != pendingRequest) && (null != pendingUrl)) {
                    fetchAvatar(pendingRequest, pendingUrl);
                }

                // No longer waiting
                pendingRequest = null;
                pendingUrl = null;

                // Unhook our listener
                session.removeListener(com.briroto.android.hal.StringUtils.wrap(this));
            }
        } else if (7 == eventType) {
            if (0 != (detail & 1)) {
                // Check the contact's state
                Contact contact = (Contact)data;
                // State 1 keeps waiting; state 2 has an image to upload; any other state ends the
                // sync without change but with a store update.
                switch (contact.getState()) {
                    case 1:
                        break;

                    case 2:
                        // Sync the loaded image
                        contact.removeListener(com.briroto.android.hal.StringUtils.wrap(this));
                        fetchAvatar((com.briroto.android.hal.ImageSource)contact.getImage(), contact.getName());
                        break;

                    default:
                        // All done here
                        finish(false, true);
                        break;
                }
            }
        } else if (11 == eventType && 0 != (detail & 0xc) && needsAvatar() && canFetch()) {
            // We're busy!
            busy = true;

            // Kick off the avatar sync. Use the image we may have stored off, or load it first.
            com.briroto.android.hal.ImageSource target = (com.briroto.android.hal.ImageSource)contacts.getImage();
            // No cached image: load the contact first; the type 7 event continues the sync.
            if (null == target) {
                contacts.addListener(com.briroto.android.hal.StringUtils.wrap(this));
                contacts.load();
            } else {
                fetchAvatar(target, contacts.getName());
            }
        }
    }

    /**
     * True when the contact has no URL. With a URL, only while the session data is open or closed.
     */
    private boolean canFetch()
    {
        // If there is a URL, only allow it while the session data is open or closed.
        boolean ret = true;
        String authToken = profile.getContact().getUrl();
        if (null != authToken) {
            SessionData sd = session.getSessionData();
            boolean okStillValid = (sd.isOpen() || sd.isClosed());
            ret = okStillValid;
        }
        return ret;
    }

    /**
     * Key and URL used for our own avatar; needsAvatar tests URLs against the same prefix.
     */
    static String selfAvatarUrl()
    {
        // URL of our own avatar
        return com.briroto.android.hal.StringUtils.constant("avatar") + "://local/user/self";
    }

    private BrirotoSession session;          // Session that is fetching
    private Roster avatars;    // Task queue
    private LinkedAccount profile;      // Profile that we're fetching
    private Contact contacts;          // Contact that we're sync'ing
    private com.briroto.android.hal.ImageSource pendingRequest;  // Image that is requested
    private String pendingUrl;      // Name that was most recently requested
    private boolean busy = false;               // Is a sync in progress?

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    public boolean isCancelled() { return false; }
    public boolean isReady() { return false; }
    public void onResult(String a0, com.briroto.android.hal.NetworkRequest a1, String a2) {  }
    public void onSession(com.briroto.android.core.BrirotoSession a0) {  }
    public void onStarted() {  }
    public void onState(boolean a0, boolean a1) {  }
    public boolean shouldAccept(com.briroto.android.hal.NetworkRequest a0) { return false; }
    public boolean shouldAcceptTarget(com.briroto.android.hal.NetworkRequest a0, String a1) { return false; }
    // briroto-gen end
}
