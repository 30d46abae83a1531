/*
 * Keeps per-user tokens and keys for three providers in one document persisted through a
 * StorageUnit. start opens the per-user file, loads or creates the settings and makes sure each
 * provider sub-document exists. The getters read from those sub-documents, and stop saves and
 * releases them.
 */
package com.briroto.android.core;

import static com.briroto.android.hal.Helpers.staticString;

import com.briroto.android.common.Document;

final class SocialSettings implements SocialProvider
{
    public SocialSettings()
    {
        _storage = new StorageUnit();
    }

    @Override
    public final void start(BrirotoSession session)
    {
        _session = session;

        // Initialize profiles storage
        _storage.startFromSession(_session, staticString("social_v2"));

        // First of all, load social settings from persistent storage
        _settings = _storage.load();
        // load gives null when no store is open or the file text is empty, so a fresh document
        // starts the settings.
        if (_settings == null)
        {
            _settings = new DataValue(2);
        }

        // Now, we have to check for certain objects existance:
        _facebook = _settings.getObject(staticString("facebook"));
        _twitter = _settings.getObject(staticString("twitter"));
        _evernote = _settings.getObject(staticString("evernote"));
        // Missing provider objects are created and put into the settings, so the next save writes
        // them and the getters have a document to read from.
        if (_facebook == null)
        {
            _facebook = new DataValue(2);
            _settings.putObject(staticString("facebook"), _facebook);
        }
        if (_twitter == null)
        {
            _twitter = new DataValue(2);
            _settings.putObject(staticString("twitter"), _twitter);
        }
        if (_evernote == null)
        {
            _evernote = new DataValue(2);
            _settings.putObject(staticString("evernote"), _evernote);
        }
    }

    @Override
    public final void stop()
    {
        // Save social settings before exit
        _storage.save(_settings);
        // save must come before close, because close drops the storage and save then does nothing.
        _storage.close();

        _facebook = null;
        _twitter = null;
        _evernote = null;
        _settings = null;
        _session = null;
    }

    @Override
    public final String getFacebookToken()
    {
        // Each getter returns null before start and after stop, when its provider object is null.
        return (_facebook == null) ? null : _facebook.getString(staticString("token"));
    }

    @Override
    public final String getTwitterConsumerKey()
    {
        return (_twitter == null) ? null : _twitter.getString(staticString("ck"));
    }

    @Override
    public final String getTwitterConsumerSecret()
    {
        return (_twitter == null) ? null : _twitter.getString(staticString("cs"));
    }

    @Override
    public final String getTwitterToken()
    {
        return (_twitter == null) ? null : _twitter.getString(staticString("ot"));
    }

    @Override
    public final String getTwitterTokenSecret()
    {
        return (_twitter == null) ? null : _twitter.getString(staticString("ots"));
    }

    @Override
    public final String getEvernoteToken()
    {
        return (_evernote == null) ? null : _evernote.getString(staticString("token"));
    }

    private StorageUnit _storage;
    private BrirotoSession _session;
    private Document _settings;
    private Document _facebook;
    private Document _twitter;
    private Document _evernote;
}
