/*
 * Watches one conversation and, once its latest message is cached and trusted, marks it read and
 * feeds read-latency figures to the event tracker. checkDone returns false while the conversation
 * or the latest message is not yet confirmed. It returns true once the message is handled, or when
 * nothing needs marking. It shares lastHandledKey with its ReadReceiptTracker, so a given latest
 * message is marked only once.
 */
package com.melralin.model;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.telemetry.ChatType;
import com.melralin.telemetry.EventTracker;
import com.melralin.util.TriState;

import java.util.Date;

final class ReadReceiptMonitor extends ConditionMonitor
{

    /**
     * Must be assigned before checkDone runs; neither constructor sets it.
     */
    String conversationUri;
    final ReadReceiptTracker tracker;

    private ReadReceiptMonitor(ReadReceiptTracker readreceipttracker)
    {
        super();
        tracker = readreceipttracker;
    }

    ReadReceiptMonitor(ReadReceiptTracker readreceipttracker, byte marker)
    {
        this(readreceipttracker);
    }

    @Override
    protected final boolean checkDone()
        throws ObservableException
    {
        boolean flag;
        ChatType chattype;
        Conversation conversation = tracker.owner.getConversation(conversationUri);
        if(conversation.triState != TriState.YES)
            flag = false;
        else
        {
            String s = MessageTextHelper.getLastPathSegment(conversationUri);
            Message2 message = tracker.owner.getCachedMessage(s, conversation.lastMessageId);
            // Key made of the conversation id, a "#" and the latest message id; it is compared
            // with the tracker's last handled key.
            String s1 = (new StringBuilder()).append(s).append("#").append(conversation.lastMessageId).toString();
            if(message.trustLevel != TriState.YES)
                return false;
            // Only incoming messages or call events that are not yet Read and not handled last
            // time get marked; anything else is treated as done without sending a request.
            if((message.incoming || message.type == MessageType.CallEvent) && message.status != MessageStatus2.Read && !TextUtils.equals(s1, tracker.lastHandledKey))
            {
                // Record read latency for up to 20 recent unread incoming messages.
                for(long l = conversation.lastMessageId; l >= 1L && l > conversation.lastMessageId - 20L; l--)
                {
                    // Example with lastMessageId 25: ids 25 down to 6 are checked. Missing,
                    // untrusted or outgoing ones are skipped, and the first incoming message
                    // already Read ends the walk.
                    Message2 message1 = tracker.owner.getCachedMessage(s, l);
                    if(message1 == null || message1.trustLevel != TriState.YES || !message1.incoming)
                        continue;
                    if(message1.status == MessageStatus2.Read)
                        break;
                    if(conversation.conference)
                        chattype = ChatType.MultiChat;
                    else
                        chattype = ChatType.SingleChat;
                    EventTracker eventtracker = Alaskaki.getEventTracker();
                    if(message1 != null && message1.trustLevel == TriState.YES)
                    {
                        // Timestamps are in seconds, hence the factor 1000. The latency is rounded
                        // down to whole seconds, with a minimum of 1.
                        Date date = new Date(message1.timestamp * 1000L);
                        Date date1 = new Date(System.currentTimeMillis());
                        long max = Math.max((date1.getTime() - date.getTime()) / 1000L, 1L);
                        if(date1.after(date))
                        {
                            eventtracker.dToRCount++;
                            eventtracker.dToRSumTime = max + eventtracker.dToRSumTime;
                            // Integer division, so the running average drops any fraction.
                            eventtracker.dToRAverageTime = eventtracker.dToRSumTime / eventtracker.dToRCount;
                        }
                    }
                }
                ((ObjectStore)tracker.owner).register(new MessageStatusRequest(conversationUri, conversation.lastMessageId, MessageStatus.Read));
                // Recorded so the next check of the same latest message takes the done branch
                // without sending a second request.
                tracker.lastHandledKey = s1;
                flag = true;
            } else
            {
                flag = true;
            }
        }
        return flag;
    }
}
