/*
 * Builds the list of picture-transfer messages in one conversation whose picture is ready, pairing
 * each message with its picture from the owner. Ephemeral messages are left out. Any message whose
 * picture state is still undecided holds back the whole result.
 */
package com.melralin.model;

import com.google.common.base.Optional;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.messaging.MessagePicturePair;
import com.melralin.d.lists.ListLoader;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class PictureTransferLoader extends ListLoader<MessagePicturePair>
{

    final String conversationUri;
    private MessageFilter filter;
    final UserDataModel owner;

    PictureTransferLoader(UserDataModel userdatamodel, String s)
    {
        super();
        filter = null;
        owner = userdatamodel;
        conversationUri = s;
    }

    @Override
    protected final List<MessagePicturePair> compute()
        throws ObservableException
    {
        boolean pending = false;
        if(filter == null)
        {
            filter = new MessageFilter();
            // Messages are filtered by the last path segment of the conversation URI, not the full
            // URI; the filter is built once and reused by later computes.
            filter.conversationId = Optional.of(MessageTextHelper.getLastPathSegment(conversationUri));
            filter.type = Optional.of(MessageType.PictureTransfer);
        }
        List<MessagePicturePair> arraylist = new ArrayList<>();
        ObservableListValue observablelistvalue = ((ObjectStore)owner).getMessages(filter);
        // While the message query is pending the loop is skipped and an empty list is returned.
        if(!observablelistvalue.isPending())
        {
            Iterator iterator = ((List)observablelistvalue.get2()).iterator();
            while(iterator.hasNext()) 
            {
                Message2 message = (Message2)iterator.next();
                MessagePicturePair messagepicturepair = new MessagePicturePair(message, owner.getPicture(message.pictureTransferId));
                // Example: three messages with picture states YES, NO and MAYBE. The YES one is
                // added, the NO one is dropped, and the MAYBE one sets pending, so the list is
                // cleared.
                if(messagepicturepair.getState() == TriState.MAYBE)
                    pending = true;
                else
                if(messagepicturepair.getState() == TriState.YES && !MessageTextHelper.isEphemeral(message))
                    arraylist.add(messagepicturepair);
            }
        }
        // Report nothing until every picture's state is known.
        if(pending)
            arraylist.clear();
        return arraylist;
    }
}
