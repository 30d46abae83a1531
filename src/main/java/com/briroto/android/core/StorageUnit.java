/*
 * Stores one JSON document per user and name in a file store. openStorage opens the store,
 * creating it if opening fails, and builds the file name. save, load, exists and delete then work
 * on that file, and each does nothing (load null, exists false) when no store could be opened or
 * after close.
 */
package com.briroto.android.core;

import static com.briroto.android.hal.Helpers.isEmpty;

import com.briroto.android.json.Json;
import com.briroto.android.hal.FileStorage;
import com.briroto.android.hal.PlatformContext;
import com.briroto.android.hal.Storage;
import com.briroto.android.common.Document;
import com.briroto.android.common.Sentinel;

final class StorageUnit implements Sentinel
{
    /**
     * Uses the session's user id as the file-name prefix.
     */
    public void startFromSession(BrirotoSession session, String name)
    {
        openStorage(session.getPlatformContext(), session.getUserId(), name);
    }

    public void openStorage(PlatformContext cntx, String userId, String name)
    {
        // Open storage firstly
        String async_name = null;
        _store = FileStorage.open(cntx.getContext(), async_name, true);
        // If creating also fails, _store stays null, so every later file operation is skipped.
        if (_store == null)
        {
            // If opening failed, try to create one
            _store = FileStorage.openAndCreate(cntx.getContext(), async_name, true);
            if (_store == null)
            {
                Logger2.log(5, "[StorageUnit.start] Failed to open/create directory " + async_name);
            }
        }

        // Build file name
        _file = buildFileName(userId, name);
    }

    /**
     * Only drops references; nothing is written here, so save must come first.
     */
    public void close()
    {
        _store = null;
        _file = null;
    }

    public void save(Document doc)
    {
        if (_store != null)
        {
            writeValue(_store, _file, doc);
        }
    }

    public Document load()
    {
        return (_store != null ? readValue(_store, _file) : null);
    }

    public boolean exists()
    {
        return (_store != null ? _store.exists(_file) : false);
    }

    public void delete()
    {
        if (_store != null)
        {
            _store.deleteFile(_file);
        }
    }

    public static Document readValue(Storage store, String name)
    {
        Document doc = null;
        String data = store.readText(name);
        // Empty text yields null instead of a parse.
        if (!isEmpty(data))
        {
            // Parse stored json
            doc = Json.parse(data);
        }
        return doc;
    }

    public static void writeValue(Storage store, String name, Document doc)
    {
        // Serialize to json and write it to the storage file
        String data = Json.serialize(doc, 1024);
        store.writeText(name, data);
    }

    /**
     * e.g. ("u1", "social_v2") gives "u1_social_v2.dat", and an empty first part gives
     * "social_v2.dat".
     */
    public static String buildFileName(String comp1, String comp2)
    {
        StringBuilder sb = new StringBuilder(128);
        if (!isEmpty(comp1))
        {
            sb.append(comp1);
            sb.append('_');
        }
        sb.append(comp2);
        sb.append(".dat");
        return sb.toString();
    }

    /**
     * Empty leading parts are skipped along with their separator: ("a", "", "c") gives "a_c".
     */
    public static String buildKey(String comp1, String comp2, String comp3)
    {
        StringBuilder sb = new StringBuilder(128);
        if (!isEmpty(comp1))
        {
            sb.append(comp1);
            sb.append('_');
        }
        if (!isEmpty(comp2))
        {
            sb.append(comp2);
            sb.append('_');
        }
        sb.append(comp3);
        return sb.toString();
    }

    private Storage _store;
    private String _file;

}
