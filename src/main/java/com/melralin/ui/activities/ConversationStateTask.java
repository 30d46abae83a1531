/*
 * Evaluates the end-to-end protection state of a one-to-one conversation for the activity. It
 * picks the newest key exchange with the contact and compares it with the request remembered on
 * the activity. When something has changed, it updates the protection UI and shows the passphrase
 * dialog, the protection dialog, a pending tip or an acceptance prompt. Which of these it shows
 * depends on whether a passphrase is required, whether an exchange is in progress and whether the
 * screen is visible. The chosen request is then remembered and the message list refreshed.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;

import java.util.List;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.Contact2;
import com.melralin.model.PairingRequest;
import com.melralin.ui.dateofbirth.KeyExchangeDialog;
import com.melralin.util.ProtectionUtils;
import com.google.common.base.Optional;

final class ConversationStateTask extends ObservableMonitor {
    final ConversationActivity conversation;

    ConversationStateTask(ConversationActivity activity) {
        super((byte) 0);
        conversation = activity;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        PairingRequest pairingRequest;
        // Does nothing outside contact mode or when optional.isPresent() is false.
        if (conversation.isContactMode.get2().booleanValue()) {
            Optional optional = (Optional) conversation.contact.get2();
            if (optional.isPresent()) {
                // The contact header is built once per activity, guarded by contactInitialized.
                if (!conversation.contactInitialized) {
                    ConversationActivity.initContactHeader(conversation, (Contact2) optional.get());
                }
                ObservableListValue userKeyExchanges = conversation.dataModel.getUserKeyExchanges();
                // While the key exchange list is still pending nothing is evaluated, and the
                // options menu refresh is skipped too.
                if (!userKeyExchanges.isPending()) {
                    // Picks the most recent key exchange with this contact
                    PairingRequest latestRequest = null;
                    // A candidate is kept only when its userUri matches the contact and its
                    // timestamp beats the best so far, and starting from 0 means requests stamped
                    // 0 or lower are never chosen. For matching timestamps 5, 9 and 7, the 5 and
                    // then the 9 are taken and the 7 is skipped, so the 9 remains. With no match,
                    // latestRequest stays null.
                    long latestTimestamp = 0;
                    for (PairingRequest candidate : (List<PairingRequest>) userKeyExchanges.get2()) {
                        if (candidate.userUri.equals(((Contact2) optional.get()).uri) && candidate.timestamp > latestTimestamp) {
                            latestTimestamp = candidate.timestamp;
                            pairingRequest = candidate;
                        } else {
                            pairingRequest = latestRequest;
                        }
                        latestRequest = pairingRequest;
                    }
                    // Work happens when protection changed, when a passphrase is required, or when
                    // the remembered and newest requests differ by equals in either direction.
                    // Checking both directions also catches the case where exactly one side is
                    // null.
                    if (ConversationActivity.isProtectionChanged(conversation) || conversation.passphraseRequired || (conversation.lastProtectionState != null && !conversation.lastProtectionState.equals(latestRequest)) || (latestRequest != null && !latestRequest.equals(conversation.lastProtectionState))) {
                        // inProgress is false whenever there is no request.
                        boolean inProgress = (latestRequest == null || !ProtectionUtils.isExchangeInProgress(latestRequest)) ? false : true;
                        if (conversation.passphraseRequired) {
                            if (inProgress) {
                                ConversationActivity.updateProtectionUi(conversation, conversation.isActivityVisible(), latestRequest, (Contact2) optional.get());
                                // When the exchange is waiting, a passphrase in the launching
                                // intent's contextContentProtectedPassphrase extra accepts it
                                // directly, and without one the passphrase dialog opens for that
                                // request.
                                if (ProtectionUtils.isExchangeWaiting(latestRequest)) {
                                    String stringExtra = conversation.getIntent().getStringExtra("contextContentProtectedPassphrase");
                                    if (TextUtils.isEmpty(stringExtra)) {
                                        ConversationActivity.showPassphraseDialog(conversation, latestRequest);
                                    } else {
                                        ProtectionUtils.acceptKeyExchange(latestRequest.id, stringExtra);
                                    }
                                }
                            } else if (conversation.isActivityVisible()) {
                                // No exchange is in progress and the screen is visible. Unless the
                                // newest exchange failed, an empty passphrase dialog opens. After
                                // a failure, only a pending tip that has not yet been shown is
                                // displayed.
                                ConversationActivity.updateProtectionUi(conversation, true, latestRequest, (Contact2) optional.get());
                                if (latestRequest == null || !ProtectionUtils.isExchangeFailed(latestRequest)) {
                                    ConversationActivity.showPassphraseDialog(conversation, null);
                                } else if (ProtectionUtils.isExchangeFailed(latestRequest) && !conversation.tipShown && conversation.hasPendingTip()) {
                                    conversation.showPendingTip();
                                }
                            } else if (ProtectionUtils.isProtectionEnabled((Contact2) optional.get())) {
                                // The screen is hidden, so the contact is asked to accept
                                // protection only if protection is enabled for them.
                                ConversationActivity.promptAcceptProtection(conversation, (Contact2) optional.get());
                            }
                        } else {
                            // Without a passphrase requirement the protection UI is updated first
                            // in every case, and a waiting exchange then opens the protection
                            // dialog for that request.
                            ConversationActivity.updateProtectionUi(conversation, conversation.isActivityVisible(), latestRequest, (Contact2) optional.get());
                            if (inProgress) {
                                if (ProtectionUtils.isExchangeWaiting(latestRequest)) {
                                    ConversationActivity.showProtectionDialog(conversation, false, latestRequest);
                                }
                            } else if (conversation.isActivityVisible()) {
                                if (latestRequest == null || !ProtectionUtils.isExchangeFailed(latestRequest)) {
                                    ConversationActivity.showProtectionDialog(conversation, false, null);
                                } else {
                                    // After a failed exchange, a key exchange dialog that is
                                    // showing in state 3 is dismissed before any pending tip
                                    // appears.
                                    KeyExchangeDialog keyExchangeDialog = conversation.keyExchangeDialog;
                                    if (keyExchangeDialog.isShowing() && keyExchangeDialog.state == 3) {
                                        keyExchangeDialog.dismiss();
                                    }
                                    if (!conversation.tipShown && conversation.hasPendingTip()) {
                                        conversation.showPendingTip();
                                    }
                                }
                            } else {
                                // When the screen is hidden, the key exchange dialog is dismissed.
                                conversation.keyExchangeDialog.dismiss();
                            }
                        }
                        // A new PairingRequest built from latestRequest is stored, or null when
                        // there is none, so the next pass compares the newest request against it.
                        conversation.lastProtectionState = latestRequest != null ? new PairingRequest(latestRequest) : null;
                        ConversationActivity.refreshMessages(conversation);
                    }
                    // The menu is refreshed on every pass where the list was ready, whether or not
                    // anything changed.
                    conversation.invalidateOptionsMenu();
                }
            }
        }
    }
}
