package com.melralin.providers;

import android.net.Uri;

/**
 * Use this to handle custom mapping to Android notification URI for the given set of changes
 */
public interface ChangeUriResolver
{
    /**
     * itemChanged is null for a full change. The result must not be null, because the throttler
     * calls equals on it.
     */
    Uri resolveUri(ChangeType type, ConversationListItem itemChanged);
}
