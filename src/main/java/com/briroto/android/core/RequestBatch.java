/*
 * Builds one batched JSON request body from a queue of `SyncTarget` events and tracks the URLs it
 * produced. `serializeRequests` writes a JSON array with one method/url/body object per event,
 * records each URL in `urls`, and updates a flag on the given `Document`. `flushRequests` can
 * reset every event before detaching the batch from its sink. `updateTimeout` pushes a
 * server-given expiry into the session's poll timer.
 */
package com.briroto.android.core;

import com.briroto.android.common.Document;
import com.briroto.android.common.Marker;
import com.briroto.android.hal.CopyableVector;
import com.briroto.android.hal.StringUtils;
import java.util.Enumeration;

final class RequestBatch implements Marker
{
    BrirotoSession session;
    FavoritesListener sink;

    CopyableVector<SyncTarget> requests;
    CopyableVector<String> urls;
    CopyableVector<SyncTarget> completed;

    String sessionId;
    public String sessionKey;
    public String sessionLabel;
    String requestUrl;
    String requestBody;
    String requestTag;
    long lastPollTime;

    public RequestBatch(BrirotoSession session, FavoritesListener sink, CopyableVector<SyncTarget> events)
    {
        this.session = session;
        this.sink = sink;
        requests = events;
        urls = new CopyableVector<String>();
        completed = new CopyableVector<SyncTarget>();
        lastPollTime = 0;
        // The session label is captured once at construction, not re-read per request.
        sessionId = this.session.getState().getLabelName();
    }

    public final String serializeRequests(Document meta)
    {
        final int count = requests.size();
        // Capacity estimate only; the builder grows if requests are longer.
        StringBuilder sb = new StringBuilder(count * REQUEST_SIZE_GUESS);
        sb.append('[');
        boolean addData = false;
        for (int i = 0; i < count; ++i)
        {
            SyncTarget event = requests.elementAt(i);
            String urlStr = ServiceUrl.build(true, null, event);

            String key = event.getKey();
            boolean hasPayload = !StringUtils.isEmpty(key);
            // The normalized code picks the verb: 2 POST, 3 PUT, 4 DELETE, anything else GET.
            // Example: code 2 with key {"a":1} yields
            // {"method":"POST","url":"...","body":{"a":1}}.
            int method = HttpJob.normalizeStatus(event.getType(), hasPayload);

            sb.append("{\"method\":\"");
            switch (method)
            {
                case 2:
                    sb.append(StringUtils.literal("POST"));
                    break;
                case 3:
                    sb.append(StringUtils.literal("PUT"));
                    break;
                case 4:
                    sb.append(StringUtils.literal("DELETE"));
                    break;
                default:
                    sb.append(StringUtils.literal("GET"));
                    break;
            }
            sb.append("\",\"url\":\"");
            sb.append(urlStr);
            sb.append('\"');
            if (hasPayload)
            {
                sb.append(",\"body\":");
                // The key is appended as raw JSON text, not as a quoted string.
                sb.append(key);
            }
            sb.append('}');

            // Commas go only between objects, so zero events produce [].
            if (i < count - 1)
            {
                sb.append(',');
            }

            // `urls` receives one entry per event, in the same order as the array elements.
            urls.addElement(urlStr);
            addData = addData || event.isReady();
        }
        sb.append(']');
        // The document's existing `isClosed` value is OR-ed with whether any event reported ready.
        meta.setFlag(meta.isClosed() | addData);
        return sb.toString();
    }

    public final void flushRequests(boolean disconnect)
    {
        if (disconnect)
        {
            // On disconnect every queued event is reset before the batch detaches from the sink.
            Enumeration<SyncTarget> it = requests.elements();
            while (it.hasMoreElements())
            {
                SyncTarget event = it.nextElement();
                event.reset();
            }
        }
        sink.removeListener(StringUtils.toListener(this));
    }

    final void updateTimeout(long expires)
    {
        // An expiry of 0 means none was given and leaves the timer untouched.
        if (0 != expires)
        {
            PollTimer timer = session.getTimer();
            boolean fire = timer.isStarted();
            timer.setTime(expires);
            // Listeners get event type 5, id 128 only when the timer was not already started
            // before `setTime`.
            if (!fire)
            {
                session.getDispatcher().dispatchEvents(session, 5, 128, null);
            }
        }
    }

    private static final int REQUEST_SIZE_GUESS = 1024;
}
