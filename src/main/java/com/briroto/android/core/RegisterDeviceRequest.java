/*
 * Request that registers or unregisters the device, depending on whether an avatar id was given.
 * appendTo builds the path with the store name as provider and adds auth_id only when registering.
 * isActive checks the response result; on "ok" it stores the avatar in session data when
 * registering and dispatches an event. reset swaps in a fresh response.
 */
package com.briroto.android.core;

import com.briroto.android.hal.DeviceUtils;
import com.briroto.android.hal.StringUtils;

final class RegisterDeviceRequest extends RequestBase
{
    public RegisterDeviceRequest(BrirotoSession briroto, String avatarId)
    {
        _briroto = briroto;
        _avatarId = avatarId;
        // A non-empty avatar id means register; null or empty means unregister.
        _register = (!StringUtils.isEmpty(_avatarId));

        _response = new SimpleResponse();
        // The same object is stored in both fields, so the base class's response and the one
        // isActive reads stay the same object; reset replaces both together.
        response = _response;
    }

    //
    //  RequestBase interface
    //

    @Override
    public final boolean appendTo(StringBuilder url)
    {
        url.append("users/self/");
        url.append((_register) ? "register_device" : "unregister_device");
        url.append("?provider=");
        url.append(DeviceUtils.getStoreName());
        if (_register)
        {
            url.append("&auth_id=");
            url.append(_avatarId);
        }
        return true;
    }

    @Override
    public final int getType()
    {
        return 2;
    }

    @Override
    public final boolean isActive()
    {
        boolean ret = false;
        if (_response.result.equals("ok"))
        {
            if (_register)
            {
                SessionData rawData = _briroto.getSessionData();
                rawData.setAvatar(_avatarId);
            }

            // Dispatch.
            int eventId = (_register) ? 512 : 1024;
            // The event id is 512 for register and 1024 for unregister; it is dispatched only when
            // the result is "ok".
            _briroto.dispatchEvent(_briroto,  65538, eventId, _avatarId);

            ret = true;
        }
        return ret;
    }

    @Override
    public final void reset() {
        _response = new SimpleResponse();
        response = _response;
    }

    private String          _avatarId;
    private boolean         _register;
    private SimpleResponse  _response;
    private BrirotoSession  _briroto;
}
