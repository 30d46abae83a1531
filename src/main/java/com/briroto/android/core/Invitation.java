package com.briroto.android.core;

import com.briroto.android.api.BaseInvitation;
import com.briroto.android.api.AccountEntry;
import com.facebook.ads.internal.j.Payload;
import com.briroto.android.hal.CopyableVector;

/**
 * setItems takes a CopyableVector of AccountEntry. refresh is a separate call.
 */
public interface Invitation extends BaseInvitation
{
    public void setEntry(Payload entry);

    public void setListener(BrirotoSession session);

    public void setItems(CopyableVector<AccountEntry> items);

    public void refresh();
}
