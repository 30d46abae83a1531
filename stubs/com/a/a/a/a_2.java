// Stands for Amazon Device Messaging (ADM, shortened name). Plain push stand-in: the device is
// never registered, so there is no registration id.
package com.a.a.a;

public class a_2 {

    /** getRegistrationId(): null, as the device is not registered. */
    public static String a() {
        return null;
    }
}
