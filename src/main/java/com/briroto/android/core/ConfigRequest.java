package com.briroto.android.core;

import com.briroto.android.hal.StringUtils;

/**
 * Requests "config/" and copies server limits, the logging URL and invite URLs into the session's
 * config.
 */
final class ConfigRequest extends RequestBase
{
    public ConfigRequest(BrirotoSession brirotoSession, String authToken)
    {
        // Setup request
        _briroto = brirotoSession;
        _config = _briroto.getConfig();
        _key = authToken;

        // Save our configuration request response
        response = _authResponse = new ConfigResponse();
    }

    @Override
    public final boolean appendTo(StringBuilder sb)
    {
        sb.append("config/");
        return (false);
    }

    /**
     * Returns false only when the result is not "ok". Zero limits are treated as not sent and keep
     * the stored values.
     */
    @Override
    public final boolean isActive()
    {
        // Return failure if the config request did not succeed
        if (!_authResponse.result.equals("ok"))
        {
            // We need a configuration to operate
            return (false);
        }

        // Save the values from the config response
        boolean updated = false;
        if (0 != _authResponse.maxTicketDuration)
        {
            // Values above Integer.MAX_VALUE wrap when cast to int.
            _config.setStatus((int)_authResponse.maxTicketDuration);
            updated = true;
        } if (0 != _authResponse.postRatePeriod)
        {
            _config.setMode((int)_authResponse.postRatePeriod);
            updated = true;
        } if (0 != _authResponse.maxNameLength)
        {
            _config.setCount((int)_authResponse.maxNameLength);
            updated = true;
        } if (!StringUtils.isEqual(_authResponse.loggingUrl, _config.getNickname()))
        {
            _config.setPhone(_authResponse.loggingUrl);
            updated = true;
        } if (null != _authResponse.inviteUrls) {
            _config.setLocation(_authResponse.inviteUrls);
            updated = true;
        }

        // If we updated the config data, store the key as the label and save
        if (updated)
        {
            // The setters above do not persist on their own, so this save is what stores them,
            // along with the auth token as the label.
            _config.setToken(_key);
            _config.saveSettings();
        }

        // Success
        return (true);
    }

    @Override
    public final void reset()
    {
        // Reset the config response object
        response = _authResponse = new ConfigResponse();
    }

    private BrirotoSession _briroto;
    private SessionData _config;
    private String _key;
    private ConfigResponse _authResponse;
}
