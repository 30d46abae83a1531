package com.briroto.android.core;

import com.briroto.android.hal.StringUtils;

/**
 * Briroto SDK update user request, fetches user info and applies it.
 */
final class UpdateUserRequest extends RequestBase
{
    private BrirotoSession session;
    private LinkedAccount user;
    private boolean isSelf;
    private String userId;
    private UserInfoResponse userResponse;

    /**
     * Update user request constructor.
     *
     * @param session The session
     * @param user    The user
     */
    public UpdateUserRequest(BrirotoSession session, LinkedAccount user)
    {
        // Remember parameters.
        this.session = session;
        this.user = user;
        // Captured at construction, so a later change of the user's ID does not change the request
        // URL.
        this.isSelf = user.isLocal();
        this.userId = user.getId();

        // Set up response parser.
        this.userResponse = new UserInfoResponse();
        this.response = this.userResponse;
    }

    @Override
    public final boolean appendTo(StringBuilder builder)
    {
        // If self, get versions at the same time.
        builder.append("users/");
        boolean selfUser = false;
        if (isSelf) {
            // Example: the self user requests "users/self?fields=versions", others "users/<id>".
            // Returns true only when a query string was added.
            builder.append("self?fields=versions");
            selfUser = true;
        } else {
            builder.append(userId);
        }

        return selfUser;
    }

    @Override
    public final boolean isActive()
    {
        // Parse result.
        boolean dispatched = false;
        if (userResponse.result.equals("ok")) {
            // Did name and/or avatar change?
            boolean changed = false;
            boolean renamed = false;
            // The name is applied only to linked users, and the avatar only to verified users.
            if (!StringUtils.equals(userResponse.name, user.getDisplayName()) && user.isLinked()) {
                // Name changed for linked user.  Update stored name.
                user.setName(userResponse.name);
                changed = true;
                renamed = true;
            }
            AvatarImage data = user.getTicketData();
            if (!StringUtils.equals(userResponse.avatar, data.getToken()) && user.isVerified()) {
                // Avatar changed.  Reset status, token and key.
                data.setStatus(0);
                data.setToken(userResponse.avatar);
                data.setKey(null);
                data.dispatch(session, 7, 1, data);
                changed = true;
            }

            // Report changes.
            if (renamed) {
                // The rename event is sent only when the name was applied. The avatar event is
                // sent on the data above.
                user.dispatch(session, 3, 1, user);
            }
            if (changed) {
                // Persist changes.
                AccountController userMan = session.getUserManager();
                userMan.onSave();
            }

            // If account changed, we need to persist some more.
            if (isSelf) {
                SessionData settings = (SessionData)session.getSettings();
                long expire = settings.getExpireTime();
                // accountCreated stays 0 when the response lacks it, which is ignored. The value
                // is persisted only when it differs from the stored one.
                if (0 != userResponse.accountCreated && expire != userResponse.accountCreated) {
                    settings.setExpireTime(userResponse.accountCreated);
                    settings.persist();
                }

                // Update favorites list.
                if (userResponse.favorites != null) {
                    Authorizer auth = (Authorizer)session.getAuthorizer();
                    auth.setFavorites(userResponse.favorites);
                }
            }

            // Update complete.
            dispatched = true;
        } else if (!user.isLocal()) {
            // On failure a non-local user is removed from the user manager. The self user is kept.
            AccountController userMan = session.getUserManager();
            userMan.removeUser(user);
        }

        return dispatched;
    }

    @Override
    public final void reset()
    {
        userResponse = new UserInfoResponse();
        response = userResponse;
    }
}
