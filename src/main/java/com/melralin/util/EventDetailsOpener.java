/*
 * Opens the details screen of an upcoming group event once its status settles;
 * GroupHelper.openEventDetails hands it to ConditionMonitor.watch as a Condition.
 */
package com.melralin.util;

import android.content.Context;
import android.content.Intent;

import com.melralin.Alaskaki;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.group.CalendarEvent2;
import com.melralin.ui.activities.GroupEventDetailsActivity;

final class EventDetailsOpener implements Condition
{
    final String eventUri;
    final String groupUri;
    final Context context;

    EventDetailsOpener(final String eventUri, final String groupUri,
            final Context context)
    {
        this.eventUri = eventUri;
        this.groupUri = groupUri;
        this.context = context;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException
    {
        // Starts as true so that both settled statuses, YES and NO, finish the condition.
        boolean done = true;
        final CalendarEvent2 event = Alaskaki.getPresenceModel().getGroupEventUpcoming(eventUri, groupUri);
        // YES opens the screen and finishes, and NO finishes without opening anything. Any other
        // status, such as MAYBE, returns false and leaves the condition unsatisfied.
        if( event.status == TriState.YES )
        {
            final Intent intent = new Intent( context, GroupEventDetailsActivity.class );
            intent.putExtra( "groupUri", groupUri );
            intent.putExtra( "eventUri", eventUri );
            context.startActivity( intent );
        }
        else if( event.status != TriState.NO )
        {
            done = false;
        }
        return done;
    }
}
