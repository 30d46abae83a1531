/*
 * Builds JSON registration entries through chained setters. Each setter returns this and logs a
 * JSONException instead of throwing it. buildAll turns group ids and user URIs into one list of
 * such entries.
 */
package com.melralin.d.lists;

import android.text.TextUtils;

import com.melralin.AppLog;
import com.melralin.iceberg.LocalContact;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegistrationJson extends JSONObject
{
  public static RegistrationJson create()
  {
    return new RegistrationJson();
  }

  public final RegistrationJson setRegId(long regId)
  {
    try
    {
      this.put("regId", regId);
    }
    catch (JSONException e)
    {
      AppLog.logError(e);
    }

    return this;
  }

  public final RegistrationJson setPin(String pin)
  {
    // A null or empty pin leaves the key out entirely.
    if (!TextUtils.isEmpty(pin))
    {
      try
      {
        this.put("pin", pin);
      }
      catch (JSONException e)
      {
        AppLog.logError(e);
      }
    }

    return this;
  }

  public final RegistrationJson setUserUri(String userUri)
  {
    // A null or empty URI leaves the key out, so the entry can end up with no keys.
    if (!TextUtils.isEmpty(userUri))
    {
      try
      {
        this.put("userUri", userUri);
      }
      catch (JSONException e)
      {
        AppLog.logError(e);
      }
    }

    return this;
  }

  public final RegistrationJson setApplyProtected(boolean applyProtected)
  {
    try
    {
      this.put("applyProtected", applyProtected);
    }
    catch (JSONException e)
    {
      AppLog.logError(e);
    }

    return this;
  }

  public final RegistrationJson setDisplayName(String displayName)
  {
    try
    {
      // Unlike setPin and setUserUri, this has no emptiness check. Under org.json, putting a null
      // value removes the key.
      this.put("displayName", displayName);
    }
    catch (JSONException e)
    {
      AppLog.logError(e);
    }

    return this;
  }

  public static List<JSONObject> buildAll(List<String> groups, List<String> users)
  {
    List<JSONObject> jsonObjects = new ArrayList<JSONObject>();

    // Group entries come first, then user entries. A null or empty list adds nothing.
    if ((groups != null) && !groups.isEmpty())
    {
      for (String groupId : groups)
      {
        // An empty group id gives an entry without a pin, since setPin skips it.
        RegistrationJson groupJson = new RegistrationJson().setPin(groupId);
        LocalContact g = MessageTextHelper.findGroupByName(groupId);
        // regId is added only when a matching group has a nonzero id, so 0 counts as no
        // registration.
        if (g != null && g.registrationId != 0L) {
            groupJson.setRegId(g.registrationId);
        }

        jsonObjects.add(groupJson);
      }
    }

    if ((users != null) && !users.isEmpty())
    {
      // Each user gets an entry holding only userUri. For example, groups [g1] and users [u1, u2]
      // give three objects, with g1's first.
      for (String user : users)
        jsonObjects.add(new RegistrationJson().setUserUri(user));
    }

    return jsonObjects;
  }
}
