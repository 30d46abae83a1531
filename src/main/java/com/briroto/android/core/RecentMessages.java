package com.briroto.android.core;

import com.briroto.android.common.Document;
import com.briroto.android.hal.Platform;
import com.briroto.android.hal.StringUtils;

/*package*/ final class RecentMessages
    implements Notifier
{
    /**
     * Keeps a most-recent-first list of seen messages under "msgs"; storage opens in showWithTitle
     * and closes in show.
     */
    public RecentMessages()
    {
        m_store = new StorageUnit();
    }
    
    @Override
    public void showWithTitle(Platform platform, String title)
    {
        m_platform = platform;
        m_tag = title;
        m_store.openStorage(m_platform, m_tag, StringUtils.intern("messages_v2"));
    }
    
    @Override
    public void show()
    {
        m_store.close();
    }

    @Override
    public void showMessage(String message)
    {
        // Check for empty
        if (StringUtils.isEmpty(message))
        {
            // Null or empty messages are never recorded.
            return;
        }
        
        // Load existing list of messages
        if (null == m_messages)
        {
            // Loaded on the first message only; a missing file leaves the list empty.
            m_messages = new com.briroto.android.hal.CopyableVector<String>();
            Document doc = m_store.load();
            if (null != doc)
            {
                // Only populate vector if read in valid file contents
                m_messages.removeAllElements();
                Document obj = doc.getObject(StringUtils.intern("msgs"));
                if (null != obj)
                {
                    int length = obj.length();
                    for (int ii = 0; ii < length; ++ii)
                    {
                        String key = obj.keyAt(ii);
                        m_messages.addElement(key);
                    }
                }
            }
        }

        // Check if this is the first time to see this
        boolean hit = false;
        int count = m_messages.size();
        for (int ii = 0; ii < count; ++ii)
        {
            String msg = m_messages.elementAt(ii);
            boolean match = msg.equals(message);
            
            // Only the first match is moved, and a message already at the top causes no save.
            if (match)
            {
                // Yes - move it to the top and save if not already there
                if (0 != ii)
                {
                    m_messages.removeElementAt(ii);
                    m_messages.insertElementAt(msg, 0);
                    save();
                }
                hit = true;
                break;
            }
        }

        // Not found - so need to add it to the top of the list
        if (!hit)
        {
            // New messages go to the top, pushing older ones down.
            m_messages.insertElementAt(message, 0);
            save();
        }
    }
    
    private void save()
    {
        // Convert the list to something savable, keeping at most 128 messages
        Document doc = new DataValue(2);
        int count = m_messages.size();
        // The in-memory list can grow past 128; only the 128 most recent are written.
        if (count > 128)
        {
            count = 128;
        }
        
        Document arr = new DataValue(1);
        for (int ii = 0; ii < count; ++ii)
        {
            String msg = m_messages.elementAt(ii); 
            arr.parseJson(msg);
        }
        doc.putObject(StringUtils.intern("msgs"), arr);
        
        // Save
        m_store.save(doc);
    }
    
    private StorageUnit m_store;
    private com.briroto.android.hal.Platform m_platform;
    private String m_tag;
    private com.briroto.android.hal.CopyableVector<String> m_messages;
}
