/*
 * Exposes a fixed list of ConversationListItem objects as a read-only Android cursor with eight
 * columns, for serving through a content provider. AbstractCursor tracks the row position, and
 * each getter reads the item at getPosition and picks a field by column index. Text columns come
 * from getString, and the timestamp and read flag come from getLong. A null list becomes an empty
 * one. The cursor registers a fixed content URI as its notification URI, so observers of that URI
 * can requery it.
 */
package com.melralin.providers;

import android.content.Context;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.net.Uri;

import com.melralin.BbmLog;
import com.melralin.R;

import java.util.LinkedList;
import java.util.List;

public final class ConversationCursor extends AbstractCursor
{
    /**
     * Column order here must match the indexes used in getString, getLong and columnTypes; for
     * example index 1 is timestamp and index 7 is conversation_read.
     */
    protected static final String[] columnNames =
            { "_id", "timestamp", "title", "subtitle", "preview", "avatarIcon", "preview_icon", "conversation_read" };

    protected static final int columnTypes[] =
            { Cursor.FIELD_TYPE_STRING, Cursor.FIELD_TYPE_INTEGER, Cursor.FIELD_TYPE_STRING, Cursor.FIELD_TYPE_STRING, Cursor.FIELD_TYPE_STRING,
                    Cursor.FIELD_TYPE_STRING, Cursor.FIELD_TYPE_STRING, Cursor.FIELD_TYPE_INTEGER };

    /**
     * Counts cursors created in this process; each cursor takes the next value as its
     * cursorNumber, which only appears in log lines.
     */
    private static int instanceCount = 0;

    public ConversationCursor(Context context, List<ConversationListItem> conversationsList)
    {
        conversationList = conversationsList;
        if (conversationList == null)
        {
            BbmLog.logWarning("ContentProviderCursor: NULL conversationList");
            conversationList = new LinkedList<ConversationListItem>();
        }

        cursorNumber = ++instanceCount;
        setNotificationUri(context.getContentResolver(), Uri.parse("content://com.zennonix/Conversations"));
    }

    private List<ConversationListItem> conversationList;
    private int cursorNumber;

    @Override
    public int getCount()
    {
        BbmLog.logVerbose("ContentProviderCursor.getCount: #" + cursorNumber + " size=" + conversationList.size());
        return conversationList.size();
    }

    @Override
    public String[] getColumnNames()
    {
        BbmLog.logVerbose("ContentProviderCursor.getColumnNames: #" + cursorNumber);
        return columnNames;
    }

    @Override
    public int getType(int column)
    {
        // Indexes outside the eight declared columns fall back to AbstractCursor's handling.
        if (column >= 0 && column < columnTypes.length)
        {
            return columnTypes[column];
        }
        return super.getType(column);
    }

    @Override
    public String getString(int column)
    {
        // Assumes the cursor has been moved onto a valid row; List.get throws for a position
        // outside the list.
        ConversationListItem conversation = conversationList.get(getPosition());
        String val = null;
        if (conversation != null)
        {
            // Columns 1 and 7, and any unknown index, leave val null; those integer values come
            // from getLong instead.
            switch (column)
            {
            case 0:
                val = conversation.primaryKey;
                break;
            case 2:
                val = conversation.title;
                break;
            case 3:
                val = conversation.subtitle;
                break;
            case 4:
                val = conversation.preview;
                break;
            case 5:
                // Url pointing at the drawable resource for the read state
                val = "content://com.zennonix/Conversations/" + String.valueOf(conversation.read ?
                          R.drawable.provider_chat_read : R.drawable.provider_chat_unread);
                break;
            case 6:
                val = conversation.previewIcon;
                break;
            }
        }

        BbmLog.logVerbose("ContentProviderCursor.getString: #" + cursorNumber + " Col=" + column + " pos=" + getPosition() + " val=" + val
                + " ID=" + (conversation != null ? conversation.primaryKey : null));
        return val;
    }

    @Override
    public short getShort(int column)
    {
        return -1;
    }

    @Override
    public int getInt(int column)
    {
        return -1;
    }

    @Override
    public long getLong(int column)
    {
        ConversationListItem conversation = conversationList.get(getPosition());
        long val = -1;
        if (conversation != null)
        {
            switch (column)
            {
            case 1:
                BbmLog.logVerbose("ContentProviderCursor.getLong: #" + cursorNumber + " messageTimestamp=" + conversation.timestamp + " now="
                                  + System.currentTimeMillis() + " ID=" + conversation.primaryKey);
                val = conversation.timestamp;
                break;
            case 7:
                // Read state is encoded as 1 for read and 0 for unread; any other column returns
                // -1.
                val = (conversation.read ? 1 : 0);
                break;
            }
        }

        BbmLog.logVerbose("ContentProviderCursor.getLong: #" + cursorNumber + " Col=" + column + " pos=" + getPosition() + " val=" + val
                + " ID=" + (conversation != null ? conversation.primaryKey : null));
        return val;
    }

    @Override
    public float getFloat(int column)
    {
        return 0;
    }

    @Override
    public double getDouble(int column)
    {
        return 0;
    }

    @Override
    public boolean isNull(int column)
    {
        BbmLog.logVerbose("ContentProviderCursor.isNull: #" + cursorNumber + " " + column);
        // Only string columns can report null, by calling getString; integer columns report
        // non-null, as does any index outside 0 to 7.
        if (column >= 0 && column < 8)
        {
            return columnTypes[column] == Cursor.FIELD_TYPE_STRING && getString(column) == null;
        }
        return false;
    }
}
