/*
 * Turns every IDS platform event (error state, PIN, BBM token or BBID properties) into an
 * invalidation of the service's identityState. The state passed in is ignored, so the value is
 * re-read on its next access.
 */
package com.melralin.messages;

import com.zennonix.ap.PlatformIds;

/**
 * Handles the notification of IDS-related events.
 */
final class IdsDelegate implements PlatformIds.IDSDelegate {

    final NativeServiceLayer service;

    IdsDelegate(NativeServiceLayer service) {
        this.service = service;
    }

    @Override
    public final void onIdsErrorStateChange() {
        refresh();
    }

    @Override
    public final void pinUpdated(PlatformIds.PinState pinState) {
        refresh();
    }

    @Override
    public final void bbmTokenUpdated(PlatformIds.BbmTokenState bbmTokenState) {
        refresh();
    }

    @Override
    public final void bbidPropertiesUpdated(PlatformIds.BbidPropertiesState bbidPropertiesState) {
        refresh();
    }

    private void refresh() {
        service.identityState.invalidate();
    }
}
