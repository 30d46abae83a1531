/*
 * Saves the expiry state of pending tickets to storage, but only when enabled is true.
 * persistExpiry first refreshes ageMs and cutoffMs from the clock. It then serializes tickets into
 * an "expired" list and stores the latest expiry under "locExpTs". clock, storage and lastUpdate
 * are set from outside and must be in place before persistExpiry runs with enabled true.
 */
package com.briroto.android.core;

final class ExpiryTracker implements com.briroto.android.common.Marker
{
    public long                                                syncedAt = 0;
    public long                                                lastUpdate;
    public com.briroto.android.hal.CopyableVector<SessionController> pendingItems = new com.briroto.android.hal.CopyableVector<SessionController>();
    public long                                                lastCheck = 0;
    BrirotoSession      session;
    PollTimer           clock;
    StorageUnit         storage;
    boolean             enabled = false;
    long                ageMs = 0;
    long                cutoffMs = 0;

    public ExpiryTracker()
    {
    }

    // store the expiry state of the given tickets
    final void persistExpiry(com.briroto.android.hal.CopyableVector<com.facebook.ads.internal.j.Ticket> pendingTickets)
    {
        // When disabled, nothing is refreshed or saved, not even the ages.
        if (!enabled) {
            return;
        }

        updateAges();

        long latest;

        com.briroto.android.common.Document doc;
        doc = new DataValue(2);

        // An empty list saves only "locExpTs" as 0, with no "expired" key.
        int count = pendingTickets.size();
        if (count > 0) {
            DataValue expired = new DataValue(1);
            latest = 0;

            // walk the tickets until the first inactive one
            for (int ii=0; ii<count; ++ii) {
                SessionController t;
                // Each element is cast to SessionController, so the vector must hold only those.
                t = (SessionController)pendingTickets.elementAt(ii);

                com.briroto.android.common.Document tdoc;
                tdoc = new DataValue(2);
                t.applyAt(tdoc, 0);
                expired.merge(tdoc);
                // Stops at the first inactive ticket, so active tickets after it do not raise
                // latest; that inactive ticket is still stored.
                if (!t.isActive()) {
                    break;
                }

                // Example: expiries 500 and 900, then an inactive ticket, give latest = 900.
                latest = Math.max(latest, t.getExpiry());
            }

            doc.putObject(com.briroto.android.hal.StringUtils.keyOf("expired"), expired);
        } else {
            latest = 0;
        }

        doc.putLong(com.briroto.android.hal.StringUtils.keyOf("locExpTs"), latest);
        storage.save(doc);
    }

    final void updateAges()
    {
        long ts;
        ts = clock.getTime();

        // ageMs is the time since lastUpdate. cutoffMs is the clock time 14,400,000 ms (four
        // hours) earlier. persistExpiry does not read either of them.
        ageMs = ts - lastUpdate;
        cutoffMs = ts - 14400000L;
    }

}
