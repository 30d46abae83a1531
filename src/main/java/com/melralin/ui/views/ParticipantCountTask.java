/*
 * Computed value giving the member count of the card's group, read as the size of the presence
 * model's member list. With an empty group URI it yields 0 without querying the model.
 */
package com.melralin.ui.views;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

import java.util.List;

final class ParticipantCountTask extends Computed
{
    final GroupParticipantCardView cardView;

    ParticipantCountTask(GroupParticipantCardView groupParticipantCardView)
    {
        super();
        cardView = groupParticipantCardView;
    }

    protected final Object compute() throws ObservableException
    {
        if(!TextUtils.isEmpty(cardView.getGroupUri())){
            return Integer.valueOf(((List)Alaskaki.getPresenceModel().getGroupMemberList(cardView.getGroupUri()).get2()).size());
        }else{
            return Integer.valueOf(0);
        }
    }
}
