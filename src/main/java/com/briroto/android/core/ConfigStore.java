package com.briroto.android.core;

import com.facebook.ads.internal.j.BrirotoEvent;
import com.facebook.ads.internal.j.Session;
import com.briroto.android.json.Json;
import com.briroto.android.common.Document;
import com.briroto.android.common.ItemList;
import com.briroto.android.hal.Authorizer;
import com.briroto.android.hal.CopyableVector;
import com.briroto.android.hal.DeviceUtils;
import com.briroto.android.hal.FuseProximityProvider;
import com.briroto.android.hal.Platform;
import com.briroto.android.hal.PreferencesKeychain;
import com.briroto.android.hal.StringUtils;

import java.util.Enumeration;

/**
 * Holds the client configuration. The settings document is kept in a storage unit file. The
 * device, accounts and tokens documents are kept as JSON in key/value storage. Entries for
 * accounts, tokens, invite URLs and push data are keyed by the API root, so several API roots can
 * share one store.
 */
final class ConfigStore implements SessionData
{
    public ConfigStore()
    {
        // Set some variables
        _configFile = new StorageUnit();
        _needsReset  = false;
        _trkSt       = true;
        _accLnkd     = true;
        _prGr        = true;
        _listeners   = new CommonSink(StringUtils.literal("Config"));
        _inviteUrls  = null;     // Will create if actually accessed

        // Storage key names
        _deviceKeyName  = StringUtils.literal("briroto_device_v2");
        _accountsKeyName = StringUtils.literal("briroto_accounts_v2");
        _tokensKeyName  = StringUtils.literal("briroto_tokens_v2");

        // Sharing setting keys
        _shareLoc = StringUtils.literal("g.shareLoc");
        _shareSp = StringUtils.literal("g.shareSp");
    }

    @Override
    public final int getExpireOnArrival()
    {
        return (int)_data.getLong(StringUtils.literal("g.expOnAr"));
    }

    @Override
    public final boolean isLocationSharing()
    {
        return _data.getBoolean(_shareLoc);
    }

    @Override
    public final boolean isSpSharing()
    {
        return _data.getBoolean(_shareSp);
    }

    @Override
    public final boolean isPreGrantAware()
    {
        return _data.getBoolean(StringUtils.literal("g.pGrAWa"));
    }

    @Override
    public final boolean isTicketTerminable()
    {
        return _data.getBoolean(StringUtils.literal("g.tkTrmEn"));
    }

    @Override
    public final long getTicketExpiry()
    {
        // 10 minutes when terminable, otherwise 7 days
        return (isTicketTerminable() ? 600000L : 604800000L);
    }

    @Override
    public final int getMaxTicketLength()
    {
        return (int)_data.getLong(StringUtils.literal("g.mxTktLen"));
    }

    @Override
    public final int getPostRatePeriod()
    {
        return (int)_data.getLong(StringUtils.literal("g.ptRtPrd"));
    }

    @Override
    public final int getMaxNameLength()
    {
        return (int)_data.getLong(StringUtils.literal("g.mxNmLen"));
    }

    @Override
    public final long getAccountCreated()
    {
        return _data.getLong(StringUtils.literal("g.accCrtd"));
    }

    @Override
    public final Document getSettings()
    {
        return _data;
    }

    @Override
    public final String getDeviceId()
    {
        return _device.getString(StringUtils.literal("id"));
    }

    @Override
    public final Document getDirectoryProvider()
    {
        return _data.getObject(StringUtils.literal("g.dirProv"));
    }

    /**
     * If update found no config file, the freshly defaulted data is written once a session is
     * attached.
     */
    @Override
    public final void setSession(BrirotoSession brirotoSession)
    {
        // Just save the BrirotoSession instance
        _listener = brirotoSession;

        // If flag is set, save the reset data
        if (_needsReset)
        {
            saveSettings();
        }
    }

    /**
     * Acts only when a session is attached. Pending data is saved before the storage unit is
     * closed, so a reset with no session neither saves nor closes.
     */
    @Override
    public final void reset()
    {
        if (null != _listener)
        {
            // Save any pending data
            saveSettings();

            // Reset
            _configFile.close();
            _listener = null;
        }
    }

    /**
     * Must run before any other accessor, because _data, _device, _accounts, _tokens and _storage
     * are only created here. The storage unit has to be opened before its existence decides
     * _needsReset.
     */
    @Override
    public final void update(Platform platform, String clientName, String url, String apiKey)
    {
        // Save the client settings
        _platform = platform;
        _host  = clientName;
        _url  = StringUtils.copy(url + "/v2/");
        _key = apiKey;

        // Calculate the fingerprint of this app's package, used to key the device and token storage
        _fingerprint = DeviceUtils.sha1Text(DeviceUtils.getAppPackage(platform.getContext()));

        // Open storage unit
        _configFile.openStorage(_platform, _host, StringUtils.literal("config_v2"));
        // A missing config file is treated as a reset. Stored device, account and token entries
        // are removed rather than loaded, and empty documents replace them.
        _needsReset = !_configFile.exists();
        _data = _configFile.load();

        // Save storage keys
        _deviceKey  = StorageUnit.buildKey(_host, _fingerprint, _deviceKeyName);
        // This key is built without the fingerprint, unlike the device and tokens keys.
        _accountsKey = StorageUnit.buildKey(_host, null, _accountsKeyName);
        _tokensKey  = StorageUnit.buildKey(_host, _fingerprint, _tokensKeyName);
        _storage = new PreferencesKeychain(_platform.getContext());

        if (!_needsReset)
        {
            // Load the device's persistent ID
            String content = _storage.load(_deviceKey);
            // Empty stored content gives null here; the null checks further down turn it into an
            // empty document.
            _device = (StringUtils.isEmpty(content) ? null : Json.parse(content));

            // Load the last known account name
            content = _storage.load(_accountsKey);
            _accounts = (StringUtils.isEmpty(content) ? null : Json.parse(content));

            // Load the tokens for this account
            content = _storage.load(_tokensKey);
            _tokens = (StringUtils.isEmpty(content) ? null : Json.parse(content));
        }
        else
        {
            // We reset, clear any prior settings
            _storage.remove(_deviceKey);
            _storage.remove(_accountsKey);
            _storage.remove(_tokensKey);
            _device = new DataValue(2);
            _accounts = new DataValue(2);
            _tokens = new DataValue(2);
        }

        // A null load result is replaced before any defaults are applied.
        if (null == _data) {
            _data = new DataValue(2);
        }

        // Each default below is written only when its key is absent, so stored or server-provided
        // values are kept.
        if (!_data.hasKey(StringUtils.literal("g.label"))) {
            _data.putString(StringUtils.literal("g.label"), StringUtils.literal(""));
        }

        // Load the stored flags
        _trkSt = loadFlag(StringUtils.literal("g.tkSt"));
        _accLnkd = loadFlag(StringUtils.literal("g.accLnkd"));
        _prGr = loadFlag(StringUtils.literal("g.prGr"));

        if (!_data.hasKey(_shareLoc)) {
            _data.putBoolean(_shareLoc, true);
        }

        if (!_data.hasKey(_shareSp)) {
            _data.putBoolean(_shareSp, true);
        }

        // Default backend settings
        if (!_data.hasKey(StringUtils.literal("g.pGrAWa"))) {
            _data.putBoolean(StringUtils.literal("g.pGrAWa"), false);
        }

        if (!_data.hasKey(StringUtils.literal("g.tkTrmEn"))) {
            _data.putBoolean(StringUtils.literal("g.tkTrmEn"), true);
        }

        if (!_data.hasKey(StringUtils.literal("g.expOnAr"))) {
            _data.putLong(StringUtils.literal("g.expOnAr"), 1L);
        }

        if (!_data.hasKey(StringUtils.literal("g.expOnArRd"))) {
            _data.putDouble(StringUtils.literal("g.expOnArRd"), 60.0);
        }

        if (!_data.hasKey(StringUtils.literal("g.expOnArRdFlt"))) {
            _data.putDouble(StringUtils.literal("g.expOnArRdFlt"), 300.0);
        }

        if (!_data.hasKey(StringUtils.literal("g.frcGlyProx"))) {
            _data.putBoolean(StringUtils.literal("g.frcGlyProx"), false);
        }

        if (!_data.hasKey(StringUtils.literal("g.debug"))) {
            _data.putBoolean(StringUtils.literal("g.debug"), false);
        }

        if (!_data.hasKey(StringUtils.literal("g.initProf"))) {
            _data.putBoolean(StringUtils.literal("g.initProf"), true);
        }

        if (!_data.hasKey(StringUtils.literal("g.frcRfr"))) {
            _data.putBoolean(StringUtils.literal("g.frcRfr"), false);
        }

        if (!_data.hasKey(StringUtils.literal("g.dbgLog"))) {
            // Level 7 is also what parseLogLevel returns for any name it does not recognise.
            _data.putLong(StringUtils.literal("g.dbgLog"), 7L);
        }

        if (!_data.hasKey(StringUtils.literal("g.fileLog"))) {
            _data.putLong(StringUtils.literal("g.fileLog"), 7L);
        }

        if (!_data.hasKey(StringUtils.literal("g.logUrl"))) {
            _data.putString(StringUtils.literal("g.logUrl"), ServerUrls.uploadUrl());
        }

        // Times are in milliseconds: get rate 5,000 (5 s), max ticket length 14,400,000 (240 min),
        // post rate period 120,000 (2 min).
        if (!_data.hasKey(StringUtils.literal("g.getRt"))) {
            _data.putLong(StringUtils.literal("g.getRt"), 5 * 1000L);
        }

        if (!_data.hasKey(StringUtils.literal("g.mxTktLen"))) {
            _data.putLong(StringUtils.literal("g.mxTktLen"), 240 * 60 * 1000L);
        }

        if (!_data.hasKey(StringUtils.literal("g.ptRtPrd"))) {
            _data.putLong(StringUtils.literal("g.ptRtPrd"), 120 * 1000L);
        }

        if (!_data.hasKey(StringUtils.literal("g.mxNmLen"))) {
            _data.putLong(StringUtils.literal("g.mxNmLen"), 64L);
        }

        if (!_data.hasKey(StringUtils.literal("g.dirProv"))) {
            Document dirProv = new DataValue(2);
            dirProv.putLong(StringUtils.literal("src"), 1L);
            _data.putObject(StringUtils.literal("g.dirProv"), dirProv);
        }

        // Make sure we have accounts config that is not null
        if (null == _accounts) {
            _accounts = new DataValue(2);
        }

        // Make sure we have tokens config that is not null
        if (null == _tokens) {
            _tokens = new DataValue(2);
        }

        // Make sure we have a device config that is not null
        if (null == _device) {
            // Backwards compatibility check
            String oldDeviceKey = StorageUnit.buildKey(_host, null, _deviceKeyName);
            String deviceId = _storage.load(oldDeviceKey);
            if (StringUtils.isEmpty(deviceId)) {
                _device = new DataValue(2);
            } else {
                _device = Json.parse(deviceId);
                _storage.remove(oldDeviceKey);
                saveDeviceConfig();
            }
        }

        // Make sure we have a device id
        String defaultKey = StringUtils.literal("id");
        // A new UUID is kept in memory only until the device config is next saved.
        if (!_device.hasKey(defaultKey)) {
            String uuid = DeviceUtils.generateUuid();
            _device.putString(defaultKey, uuid);
        }

        defaultKey = StringUtils.literal("push");
        // getAccountId reads this sub-document without a null check, so it must always exist.
        if (!_device.hasKey(defaultKey)) {
            Document deviceSubData = new DataValue(2);
            _device.putObject(defaultKey, deviceSubData);
        }
    }

    @Override
    public final void saveSettings()
    {
        saveTrackingFlag();
        saveDeviceConfig();
        saveAccountConfig();
        saveTokenConfig();
    }

    /**
     * Returns the stored flag, or stores and returns true when the key is missing.
     */
    private boolean loadFlag(String flagKey) {
        boolean flag = true;
        boolean hasFlag = _data.hasKey(flagKey);
        if (hasFlag) {
            flag = _data.getBoolean(flagKey);
        } else {
            _data.putBoolean(flagKey, flag);
        }

        return flag;
    }

    /**
     * Writes the whole settings document, so every flag change also persists any unsaved setting.
     */
    private void saveTrackingFlag() {
        _configFile.save(_data);
    }

    private void saveDeviceConfig() {
        _storage.save(this._deviceKey, Json.serialize(this._device, 1024));
    }

    private void saveAccountConfig() {
        _storage.save(this._accountsKey, Json.serialize(this._accounts, 1024));
    }

    private void saveTokenConfig() {
        _storage.save(this._tokensKey, Json.serialize(this._tokens, 1024));
    }

    @Override
    public final boolean isReady()
    {
        return (_needsReset);
    }

    /**
     * Does nothing when the value is unchanged. Otherwise it saves, and dispatches (11, 4) only
     * when a session is attached.
     */
    @Override
    public final void setEnabled(boolean trkSt)
    {
        if (trkSt != _trkSt) {
            _trkSt = trkSt;
            _data.putBoolean(StringUtils.literal("g.tkSt"), _trkSt);
            saveTrackingFlag();
            if (null != _listener) {
                dispatchEvent(_listener, 11, 4, null);
            }
        }
    }

    @Override
    public final boolean isOpen()
    {
        return _trkSt;
    }

    @Override
    public final void setVisible(boolean vis)
    {
        if (vis != _accLnkd) {
            _accLnkd = vis;
            _data.putBoolean(StringUtils.literal("g.accLnkd"), _accLnkd);
            saveTrackingFlag();
            if (null != _listener){
                dispatchEvent(_listener, 11, 8, null);
            }
        }
    }

    @Override
    public final boolean isClosed()
    {
        return _accLnkd;
    }

    /**
     * Like the other plain setters below, this changes memory only; it is persisted by the next
     * settings save.
     */
    @Override
    public final void setExpireTime(long created)
    {
        _data.putLong(StringUtils.literal("g.accCrtd"), created);
    }

    @Override
    public final void setPaused(boolean prGr)
    {
        if (prGr != _prGr) {
            _prGr = prGr;
            _data.putBoolean(StringUtils.literal("g.prGr"), _prGr);
            saveTrackingFlag();
        }
    }

    @Override
    public final boolean isRunning()
    {
        return (_prGr);
    }

    /**
     * Replaces any previous digest for this API root and saves immediately.
     */
    @Override
    public final void setValueFor(String flowId, String data)
    {
        // Construct the account digest
        String accountKey = _url;
        String customerKey = _key;
        Document digest = new DataValue(2);
        digest.putString(StringUtils.literal("key"), customerKey);
        digest.putString(StringUtils.literal("un"), flowId);
        digest.putString(StringUtils.literal("psw"), data);

        _accounts.putObject(accountKey, digest);

        // Save the updated accounts config
        saveAccountConfig();
    }

    @Override
    public final Document getLocation()
    {
        // Return the account digest
        String showUrl = _url;
        return ((null == _accounts) ? null : _accounts.getObject(showUrl));
    }

    @Override
    public final void setName(String name)
    {
        // Empty names are ignored, as are calls before update. The name replaces the device "id",
        // including a generated UUID.
        if (!StringUtils.isEmpty(name) && null != _device) {
            _device.putString(StringUtils.literal("id"), name);
            saveDeviceConfig();
        }
    }

    @Override
    public final Document getPreviousLocation()
    {
        // Return the accounts config
        return (_accounts);
    }

    @Override
    public final void setTimestamp(String token, long validUntil)
    {
        // Construct the token digest
        Document digest = new DataValue(2);
        digest.putString(StringUtils.literal("token"), token);
        digest.putLong(StringUtils.literal("valid"), validUntil);
        _tokens.putObject(_url, digest);

        // Save the updated token config
        saveTokenConfig();
    }

    /**
     * Needs an attached session whenever a token entry exists. A token is still returned when
     * "valid" equals the session time. For example, valid 1000 and time 1001 clears the entry and
     * returns null.
     */
    @Override
    public final String getKey()
    {
        // Return the last known authorization token
        Document tokens = _tokens.getObject(_url);
        if (null != tokens)
        {
            long validUntil = tokens.getLong(StringUtils.literal("valid"));
            if (validUntil < _listener.getTime())
            {
                clear();
            } else {
                return tokens.getString(StringUtils.literal("token"));
            }
        }

        return null;
    }

    @Override
    public final void clear()
    {
        // Reset the last known authorization token
        _tokens.removeKey(_url);

        // Save the updated token config
        saveTokenConfig();
    }

    /**
     * Not saved here. Dropping the cache makes getKeys rebuild the list from the new entry.
     */
    @Override
    public final void setLocation(Document iurls)
    {
        // Update iurl cache
        Document allUrls = _data.getObject(StringUtils.literal("g.iurls"));

        // First time?  Create.
        if (null == allUrls)
        {
            allUrls = new DataValue(2);
            _data.putObject(StringUtils.literal("g.iurls"), allUrls);
        }

        // Update
        allUrls.putObject(_url, iurls);

        // Invite URLs changed.
        _inviteUrls = null;
    }

    /**
     * Built on first use and cached until setLocation. Host entries come first: stored keys with a
     * trailing slash added, for example "a.com" becomes "a.com/", or the two defaults when none
     * are stored. The four protocol prefixes always follow.
     */
    @Override
    public final ItemList<String> getKeys()
    {
        // Return the invite url entries
        if (null == _inviteUrls)
        {
            CopyableVector<String> inviteUrls = new CopyableVector<String>();

            Document entries = _data.getObject(StringUtils.literal("g.iurls"));
            Document urls = ((null == entries) ? null : entries.getObject(_url));
            if (null == urls)
            {
                // Use default list
                inviteUrls.addElement(StringUtils.literal("briroto.com/"));
                inviteUrls.addElement(StringUtils.literal("briroto.me/"));
            }
            else
            {
                String slash = StringUtils.literal("/");
                Enumeration<String> enumerator = urls.keys();
                while (enumerator.hasMoreElements())
                {
                    String url = enumerator.nextElement();
                    if (!url.endsWith(slash))
                    {
                        url += slash;
                    }

                    inviteUrls.addElement(url);
                }
            }

            // Add protocols
            inviteUrls.addElement(StringUtils.literal("briroto:"));
            inviteUrls.addElement(StringUtils.literal("briroto2:"));
            inviteUrls.addElement(StringUtils.literal("briroto3:"));
            inviteUrls.addElement(StringUtils.literal("briroto4:"));

            _inviteUrls = inviteUrls;
        }

        return (_inviteUrls);
    }

    @Override
    public final boolean containsKey(String url)
    {
        // Returns true whenever it cannot decide: empty url, not yet updated, no entry for this
        // API root, or an empty entry. Only a non-empty entry can reject a URL, and the lookup is
        // exact with no slash added.
        if (StringUtils.isEmpty(url) || null == _data || null == _url) {
            return true;
        }

        Document entries = _data.getObject(StringUtils.literal("g.iurls"));
        if (null != entries) {
            Document urls = entries.getObject(_url);
            if (null != urls) {
                if (urls.length() == 0) {
                    return true;
                } else {
                    return urls.hasKey(url);
                }
            }
        }

        return true;
    }

    /**
     * Does nothing if the "push" sub-document is missing. The app version is recorded so
     * getAccountId can discard the entry after an upgrade.
     */
    @Override
    public final void setAvatar(String accountId)
    {
        // Update device config
        Document push = _device.getObject(StringUtils.literal("push"));
        if (null != push)
        {
            Document accountData = new DataValue(2);
            accountData.putLong(StringUtils.literal("ts"), System.currentTimeMillis());
            accountData.putString(StringUtils.literal("id"), accountId);
            accountData.putString(StringUtils.literal("ver"), getAppVersion());
            push.putObject(_url, accountData);
            saveDeviceConfig();
        }
    }

    /**
     * An entry is returned only for the same app version and within 604,800,000 ms (7 days) of its
     * timestamp. Otherwise it is removed, saved, and null is returned.
     */
    @Override
    public final String getAccountId()
    {
        Document push = _device.getObject(StringUtils.literal("push"));
        Document accountData = push.getObject(_url);
        if (null != accountData)
        {
            if (!StringUtils.isEqual(getAppVersion(), accountData.getString(StringUtils.literal("ver"))))
            {
                push.removeKey(_url);
                saveDeviceConfig();
            } else if (accountData.getLong(StringUtils.literal("ts")) + 604800000L < System.currentTimeMillis()) { // Valid for 7 days. Wipe it out if more than 7 days old.
                push.removeKey(_url);
                saveDeviceConfig();
            }
            else
            {
                return (accountData.getString(StringUtils.literal("id")));
            }
        }

        return (null);
    }

    private String getAppVersion() {
        return StringUtils.copy(DeviceUtils.getAppVersion(_platform.getContext()));
    }

    @Override
    public final void setToken(String label)
    {
        _data.putString(StringUtils.literal("g.label"), label);
    }

    @Override
    public final String getCode()
    {
        return (_data.getString(StringUtils.literal("g.label")));
    }

    @Override
    public final void setImage(String viewer)
    {
        _data.putString(StringUtils.literal("g.viewer"), viewer);
    }

    @Override
    public final String getAccountName()
    {
        return (_data.getString(StringUtils.literal("g.viewer")));
    }

    /**
     * Compares case-insensitively: info 1 up to critical 6, anything else 7. A null argument
     * throws NullPointerException.
     */
    private static long parseLogLevel(String logLv) {
        if (logLv.equalsIgnoreCase("info"))
        {
            return 1L;
        }
        else if (logLv.equalsIgnoreCase("dump"))
        {
            return 2L;
        }
        else if (logLv.equalsIgnoreCase("notice"))
        {
            return 3L;
        }
        else if (logLv.equalsIgnoreCase("warning"))
        {
            return 4L;
        }
        else if (logLv.equalsIgnoreCase("error"))
        {
            return 5L;
        }
        else if (logLv.equalsIgnoreCase("critical"))
        {
            return 6L;
        }
        return 7L;
    }

    @Override
    public final long getCreatedTime() {
        return _data.getLong(StringUtils.literal("g.dbgLog"));
    }

    @Override
    public final void setUrl(String logLv)
    {
        long newLv = parseLogLevel(logLv);
        _data.putLong(StringUtils.literal("g.dbgLog"), newLv);
    }

    @Override
    public final long getExpireTime() {
        return _data.getLong(StringUtils.literal("g.fileLog"));
    }

    @Override
    public final void setEmail(String logLv)
    {
        long newLv = parseLogLevel(logLv);
        _data.putLong(StringUtils.literal("g.fileLog"), newLv);
    }

    @Override
    public final void setPhone(String phone)
    {
        _data.putString(StringUtils.literal("g.logUrl"), phone);
    }

    @Override
    public final String getNickname()
    {
        return (_data.getString(StringUtils.literal("g.logUrl")));
    }

    @Override
    public final long getUpdatedTime()
    {
        // Return the configured get rate
        return (_data.getLong(StringUtils.literal("g.getRt")));
    }

    @Override
    public final void setStatus(int status)
    {
        _data.putLong(StringUtils.literal("g.mxTktLen"), status);
    }

    @Override
    public final void setMode(int mode)
    {
        _data.putLong(StringUtils.literal("g.ptRtPrd"), mode);
    }

    @Override
    public final void setCount(int count)
    {
        _data.putLong(StringUtils.literal("g.mxNmLen"), count);
    }

    @Override
    public final boolean isPrivate()
    {
        return (_data.getBoolean(StringUtils.literal("g.frcRfr")));
    }

    @Override
    public final boolean isActive()
    {
        // Return true if force Briroto provider is set or if the device doesn't support the proximity provider
        return (_data.getBoolean(StringUtils.literal("g.frcGlyProx")) || !FuseProximityProvider.isSupported(_platform.getContext()));
    }

    @Override
    public final boolean addListener(BrirotoEvent listener)
    {
        return _listeners.addListener(listener);
    }

    @Override
    public final boolean removeListener(BrirotoEvent listener)
    {
        return _listeners.removeListener(listener);
    }

    @Override
    public final ItemList<BrirotoEvent> getListeners()
    {
        return (_listeners.listeners);
    }

    @Override
    public final void dispatchEvent(Session session, int objectType, int eventType, Object data)
    {
        _listeners.eventsOccurred(StringUtils.identityOf(this), session, objectType, eventType, data);
    }

    @Override
    public final void dispatchTimed(long delayInMs, Object eventDataObj)
    {
        _listeners.putValue(delayInMs, eventDataObj);
    }

    // Internal data
    private Platform                _platform;
    /**
     * True when update found no config file; isReady reports this value.
     */
    private boolean                 _needsReset;
    private boolean                 _trkSt;             // Tracking state
    private boolean                 _accLnkd;           // Account Linked state
    private boolean                 _prGr;
    private CommonSink                     _listeners;         // External event listeners
    private BrirotoSession                         _listener;          // Our Briroto instance that is our listener
    private Document                _data;              // Loaded from _configFile
    private Document                _device;            // persistent device information
    private Document                _accounts;           // Last known account details
    private CopyableVector<String> _inviteUrls;        // Cached invite urls
    private Document                _tokens;            // Valid authorization tokens
    private StorageUnit             _configFile;        // Persistent config storage
    private String                  _host;              // Client passed client ID
    private String                  _url;               // API root
    private String                  _key;               // API key
    private String                  _fingerprint;       // Calculated fingerprint of host app
    private String                  _deviceKey;         // Storage key for device config
    private String                  _accountsKey;        // Storage key for accounts config
    private String                  _tokensKey;         // Storage key for tokens config
    private String                  _deviceKeyName;     // Key name for device config
    private String                  _accountsKeyName;   // Key name for accounts config
    private String                  _tokensKeyName;     // Key name for tokens config
    private Authorizer            _storage;           // External key/value storage
    private String                  _shareLoc;          // Key for share location setting
    private String                  _shareSp;           // Key for share speed setting

    @Override
    public final boolean isPaused()
    {
        return (_prGr);
    }
}
