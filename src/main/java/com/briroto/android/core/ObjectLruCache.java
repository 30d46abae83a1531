package com.briroto.android.core;

import com.briroto.android.common.Marker;
import com.briroto.android.hal.LruMap;

/*package*/ final class ObjectLruCache
    implements Registry
{
    /**
     * Once 120 entries are reached, entries are taken from the list head until 80 remain.
     */
    public ObjectLruCache()
    {
        m_trimSize = 80;
        m_cacheSize = 120;
        m_map = new LruMap<String, CacheEntry>(m_cacheSize + 1);
        m_set = new EntryList<String>();
    }
    
    @Override
    public Marker get(String key)
    {
        Marker data = null;
        CacheEntry entry = findEntry(key);
        if (null != entry)
        {
            // entry.node is refreshed from the list after every access.
            m_set.setHead(entry.node);
            entry.node = m_set.addLast(key);
            data = entry.value;
        }
        return data;
    }
    
    @Override
    public void put(String key, Marker instance)
    {
        CacheEntry entry = findEntry(key);
        if (null == entry)
        {
            // Entry doesn't exist, need to add it
            entry = new DefaultCacheEntry();
            entry.value = instance;
            entry.node = m_set.addLast(key);
            m_map.put(key, entry);
            final int size = m_set.size();
            // Trimming runs only when a new key is added; updates never evict.
            if (size >= m_cacheSize)
            {
                while (m_set.size() > m_trimSize)
                {
                    LinkedNode<String> endNode = m_set.getHead();
                    m_map.remove(endNode.getValue());
                    m_set.setHead(endNode);
                }
            }
        }
        else
        {
            // Entry just being updated, undo the setting of the existing entry
            entry.value = instance;
            m_set.setHead(entry.node);
            entry.node = m_set.addLast(key);
        }
    }

    @Override
    public void remove(String key)
    {
        CacheEntry entry = findEntry(key);
        // Missing keys are ignored.
        if (null != entry)
        {
            m_map.remove(key);
            m_set.setHead(entry.node);
        }
    }
    
    @Override
    public void clear()
    {
        m_map.clear();
        m_set.clear();
    }
    
    private CacheEntry findEntry(String key)
    {
        return m_map.get(key);
    }
    
    private int m_trimSize;
    private int m_cacheSize;
    private LruMap<String, CacheEntry> m_map;
    private NodeList<String> m_set;
}
