/*
 * Owns the ReadReceiptMonitor and remembers the key of the last message it marked read. The
 * byte-marker constructor only delegates to the private one.
 */
package com.melralin.model;

final class ReadReceiptTracker
{

    String lastHandledKey;
    final ReadReceiptMonitor monitor;
    final UserDataModel owner;

    private ReadReceiptTracker(UserDataModel userdatamodel)
    {
        owner = userdatamodel;
        monitor = new ReadReceiptMonitor(this, (byte)0);
    }

    ReadReceiptTracker(UserDataModel userdatamodel, byte marker)
    {
        this(userdatamodel);
    }
}
