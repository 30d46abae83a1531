// Stands in for the ticket controller of the location-sharing SDK as SelfSessionFilter asks it, which the first commit
// lacks: whether it is open, and its expiration slot, whose value is the expiry answered for a hand-off (null while none).
package com.briroto.android.core;

public interface ExpiryController {
    boolean isOpen();
    Slot getExpiration();

    interface Slot {
        com.briroto.android.api.Expiry getValue();
    }
}
