package com.briroto.android.core;

/**
 * Blocking task that uploads an image under the self avatar key and reports the outcome through
 * finish().
 */
final class AvatarUploadTask extends BaseTask
{
    public AvatarUploadTask(AvatarSync owner, BrirotoSession session, Contact contacts, com.briroto.android.hal.ImageSource target, String avatarName)
    {
        super();

        // Save off variables for later
        this.owner = owner;
        this.session = session;
        this.account = session.getAccountManager();
        this.contacts = contacts;
        this.target = target;
        this.avatarName = avatarName;

        // Key for our own avatar
        this.key = AvatarSync.selfAvatarUrl();
        this.ok = false;

        // Cache the image under our key up front
        this.account.getProfile().put(key, this.target);
    }

    @Override
    public final boolean isBlocking()
    {
        // This task blocks
        return true;
    }

    @Override
    public final void execute()
    {
        // Upload the image under our key
        account.logout(key);
        // ok takes loginWithRetry's result; logout runs before it and disconnect after it.
        ok = account.loginWithRetry(key, target, true);
        account.disconnect();
    }

    @Override
    public final void deliverResult()
    {
        if (session.isActive()) {
            // Store the new avatar if successful
            if (ok) {
                // The contact only takes the new URL, name and image on success.
                contacts.setUrl(key);
                contacts.setName(avatarName);
                contacts.setImage(target);
            }

            // We're done
            session.getAvatarLoader().finish(ok, false);
        }
    }

    final AvatarSync owner;          // Owner of this upload task
    private BrirotoSession session;          // Session that triggered our task
    private Account2 account;        // Account handle
    private Contact contacts;           // Contact that we're uploading to
    private com.briroto.android.hal.ImageSource target;           // Photo that we're trying to upload
    private String avatarName;      // Name for our image
    private String key;             // Key to our self image
    private boolean ok;               // Did our upload attempt succeed?
}
