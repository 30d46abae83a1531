/*
 * Turns session events into broadcasts limited to the hosting app's package. eventsOccurred
 * ignores every event whose first code is not 65542 and takes one branch chosen from the bits of
 * the second code. Each broadcast carries the payload given at construction. The extra argument
 * must have the type that its branch casts it to.
 */
package com.briroto.android.hal;

import android.content.Context;
import android.content.Intent;

import com.briroto.android.api.DataItem;
import com.facebook.ads.internal.j.BrirotoEvent;
import com.facebook.ads.internal.j.Session;
import com.briroto.android.core.InviteSource;
import com.briroto.android.json.Json;

public final class PushNotifier implements BrirotoEvent
{
    private Context context;
    private String payload;


    /**
     *  Forwards push related events as package-local broadcasts.
     */
    @Override
    public void eventsOccurred(Session briroto, int first, int second, Object extra)
    {
        // All other first codes are dropped without any broadcast.
        if (65542 != first)
        {
            return;
        }

        // Bits are tested in the order 1, 4, 8, 0x10, and only the first one set is acted on. For
        // example, second = 5 has bits 1 and 4 set, so only the INVITE broadcast is sent.
        if ((second & 1) != 0)
        {
            // In this branch, extra must be a String, which becomes the code extra.
            String ticket = (String)extra;
            Intent intent = new Intent("com.briroto.android.hal.push.INVITE");
            intent.setPackage(context.getPackageName());
            intent.putExtra("code", ticket);
            intent.putExtra("payload", payload);
            context.sendBroadcast(intent);
        }
        else if ((second & 4) != 0)
        {
            // The VIEWER broadcast is skipped unless the stored expiry time still lies in the
            // future.
            if (BrirotoService.hasActiveSession(context))
            {
                Intent intent = new Intent("com.briroto.android.hal.push.VIEWER");
                intent.setPackage(context.getPackageName());
                intent.putExtra("payload", payload);
                context.sendBroadcast(intent);
            }
        }
        else if ((second & 8) != 0)
        {
            // In this branch, extra must be an InviteSource whose invite and account are both
            // non-null for the extras below.
            InviteSource source = (InviteSource)extra;
            DataItem invite = source.getInvite();

            Intent intent = new Intent("com.briroto.android.hal.push.DATA");
            intent.setPackage(context.getPackageName());
            intent.putExtra("uid", source.getAccount().getId());
            intent.putExtra("pid", invite.getId());
            intent.putExtra("name", invite.getName());
            intent.putExtra("value", Json.serialize(invite.getValue(), 1024));
            intent.putExtra("payload", payload);
            context.sendBroadcast(intent);
        }
        else if ((second & 0x10) != 0)
        {
            // Unboxing throws if extra is not a non-null Long, and nothing in this method catches
            // it.
            long flags = (Long)extra;

            Intent intent = new Intent("com.briroto.android.hal.push.REFRESH");
            intent.setPackage(context.getPackageName());
            intent.putExtra("flags", flags);
            intent.putExtra("payload", payload);
            context.sendBroadcast(intent);
        }
    }


    /**
     *  @param context     hosting context used to send broadcasts.
     *  @param payload     string value to attach to payload extra of each broadcast.
     */
    public PushNotifier(Context context, String payload)
    {
        this.context = context;
        this.payload = payload;
    }
}
