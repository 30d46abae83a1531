/*
 * Computes the avatar base directory as the "value" string of the ads model's
 * "avatarBaseDirectory" global, or an empty string when that field is absent.
 */
package com.melralin.contacts;

import com.melralin.Alaskaki;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

final class AvatarBaseDirectoryProvider extends Computed {
    final ContactsSyncManager syncManager;

    AvatarBaseDirectoryProvider(final ContactsSyncManager syncManager) {
        this.syncManager = syncManager;
    }

    @Override
    protected Object compute() throws ObservableException {
        return Alaskaki.getAdsModel().getGlobal(
                    "avatarBaseDirectory"
                    ).json.optString("value", "");
    }
}
