package com.briroto.android.core;

import com.briroto.android.hal.StringUtils;

/**
 * Renames a user.
 */
final class RenameUserRequest extends RequestBase
{
    private BrirotoSession session;
    private LinkedAccount user;
    private String newName;
    private String oldName;
    private String reason;

    private SimpleResponse renameResponse;
    private boolean nameChanged;

    /**
     * Update user request constructor.
     *
     * @param session     The session
     * @param user        The user
     * @param oldName     The old name
     * @param reason      The reason sent with the request
     */
    public RenameUserRequest(BrirotoSession session, LinkedAccount user, String oldName, String reason)
    {
        // Remember parameters.
        this.session = session;
        this.user = user;
        this.reason = reason;

        // Encode new name.
        int keyShift = this.session.getSettings().getKeyShift();
        // Both new and old names are encoded with the same key shift from settings.
        this.newName = StringUtils.encodeName(this.user.getDisplayName(), keyShift);

        // Did encoding change the name?
        this.nameChanged = !StringUtils.equals(this.newName, this.user.getDisplayName());

        // Old name specified?
        if (!StringUtils.isEmpty(oldName)) {
            // Yes.  Get an encoded version of this name as well.
            this.oldName = StringUtils.encodeName(oldName, keyShift);
        }

        // Set up response parser.
        renameResponse = new SimpleResponse();
        response = renameResponse;
    }

    @Override
    public final boolean appendTo(StringBuilder builder)
    {
        // Initialize request.
        builder.append("users/self/update?name=");
        // An empty new name still sends "name=" with an empty value.
        if (!StringUtils.isEmpty(newName)) {
            // Newly set name.
            builder.append(StringUtils.urlEncode(newName));
        }

        // Old name provided?
        if (!StringUtils.isEmpty(oldName)) {
            // Yes.
            builder.append("&old_name=");
            builder.append(StringUtils.urlEncode(oldName));
        }

        // Reason specified?
        if (!StringUtils.isEmpty(reason)) {
            // Yes.
            builder.append("&reason=");
            // The reason is appended as given, so callers must pass text already fit for a query
            // string.
            builder.append(reason);
        }

        return true;
    }

    @Override
    public final int getType()
    {
        return 2;
    }

    @Override
    public final boolean isActive()
    {
        // Parse result.
        boolean okay = false;
        if (renameResponse.result.equals("ok")) {
            // Save if the encoded name differs or still matches the display name.
            if (this.nameChanged || StringUtils.equals(this.newName, this.user.getDisplayName())) {
                user.setName(this.newName);
                user.commitRename();

                // Persist changes.
                AccountController userMan = session.getUserManager();
                // Saving goes through onSave, which does nothing without a session.
                userMan.onSave();
            }

            // Update complete.
            okay = true;
        }

        // False when the result is not "ok". The user is then left untouched.
        return okay;
    }

    @Override
    public final void reset()
    {
        renameResponse = new SimpleResponse();
        response = renameResponse;
    }
}
