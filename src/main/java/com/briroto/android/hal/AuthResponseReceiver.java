/*
 * Handles auth response broadcasts for an AuthRequester. It parses the JSON body, pulls out the
 * responder key id and data, and posts a DelayedNotifyTask carrying the requester's current nonce
 * to the requester's executor instead of doing that work in onReceive.
 */
package com.briroto.android.hal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.briroto.android.common.Document;
import com.briroto.android.json.Json;

/*package*/ final class AuthResponseReceiver extends BroadcastReceiver
{
    private final AuthRequester owner;

    /*package*/ AuthResponseReceiver(AuthRequester owner)
    {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Other actions are ignored.
        if ("com.briroto.android.hal.auth.RESPONSE".equals(intent.getAction()))
        {
            Document response = Json.parse(intent.getStringExtra("body"));

            String responder = response.getString("responder_key_id");
            String data = response.getString("data");

            DelayedNotifyTask checker = new DelayedNotifyTask(this.owner, responder, data, this.owner._nonce);
            this.owner._executor.post(checker);
        }
    }
}
