package com.briroto.android.core;

import com.briroto.android.api.BaseInvitation;
import com.briroto.android.api.BasePreferences;
import com.facebook.ads.internal.j.Payload;
import com.briroto.android.hal.CopyableVector;

/**
 * setItems takes a CopyableVector of BasePreferences. refresh is a separate call.
 */
public interface Invitation extends BaseInvitation
{
    public void setEntry(Payload entry);

    public void setListener(BrirotoSession session);

    public void setItems(CopyableVector<BasePreferences> items);

    public void refresh();
}
