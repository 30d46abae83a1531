/*
 * Stores an ADM registration id in the shared session. This happens only when a session exists,
 * both ADM intent actions resolve to the handler receiver, and the session has no account id yet.
 */
package com.briroto.android.hal;

import android.content.Context;

public final class AdmRegistrar extends com.a.a.a.b_2
{
    public static void register(Context context)
    {
        // Every failure is swallowed, including the throw when no value is available. Callers
        // never see an exception, and in that case nothing is registered.
        try
        {
            // Register only when both ADM receivers are declared and no id is known yet
            if ((null != BrirotoService.briroto) &&
                AppContextProvider.isReceiverRegistered(context, "com.amazon.device.messaging.intent.RECEIVE", "com.briroto.android.hal.ADMMessageHandler$Receiver") &&
                AppContextProvider.isReceiverRegistered(context, "com.amazon.device.messaging.intent.REGISTRATION", "com.briroto.android.hal.ADMMessageHandler$Receiver") &&
                (null == BrirotoService.briroto.getSessionData().getAccountId()))
            {
                new com.a.a.a.a_2();
                if (null == com.a.a.a.a_2.a())
                {
                    throw new RuntimeException("Stub!");
                }

                BrirotoService.briroto.setRegistrationId(com.a.a.a.a_2.a());
            }
        }
        catch(Throwable t)
        {
        }
    }
}
