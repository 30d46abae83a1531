/*
 * Builds the account-creation call: the URL carries the session's API key plus optional key id,
 * data, secret and the payload's "type", and the body is the payload serialized to JSON once and
 * then cached. isActive reads the LoginResponse that the base class fills in. On success it hands
 * the id and password to the callback; on failure it reports a ServerError whose code is chosen
 * from the error string. Every constructor runs init first, so response and response2 name the
 * same object before any response is read.
 */
package com.briroto.android.core;

import com.briroto.android.common.Document;
import com.briroto.android.json.Json;
import com.briroto.android.hal.StringUtils;

final class AccountCreateRequest extends RequestBase
{
    public AccountCreateRequest(BrirotoSession service, RouteListener callback)
    {
        // With no payload, getBody has nothing to serialize and returns cachedData, which is still
        // null.
        init(service, callback);
    }

    public AccountCreateRequest(BrirotoSession service, RouteListener callback, Document payload)
    {
        init(service, callback);
        // The payload is read later, not now: its "type" is read when the URL is built, and the
        // whole document is serialized on the first getBody call, so edits made before those calls
        // are included.
        this.payload = payload;
    }

    public AccountCreateRequest(BrirotoSession service, RouteListener callback, String keyId, String data, String secret)
    {
        init(service, callback);
        // Each of these is appended only when non-null; the key id is URL-encoded, while data and
        // secret go into the URL exactly as passed.
        this.keyId = keyId;
        this.data = data;
        this.secret = secret;
    }

    // public API
    @Override
    public final boolean appendTo(StringBuilder url)
    {
        // api_key always comes first, so every later parameter starts with '&'. Example: keyId
        // "k1" with no data, secret or payload gives account/create?api_key=<encoded
        // key>&key_id=k1.
        url.append("account/create?api_key=");
        url.append(StringUtils.urlEncode(apiKey));

        // Append key id, data and secret if specified
        if (null != keyId)
        {
            url.append("&key_id=");
            url.append(StringUtils.urlEncode(keyId));
        }
        if (null != data)
        {
            url.append("&data=");
            url.append(data);
        }
        if (null != secret)
        {
            url.append("&secret=");
            url.append(secret);
        }

        // Append type if specified
        if (payload != null)
        {
            // The type comes from the payload itself, so the same value is sent both in the query
            // string and inside the JSON body.
            String type = payload.getString(StringUtils.literal("type"));
            if (type != null)
            {
                url.append("&type=");
                url.append(StringUtils.urlEncode(type));
            }
        }

        // The URL is never rejected; the result is always true.
        return true;
    }

    @Override
    public final int getMethod()
    {
        return 2;
    }

    @Override
    public final boolean isEnabled()
    {
        return true;
    }

    @Override
    public final String getBody()
    {
        // Check if we already serialized the json data
        if (StringUtils.isEmpty(cachedData) && null != payload)
        {
            // The first call with a payload fills cachedData, and later calls return that string
            // without serializing again, so payload edits made after this point are not sent.
            cachedData = Json.serialize(payload, 1024);
        }
        return cachedData;
    }

    @Override
    public final boolean isActive()
    {
        // Success needs result "ok" plus a non-empty id and password; the credentials then go to
        // onText and true is returned. Every other outcome calls onFinished with true and 4 and
        // returns false. The error string picks the ServerError code: access_denied gives 3,
        // invalid_argument or serialization_error give 2, link_failed or required_argument give 4,
        // disabled gives 9, and anything else gives 1. Example: result "ok" with an empty password
        // falls through to the error checks, and error "disabled" then yields code 9.
        boolean ret = true;
        if (response2.result.equals("ok") &&
            (!StringUtils.isEmpty(response2.id)) &&
            (!StringUtils.isEmpty(response2.password)))
        {
            // Store result
            callback.onText(response2.id, response2.password);
        }
        else if (response2.error.equals("access_denied"))
        {
            callback.onFinished(true, 4, new ServerError(3, response2.error, response2.errorDetail));
            ret = false;
        }
        else if (response2.error.equals("invalid_argument") ||
                 response2.error.equals("serialization_error"))
        {
            callback.onFinished(true, 4, new ServerError(2, response2.error, response2.errorDetail));
            ret = false;
        }
        else if (response2.error.equals("link_failed") ||
                 response2.error.equals("required_argument"))
        {
            callback.onFinished(true, 4, new ServerError(4, response2.error, response2.errorDetail));
            ret = false;
        }
        else if (response2.error.equals("disabled"))
        {
            callback.onFinished(true, 4, new ServerError(9, response2.error, response2.errorDetail));
            ret = false;
        }
        else
        {
            callback.onFinished(true, 4, new ServerError(1, response2.error, response2.errorDetail));
            ret = false;
        }
        return ret;
    }

    @Override
    public final void reset()
    {
        // response must point to the same object as response2, so the response filled in by the
        // base class is the one read in isActive().
        response2 = new LoginResponse();
        response = response2;
    }

    // private methods
    private void init(BrirotoSession service, RouteListener callback)
    {
        this.callback = callback;
        // The key is copied once at construction, so a later change to the session's key does not
        // reach this request.
        this.apiKey = service.getApiKey();

        response2 = new LoginResponse();
        // Same pairing that reset repeats: the base class writes into response, and isActive reads
        // it back through response2.
        response = response2;
    }


    // members
    protected String apiKey;
    /**
     * Holds the serialized body once getBody has produced it; it stays null until then.
     */
    private String cachedData;
    protected RouteListener callback;
    protected LoginResponse response2;
    protected Document payload;

    private String keyId;
    private String data;
    private String secret;

}
