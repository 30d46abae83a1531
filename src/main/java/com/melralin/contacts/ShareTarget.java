/*
 * Holds one entry offered by the direct-share chooser: a user conversation, a group conversation,
 * or a labelled target with an explicit rank. compareTo orders entries by rank, then by last use.
 */
package com.melralin.contacts;

import com.melralin.model.Conversation;

final class ShareTarget implements Comparable
{
    DirectShareChooserTargetService extraTargets;
    int index;
    long lastUsed;
    String displayName;
    String label;
    private int rank;
    String text;
    int type;
    String uri;

    ShareTarget(DirectShareChooserTargetService service, com.melralin.group.Conversation c, byte marker)
    {
        this(service, c);
    }

    ShareTarget(DirectShareChooserTargetService service, Conversation c)
    {
        extraTargets = service;
        type = ShareTargetType.CONVERSATION_USER;
        // The first participant becomes the target URI, so the conversation needs at least one
        // participant or get(0) throws.
        uri = c.participants.get(0);
        displayName = c.conversationUri;
        lastUsed = c.messageTime;
    }

    public ShareTarget(DirectShareChooserTargetService service, String conversationUri, String s, int j)
    {
        extraTargets = service;
        uri = conversationUri;
        label = s;
        // Only this constructor sets rank, so conversation targets keep rank 0; lastUsed stays 0
        // here.
        rank = j;
    }

    /**
     * The byte argument only selects this overload, which delegates to the two-argument
     * constructor.
     */
    ShareTarget(DirectShareChooserTargetService service, Conversation c, byte marker)
    {
        this(service, c);
    }

    ShareTarget(DirectShareChooserTargetService service, com.melralin.group.Conversation c)
    {
        extraTargets = service;
        type = ShareTargetType.CONVERSATION_GROUP;
        uri = c.groupUri;
        displayName = c.uri;
        lastUsed = c.latestTimestamp;
    }

    // Higher rank first, then the most recently used first.
    @Override
    public final int compareTo(Object obj)
    {
        ShareTarget sharetarget = (ShareTarget)obj;
        // Example: ranks 3 and 1 keep -1, so this entry sorts first; equal ranks with lastUsed 500
        // against 200 also keep -1; equal rank and time give 0.
        int i = 0xffffffff;
        if(rank <= sharetarget.rank)
        {
            if(rank < sharetarget.rank)
                i = 1;
            else
            if(lastUsed <= sharetarget.lastUsed)
                i = lastUsed < sharetarget.lastUsed ? 1 : 0;
        }
        return i;
    }
}
