package com.briroto.android.core;

/**
 * Blocking task that encodes the target's image data and hands the result to the session's avatar
 * loader.
 */
final class AvatarLoadTask extends BaseTask
{
    public AvatarLoadTask(AvatarSync owner, BrirotoSession session, com.briroto.android.hal.ImageSource target)
    {
        super();

        // Save off parameters for execution
        this.owner = owner;
        this.session = session;
        this.target = target;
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
        // Encode the photo if we have one
        if ((null != target.getData()) || ((target.isLoaded()) && (null != target.getData()))) {
            // avatarData stays null without data; requestAvatar then finishes the sync without
            // fetching.
            avatarData = com.briroto.android.hal.DeviceUtils.sha1(target.getData());
        }
    }

    @Override
    public final void deliverResult()
    {
        // Results are dropped once the session is no longer active.
        if (session.isActive()) {
            // Notify our listener that things have been updated
            TicketListener avatarLoader = session.getAvatarLoader();
            avatarLoader.requestAvatar(target, avatarData);
        }
    }

    final AvatarSync owner;         // Owner of this task
    private BrirotoSession session;         // Session that triggered our task
    private com.briroto.android.hal.ImageSource target;          // Target of our load request
    private String avatarData;     // Data that was loaded to be uploaded
}
