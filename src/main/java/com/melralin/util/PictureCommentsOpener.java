/*
 * Opens the comments screen of a group picture once the picture's comment state settles, as a
 * public Condition for ConditionMonitor.watch.
 */
package com.melralin.util;

import android.content.Context;
import android.content.Intent;

import com.melralin.Alaskaki;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.group.GroupPicture;
import com.melralin.ui.activities.GroupPictureCommentsActivity;

public final class PictureCommentsOpener implements Condition
{
    final String pictureUri;
    final String groupUri;
    final Context context;

    public PictureCommentsOpener(String pictureUri, String groupUri, Context context )
    {
        this.pictureUri = pictureUri;
        this.groupUri = groupUri;
        this.context = context;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException
    {
        final GroupPicture picture = Alaskaki.getAppModels().groupService.getGroupPicture( pictureUri, groupUri );
        boolean done = true;
        // YES opens the screen, and NO finishes without opening anything. Any other state, such as
        // MAYBE, returns false and leaves the condition unsatisfied.
        if( picture.commentState == TriState.YES )
        {
            final Intent intent = new Intent( context,
                    GroupPictureCommentsActivity.class );
            // Only the two URIs are passed, while GroupHelper.openPictureComments also sets
            // showComments when it starts the same activity.
            intent.putExtra( "groupUri", groupUri );
            intent.putExtra( "pictureUri", pictureUri );
            context.startActivity( intent );
        }
        else if( picture.commentState != TriState.NO )
        {
            done = false;
        }
        return done;
    }
}
