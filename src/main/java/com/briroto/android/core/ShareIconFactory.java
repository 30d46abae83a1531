/*
 * Builds share-target icons as image tasks for a URL, with the session's account set as each
 * image's authorizer.
 */
package com.briroto.android.core;

import com.briroto.android.common.Marker;

/**
 * @exclude
 */
final class ShareIconFactory implements Marker
{
    public static com.briroto.android.api.Image createIcon(BrirotoSession session, String url)
    {
        MutableImage icon = new ImageTask(url);
        icon.setAuthorizer(session.getAccount());
        return icon;
    }
}
