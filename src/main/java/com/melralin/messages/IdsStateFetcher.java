/*
 * Builds a UserState snapshot from platform IDS. Without platform IDS it returns a default
 * UserState. Any IDS error code other than NoError yields a UserState holding just that error.
 * Otherwise the BBID properties, BBM token and PIN states are read and combined.
 */
package com.melralin.messages;

import com.zennonix.ap.PlatformIds;
import com.melralin.NetworkErrorCode;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

final class IdsStateFetcher extends Computed {

    final NativeServiceLayer service;

    IdsStateFetcher(NativeServiceLayer service) {
        this.service = service;
    }

    @Override
    protected final Object compute() throws ObservableException {
        UserState userState;

        if (!service.platformIdsHolder.isPresent()) {
            userState = new UserState();
        } else {
            NetworkErrorCode errorCode = NetworkErrorCode.fromCode(PlatformIds.getPlatformIdsErrorState().ids_error);

            // The three property getters are queried only when IDS reports no error.
            if (NetworkErrorCode.NoError != errorCode) {
                userState = new UserState(errorCode);
            } else {
                PlatformIds.BbidPropertiesState bbidPropertiesState = PlatformIds.getBbidPropertiesState();
                PlatformIds.BbmTokenState bbmTokenState = PlatformIds.getBbmTokenState();
                PlatformIds.PinState pinState = PlatformIds.getPinState();

                userState = new UserState(bbidPropertiesState, bbmTokenState, pinState);
            }
        }
        return userState;
    }
}
