/*
 * Streaming JSON handler for a batched server response. It reads the top-level `result`, the
 * depth-2 `time`, `error` and `error_detail` values and a depth-2 `logging` object. Each depth-4
 * object is matched to the head of the pending queue; when it closes, that request moves to the
 * finished queue, so responses must come back in the order the requests were queued. Depth-5
 * objects go to a handler the current request builds and pushes on the parser channel.
 */
package com.briroto.android.core;

import com.briroto.android.common.Document;
import com.briroto.android.json.JsonEventAdapter;
import com.briroto.android.json.JsonHandler;
import com.briroto.android.json.JsonParserBase;
import com.briroto.android.json.JsonTreeBuilder;
import com.briroto.android.json.JsonValueReader;
import com.briroto.android.hal.CopyableVector;
import com.briroto.android.hal.StringUtils;

final class ServerResponse extends JsonEventAdapter
{
    public String logFile;
    public String debugMode;
    public String errorMessage;
    public String errorDetail;
    public String result;
    public long time;

    public ServerResponse(
        CopyableVector<SyncTarget> pendingQueue,
        CopyableVector<SyncTarget> finishedQueue,
        JsonParserBase channel)
    {
        _pendingQueue = pendingQueue;
        _finishedQueue = finishedQueue;
        _channel = channel;
        // These start empty, so keys missing from the response leave empty strings; `logFile` and
        // `debugMode` stay null unless a `logging` object arrives.
        result = StringUtils.empty();
        errorMessage = StringUtils.empty();
        errorDetail = StringUtils.empty();
        time = 0;
    }

    @Override
    public final boolean startObject(int depth)
    {
        // Depth 4 opens a single batched response, deeper objects are handed to that request's own parser.
        if (4 == depth)
        {
            // Takes the head of the pending queue, which must be non-empty when a depth-4 object
            // starts.
            _currentRequest = _pendingQueue.elementAt(0);
        }
        else if (5 == depth)
        {
            JsonHandler data = _currentRequest.createRequest(_channel);
            // Depths are rebased for the child handler, so response depth 5 becomes its depth 1.
            data.startObject(depth - 4);
            _channel.pushHandlerAt(data, depth - 4);
        }
        return true;
    }

    @Override
    public final boolean endObject(int depth)
    {
        // Closing depth 2 is when the `logging` subtree, if any, has been fully collected.
        if (2 == depth)
        {
            if (_logRequest != null)
            {
                Document meta = _logRequest.root;
                // File and debug values are read only when the collected root is an object.
                if (meta.isObject())
                {
                    logFile = meta.getString(StringUtils.literal("file"));
                    debugMode = meta.getString(StringUtils.literal("debug"));
                }
                _logRequest = null;
            }
        }
        else if (4 == depth && _currentRequest != null)
        {
            _finishedQueue.addElement(_currentRequest);
            _pendingQueue.removeElementAt(0);
            _currentRequest = null;
        }
        return true;
    }

    @Override
    public final boolean memberName(int depth, String name)
    {
        // Each member name is kept, so `value` can tell which key a scalar belongs to.
        _currentKey = name;
        if (2 == depth && _currentKey.equals("logging"))
        {
            // A tree builder is pushed to collect the whole `logging` subtree instead of handling
            // it event by event.
            _logRequest = new JsonTreeBuilder(_channel, depth);
            _channel.pushHandler(_logRequest);
        }
        return true;
    }

    @Override
    public final boolean value(int depth, JsonValueReader value)
    {
        // The same key name is read only at its own depth; for example, `time` at depth 1 is
        // ignored.
        if (1 == depth)
        {
            if (_currentKey.equals("result"))
            {
                result = value.readStringCopy(true);
            }
        }
        else if (2 == depth)
        {
            if (_currentKey.equals("time"))
            {
                time = value.getLongValue();
            }
            else if (_currentKey.equals("error"))
            {
                errorMessage = value.readStringCopy(true);
            }
            else if (_currentKey.equals("error_detail"))
            {
                errorDetail = value.readStringCopy(true);
            }
        }
        return true;
    }

    private CopyableVector<SyncTarget> _pendingQueue;
    private CopyableVector<SyncTarget> _finishedQueue;
    private JsonParserBase _channel;
    private String _currentKey;
    private SyncTarget _currentRequest;
    private JsonTreeBuilder _logRequest;
}
