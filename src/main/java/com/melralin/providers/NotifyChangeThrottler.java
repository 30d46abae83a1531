package com.melralin.providers;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Handler;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.async.Observer;
import com.melralin.util.ObjectUtils;

import java.util.List;

/**
 * Class to intercept multiple model events in rapid succession to throttle notifications to the cursor
 * Also tracks whether the list change needs a full refresh or only one item changed
 */
public final class NotifyChangeThrottler implements Observer, Runnable
{
    /**
     * Grows over one batch. It is Unknown at the start, One after a single differing row, and Full
     * once sizes differ, two rows differ or URIs disagree. run() resets it.
     */
    private ChangeType changeType = ChangeType.Unknown;
    private ChangeUriResolver resolver;

    private Handler handler;
    private List<ConversationListItem> conversations;
    private ConversationCache source;

    //for throttle purposes
    private boolean scheduled;
    private int throttledCount;
    private long createTime;
    private Uri notifyUri;

    protected NotifyChangeThrottler(ConversationCache source, Handler handler, ChangeUriResolver resolver)
    {
        this.resolver = resolver;

        this.handler = handler;
        this.source = source;
        source.addObserver(this);
        // Baseline snapshot that the next change is compared against.
        this.conversations = source.getConversations();
    }

    @Override
    public void onInvalidated()
    {
        BbmLog.logDebug("NotifyChangeThrottler.changed: start");
        //only initialize for the first change, the rest just throttle before sending the notification
        if(createTime == 0)
        {
            createTime = System.currentTimeMillis();
        }
        throttledCount++;

        // Once a full notify is queued, nothing can widen it. The list is not re-read, so after
        // run() the next comparison is against the snapshot taken before these skipped changes.
        if ( changeType == ChangeType.Full && scheduled )
        {
            BbmLog.logDebug("NotifyChangeThrottler.changed: already waiting to send full notify");
            // Do nothing if the refresh change type is full and we're already scheduled
        }
        else
        {
            // otherwise, update the changes
            List<ConversationListItem> newList = source.getConversations();

            if (newList != null)
            {
                //assess the change between old list and new (if any)
                List<ConversationListItem> old = this.conversations;
                this.conversations = newList;

                int oldSize = old == null ? -1 : old.size();
                int newSize = newList.size();

                ConversationListItem firstChange = null;

                // hint about the size change, if different
                if (oldSize != newSize)
                {
                    changeType = ChangeType.Full;
                    BbmLog.logDebug("NotifyChangeThrottler.changed: need full notify oldSize=" + oldSize + " newSize=" + newSize);
                    // Skip the loop below in the case where the size of the old list does
                    // not match the size of the new list
                }
                else
                {
                    int i = 0;
                    // Rows are compared by position. For example, [A,B,C] to [A,B',C] gives One
                    // with B'. [A,B,C] to [B,A,C] differs twice and gives Full.
                    while(i < newSize)
                    {
                        // By this point, the old list and new list have the same number of items
                        ConversationListItem oldConv = old.get(i);
                        ConversationListItem newC = newList.get(i);
                        if (!ObjectUtils.objectsEqual(oldConv, newC))
                        {
                            // A second differing row ends the scan, since the result can only be
                            // Full.
                            if(firstChange != null)
                            {
                                changeType = ChangeType.Full;
                                BbmLog.logDebug("NotifyChangeThrottler.changed: i=" + i + " second change old=" + oldConv + " newC=" + newC);
                                break;
                            }
                            firstChange = newC;
                            changeType = ChangeType.One;
                            BbmLog.logDebug("NotifyChangeThrottler.changed: i=" + i + " first change old=" + oldConv + " newC=" + newC);
                        }
                        i++;
                    }
                }

                Uri uri = resolver.resolveUri(changeType, firstChange);

                //if this change resolves to a different uri than the pending one,
                //notify for the entire list instead.
                if(notifyUri == null)
                {
                    notifyUri = uri;
                }
                else if(!uri.equals(notifyUri))
                {
                    changeType = ChangeType.Full;
                    notifyUri = resolver.resolveUri(changeType, null);
                }

                if(!scheduled)
                {
                    // post the notification once per batch of changes
                    BbmLog.logDebug("NotifyChangeThrottler.changed: will post to run later mChangeType=" + changeType + " uri=" + notifyUri
                            + " delay=0");
                    // The throttling comes only from the handler queue. Every change that arrives
                    // before run() executes joins this one notification.
                    handler.post(this);
                    scheduled = true;
                }
                BbmLog.logDebug("NotifyChangeThrottler.changed: done mNotifyChangeThrottler=" + this);
            }
            else
            {
                BbmLog.logDebug("NotifyChangeThrottler.changed: NULL newList");
            }
        }
    }

    @Override
    public void run()
    {
        long now = System.currentTimeMillis();
        BbmLog.logDebug("NotifyChangeThrottler.run: about to notify.  mChangesThrottled=" + throttledCount + " mChangeType=" + changeType
                + " mUrlToNotifyFor=" + notifyUri + " mCreateTime=" + createTime + " sentTime=" + now + " delayed="
                + (now - createTime));
        // State is reset before notifyChange, so a change reported during the notify starts a
        // fresh batch.
        throttledCount = 0;
        changeType = ChangeType.Unknown;
        createTime = 0;
        scheduled = false;

        final Alaskaki alaska = Alaskaki.getInstance();
        if (alaska != null)
        {
            final ContentResolver resolver = alaska.getContentResolver();
            resolver.notifyChange(notifyUri, null);
        }
        else
        {
            BbmLog.logWarning("NotifyChangeThrottler.run: NULL alaska, can not notify change");
        }

        // Cleared even when there was no app instance, so in that case the batch's change is
        // dropped.
        notifyUri = null;

        BbmLog.logDebug("NotifyChangeThrottler.run: done this=" + this);
    }

    @Override
    public String toString()
    {
        return "NotifyChangeThrottler{" + "mChangesThrottled=" + throttledCount + ", mChangeType=" + changeType + ", mCreateTime=" + createTime
                + ", mUrlToNotifyFor=" + notifyUri + '}';
    }
}
