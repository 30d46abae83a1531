/*
 * Decides when the core must be told to skip setup and restore from the backup file. Once the
 * current user is known, both strings are non-empty and the chat state is complete, it asks for a
 * skip for a verified account. That account's setup must be NotRequested and its PIN list must be
 * empty or hold the avatar hash. A setup error reported by the core vetoes the skip. Before
 * sending the SetupSkipRequest it may send a display name.
 */
package com.melralin.setup;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.messages.UserState;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.Contact2;
import com.melralin.model.ObjectStore;
import com.melralin.model.SetupSkipRequest;
import com.melralin.model.UserDataModel;
import com.melralin.util.TriState;
import com.garrobex.ids.IDS;

import java.util.List;

final class RestoreMonitor extends ObservableMonitor {
    final SetupManager setupManager;
    /**
     * Remembers that a skip request went out, so repeated evaluations under the same conditions
     * send it once.
     */
    boolean setupSkipSent = false;

    RestoreMonitor(SetupManager setupManager) {
        super((byte) 0);
        this.setupManager = setupManager;
    }

    @Override
    protected final void evaluate() {
        String credentials = this.setupManager.bbidCredentialsSource.get();
        String setupState = this.setupManager.setupStateSource.get();
        UserState chatState = Alaskaki.getChatState();
        Contact2 currentUser = this.setupManager.core.getCurrentUser();
        String currentAvatarHash = this.setupManager.core.getCurrentAvatarHash();
        // If any input is not ready, the evaluation does nothing and setupSkipSent keeps its
        // previous value.
        if (currentUser.status == TriState.YES && !credentials.isEmpty() && !setupState.isEmpty() && chatState.isComplete()) {
            List<String> pins = currentUser.pins;
            boolean needsSetupSkip;
            if (credentials.equalsIgnoreCase("Verified") && setupState.equalsIgnoreCase("NotRequested")) {
                if (pins.size() == 0) {
                    Alaskaki.getSettings().skipSetup();
                }
                // Example: pins ["a","b"] with avatar hash "b" needs a skip. Hash "c" does not;
                // that is the case getActiveScreen shows as the device-switch screen.
                if (pins.size() == 0 || pins.contains(currentAvatarHash)) {
                    BbmLog.logInfo("SetupManager RestoreMonitor - detected bbmcore requires setupSkip");
                    needsSetupSkip = true;
                } else {
                    needsSetupSkip = false;
                }
            } else {
                needsSetupSkip = false;
            }
            if (this.setupManager.core.getSetupState().isPresent()) {
                BbmLog.logInfo("SetupManager RestoreMonitor - will not tell bbmcore setupSkip - error detected");
                needsSetupSkip = false;
            }
            if (needsSetupSkip && !this.setupSkipSent) {
                BbmLog.logInfo("SetupManager RestoreMonitor - will tell bbmcore setupSkip");
                String displayName = IDS.ids_get_bbmdn();
                UserDataModel adsModel;
                // A non-empty IDS display name wins. Otherwise a name is built only for a user
                // with no PINs or with no display name yet.
                if (!TextUtils.isEmpty(displayName)) {
                    adsModel = Alaskaki.getAdsModel();
                    adsModel.sendDisplayName(displayName);
                } else if (pins.size() == 0 || TextUtils.isEmpty(currentUser.displayName)) {
                    adsModel = Alaskaki.getAdsModel();
                    // Fall back from full name to last name, user name and finally the PIN
                    displayName = chatState.firstName.trim();
                    String lastName = chatState.lastName.trim();
                    // Example: first " Ann ", last "" gives "Ann"; first "Ann", last "Lee" gives
                    // "Ann Lee"; both empty falls to the username, then the pin.
                    if (!displayName.isEmpty() && !lastName.isEmpty()) {
                        displayName = String.format("%s %s", displayName, lastName);
                    } else if (displayName.isEmpty()) {
                        if (!lastName.isEmpty()) {
                            displayName = lastName;
                        } else {
                            displayName = chatState.username.trim();
                            if (displayName.isEmpty()) {
                                displayName = chatState.pin;
                            }
                        }
                    }
                    adsModel.sendDisplayName(displayName);
                }
                ((ObjectStore) Alaskaki.getAdsModel()).register(new SetupSkipRequest().setRestoreFile(UserDataModel.getBackupFilePath()));
                BbmLog.logInfo("SetupManager RestoreMonitor - sent setupSkip to core");
            }
            // Resets to false whenever no skip is needed, so a later return to the skip conditions
            // sends a new request.
            this.setupSkipSent = needsSetupSkip;
        }
    }
}
