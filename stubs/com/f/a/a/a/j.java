// Stands for the PayPal device-data library's sensor helper (shortened name). Plain stand-in: no
// device data is collected, so there is nothing to start.
package com.f.a.a.a;

public final class j {
    private j() {
    }

    public static void a() {
    }
}
