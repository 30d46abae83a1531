// Stands for com.briroto.android.c.be, the SDK's writable side of a ticket (shortened name) that
// ap.a(duration, message, destination) fills in before it hands the ticket out as af.
package com.briroto.android.c;

public interface be extends com.briroto.android.a.af {
    /** Sets the duration, in milliseconds. */
    void b(int duration);
    /** Sets the message. */
    void h(String message);
    /** Sets the destination. */
    void a(com.briroto.android.a.ac destination);
}
