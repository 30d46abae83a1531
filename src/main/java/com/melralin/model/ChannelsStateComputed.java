/*
 * Derives the channel access status from the "state" field of the "channelsState" global. A
 * missing field reads as an empty string before ChannelAccessStatus.fromLabel maps it.
 */
package com.melralin.model;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.util.ChannelAccessStatus;

final class ChannelsStateComputed extends Computed
{

    final UserDataModel owner;

    ChannelsStateComputed(UserDataModel userdatamodel)
    {
        super();
        owner = userdatamodel;
    }

    @Override
    protected final Object compute()
        throws ObservableException
    {
        return ChannelAccessStatus.fromLabel(owner.getGlobal("channelsState").getValueObject().optString("state"));
    }
}
