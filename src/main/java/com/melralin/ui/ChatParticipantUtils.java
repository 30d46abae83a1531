/*
 * Static helpers behind the chat participant screens, all reading shared state from
 * Alaskaki.getAdsModel(). They build the excluded-contacts intent extra, classify a contact
 * against pending invitations and contact status, and register conference invite requests. They
 * also pick a member's newest key exchange and decide whether it needs a retry, and map member
 * state to a status string. The remaining helpers launch team chat setup and compare strings with
 * nulls allowed.
 */
package com.melralin.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableListValue;
import com.melralin.model.Contact2;
import com.melralin.model.ConversationMember;
import com.melralin.model.Invitation;
import com.melralin.model.InviteToConferenceRequest;
import com.melralin.model.MemberState;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.model.PairingRequest;
import com.melralin.ui.activities.TeamChatSetupActivity;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChatParticipantUtils {

    /**
     * Puts the URIs of the conversation members that have not left as the excluded contacts extra.
     *
     * @param i the intent to add the extra to
     */
    public static void putExcludedContacts(final Intent i, final List<ConversationMember> membersList) {
        // A null or empty list leaves the intent untouched, and the extra is only put when at
        // least one member qualifies, so a receiver sees no extra rather than an empty list.
        if (membersList != null && !membersList.isEmpty()) {
            final ArrayList<String> result = new ArrayList<>();
            for (final ConversationMember member : membersList) {
                final String memberUri = member.userUri;
                // Members who left, or who have no URI, are not excluded, so they can be chosen
                // again.
                if (member.state != MemberState.Left && memberUri != null) {
                    result.add(memberUri);
                }
            }
            if (result.size() > 0) {
                i.putStringArrayListExtra("com.melralin.excludedcontacts", result);
            }
        }
    }

    public static int getParticipantState(final Contact2 contact) {
        final String currentContact = Alaskaki.getAdsModel().getCurrentUserUri();
        final String contactUri = contact.uri;
        final ObservableListValue<Invitation> pendingContacts = Alaskaki.getAdsModel().getPendingContacts();
        // AVAILABLE is returned when the URI is empty, when it is the current user, or while
        // pending invitations are still loading. Otherwise the result is PENDING, FRIENDS or NONE.
        if (!contactUri.isEmpty() && !currentContact.equals(contactUri) && !pendingContacts.isPending()) {
            for (final Invitation invite : pendingContacts.get2()) {
                // Only outgoing invitations count; an incoming one from this contact falls through
                // to the contact check.
                if (invite.userUri.equals(contactUri) && !invite.incoming) {
                    return ParticipantState.PENDING;
                }
            }
            // Any TriState other than YES, including an undecided one, gives NONE.
            return Alaskaki.getAdsModel().getContactUri(contactUri) == TriState.YES
                    ? ParticipantState.FRIENDS
                    : ParticipantState.NONE;
        }
        return ParticipantState.AVAILABLE;
    }

    /**
     * Invites the contact to the conversation.
     *
     * @param contact         participant to invite
     * @param conversationUri conversationUri
     */

    public static void sendUserMessage(final Contact2 contact, final String conversationUri) {
        // Nothing is sent when either argument is null.
        if (contact != null && conversationUri != null) {
            final List<JSONObject> users = new ArrayList<>();
            JSONObject user = new JSONObject();
            try {
                user.put("userUri", contact.uri);
            } catch (final JSONException e) {
                // If the URI cannot be put, user becomes null and no request is registered.
                user = null;
            }
            if (user != null) {
                users.add(user);
                // The request names a single user and is registered with the model's object store.
                final InviteToConferenceRequest message = MessageFactory.inviteToConference(conversationUri, users);
                ((ObjectStore) Alaskaki.getAdsModel()).register(message);
            }
        }
    }

    /**
     * A stalled key exchange is retried by inviting the participant again.
     */
    public static void retryKeyExchange(final Contact2 contact, final String conversationUri) {
        // A retry is the same invite request; the failed exchange itself is not consulted.
        sendUserMessage(contact, conversationUri);
    }

    /**
     * Returns the member's key exchange with the latest timestamp, or null if there is none.
     */
    public static PairingRequest findLatestSession(final ConversationMember member) {
        final ObservableListValue<PairingRequest> exchanges = Alaskaki.getAdsModel().getUserKeyExchanges();
        PairingRequest currentKeyExchange = null;
        long latestKeyExchange = 0;
        // While the exchange list is pending, the loop is skipped and null is returned.
        if (!exchanges.isPending()) {
            for (final PairingRequest ke : exchanges.get2()) {
                if (member.userUri.equals(ke.userUri)) {
                    // The first match is taken outright; later ones replace it only with a
                    // strictly greater timestamp, so for timestamps 5, 9, 9 the first entry with 9
                    // wins.
                    if (currentKeyExchange == null || (currentKeyExchange != null && latestKeyExchange < ke.timestamp)) {
                        currentKeyExchange = ke;
                        latestKeyExchange = ke.timestamp;
                    }
                }
            }
        }
        return currentKeyExchange;
    }

    public static boolean requiresRetry(final ConversationMember member, final boolean isConversationInRetryMode) {
        // Outside retry mode no exchange is looked up and the answer is always false.
        if (isConversationInRetryMode) {
            final PairingRequest pairingRequest = findLatestSession(member);
            return isRetryable(pairingRequest);
        }
        return false;
    }

    public static boolean isRetryable(final PairingRequest session) {
        return (session != null) &&
                (ProtectionUtils.isExchangeFailed(session));
    }

    public static String getStatusText(final ConversationMember member, final PairingRequest session) {
        final String text;
        switch (member.state) {
            case Active:
                text = Alaskaki.getInstance().getResources().getString(R.string.chat_participant_active);
                break;
            case Left:
                text = Alaskaki.getInstance().getString(R.string.chat_participant_left);
                break;
            case Restricted:
                text = Alaskaki.getInstance().getString(R.string.chat_participant_invited);
                break;
            case KeyExchange:
                // A null or non-failed session gives the plain key exchange text; states not
                // listed yield an empty string.
                if (session != null && ChatParticipantUtils.isRetryable(session)) {
                    text = Alaskaki.getInstance().getString(R.string.chat_participant_key_exchange_retry_required);
                } else {
                    text = Alaskaki.getInstance().getString(R.string.chat_participant_key_exchange);
                }
                break;
            default:
                text = "";
                break;
        }
        return text;
    }

    public static void openTeamChatSetup(final Context context, String conversationUri) {
        // Does nothing when the context is null or the URI is null or empty.
        if (context != null && !TextUtils.isEmpty(conversationUri)) {
            final Intent i = new Intent(context, TeamChatSetupActivity.class);
            i.putExtra("conversation_uri", conversationUri);
            context.startActivity(i);
        }
    }

    public static boolean isDifferent(final String first, final String second) {
        // True when exactly one value is null or both differ; (null, null) gives false and ("a",
        // null) gives true.
        return first == null && second != null ||
                first != null && second != null && !first.equals(second) ||
                first != null && second == null;
    }
}
