/*
 * Base feed configured with a payload entry, a session listener and a source string.
 */
package com.briroto.android.core;

import com.briroto.android.api.BaseFeed;
import com.facebook.ads.internal.j.Payload;

public interface Feed extends BaseFeed
{
    public void setEntry(Payload entry);

    public void setListener(BrirotoSession listener);

    public void setSource(String source);
}
