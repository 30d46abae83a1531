/*
 * Turns records from the shared user data model into display text: contact names and status lines,
 * list-row and notification text for messages, and group or contact lookups by registration id,
 * pin or name. The two message renderers follow one shape, settling deleted and recall states
 * first and then switching on the message type, and both fall back to getMessageText, which uses
 * getMessageBody for search highlighting. Names flow through getDisplayName's fallback chain into
 * the HTML-encoding and colorizing helpers, so they can be embedded in formats parsed by
 * Html.fromHtml. The async helpers create Guava settable futures and hand them to observers,
 * condition watchers or listener tasks, chaining stages on the direct executor.
 */
package com.melralin.d.lists;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.common.base.Optional;
import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.async.Observer;
import com.melralin.group.Contact;
import com.melralin.iceberg.LocalContact;
import com.melralin.model.ContactCategory;
import com.melralin.model.Conversation;
import com.melralin.model.Contact2;
import com.melralin.model.UserDataModel;
import com.melralin.model.EmptyParticipantSource;
import com.melralin.model.FileTransfer;
import com.melralin.model.FileTransfer2;
import com.melralin.model.Message2;
import com.melralin.model.Message3;
import com.melralin.model.MessageContentType2;
import com.melralin.model.MessageType;
import com.melralin.model.MuteConversationRequest;
import com.melralin.model.InitialMemberFilter;
import com.melralin.model.ParticipantsByGroupSource;
import com.melralin.model.PinMessage;
import com.melralin.model.PushRegistrationFilter;
import com.melralin.model.RecallStatus;
import com.melralin.model.Snap;
import com.melralin.model.TransferStatus;
import com.melralin.model.ConversationMember;
import com.melralin.ui.activities.CategoryResolver;
import com.melralin.ui.messages.CallEventMessageHolder;
import com.melralin.ui.messages.EphemeralPictureBubble;
import com.melralin.util.DateUtilsCompat;
import com.melralin.util.TransferFileUtils;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;

import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Has only static methods and no fields, so calls share state only through the global model
 * accessors they read.
 */
public final class MessageTextHelper {

    /**
     * Returns the first pin, or an empty string when the pins list is null or empty; findGroupFor
     * and getDisplayName treat that empty string as "no pin".
     */
    public static String getFirstRecipient(Contact2 user) {
        List<String> pinlist = user.pins;
        return (pinlist != null && pinlist.size() > 0) ? pinlist.get(0) : "";
    }

    /**
     * True only when the uri is non-empty, differs from the current user's own uri and has contact
     * state TriState.NO; both YES and MAYBE give false. The emptiness test comes first, so an
     * empty uri never reaches the model's contact-state query.
     */
    public static boolean isEligibleContact(String uri) {
        UserDataModel model = Alaskaki.getAdsModel();
        return !TextUtils.isEmpty(uri) && !model.getCurrentUserUri().equals(uri) && model.getContactState(uri) == TriState.NO;
    }

    /**
     * A non-zero regId selects the id lookup and the pin is then ignored; with regId 0 the first
     * pin is matched instead, and a contact with neither ends with an empty name, which
     * findGroupByName answers with null.
     */
    public static LocalContact findGroupFor(Contact2 contact) {
        if (contact == null) {
            return null;
        } else return contact.regId != 0
                ? findGroupById(contact.regId)
                : findGroupByName(getFirstRecipient(contact));
    }

    /**
     * Linear scan of the live conversation list in its current order. Only entries reporting
     * isFullyEnhanced are compared, case-insensitively, against their first pin, and the first
     * match is returned.
     */
    public static LocalContact findGroupByName(String name) {
        if (!TextUtils.isEmpty(name)) {
            for (LocalContact contact : Alaskaki.getConversationsLive().get()) {
                if (contact.isFullyEnhanced()) {
                    if (name.equalsIgnoreCase(contact.pins.get(0))) {
                        return contact;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Zero is treated as "no id" and returns null without scanning, so an entry whose
     * registrationId is 0 can never be found here; otherwise the first exact match wins.
     */
    public static LocalContact findGroupById(long regId) {
        if (regId != 0) {
            for (LocalContact contact : Alaskaki.getConversationsLive().get()) {
                if (regId == contact.registrationId) {
                    return contact;
                }
            }
        }
        return null;
    }

    /**
     * A lastConnectedTime of 0 counts as "none"; any other value, negative included, gives true.
     */
    public static boolean hasGroupId(Contact2 user) {
        return user.lastConnectedTime != 0;
    }
    //return appropriate username if nickname is empty
    public static String getDisplayName(Contact2 user) {
        String displayName;
        displayName = user.nickname;
        if (TextUtils.isEmpty(displayName)) {
            displayName = user.displayName;
            if (TextUtils.isEmpty(displayName)) {
                displayName = user.vanityPin;
                if (displayName == null || displayName.isEmpty()) {
                    displayName = getFirstRecipient(user);
                    if (!TextUtils.isEmpty(displayName)) {
                        displayName = displayName.toUpperCase(Locale.US);
                    } else {
                        displayName = user.emailAddress;
                    }
                }
            }
        }
        return displayName;
    }

    /**
     * Swaps in a localized title only when the category id equals the global "defaultCategory"
     * value (0 when the key is missing) and the stored name is exactly "Contacts"; every other
     * category, including a renamed default one, keeps its own name.
     */
    public static String getCategoryTitle(ContactCategory cat) {
        UserDataModel users = Alaskaki.getAdsModel();
        long defaultCategory = users.getGlobal("defaultCategory").json.optLong("value", 0L);
        if (cat.id == defaultCategory && "Contacts".equals(cat.name)) {
            return Alaskaki.getInstance().getResources().getString(R.string.outer_circle_category_bbm_contacts);
        }
        return cat.name;
    }

    /**
     * Returns "" for a null or empty list. A separator is added before an entry only when it is
     * not the first and its name is non-empty. Example: names "A", "", "B" give "A, B", while ""
     * then "B" gives ", B".
     */
    private static String joinParticipantNames(
            Context ctx,
            UserDataModel users,
            List<ConversationMember> participants,
            CategoryResolver categoryResolver
    ) throws ObservableException {
        String participantNames = "";
        if (participants != null && !participants.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < participants.size(); ++i) {
                Contact2 participant = users.getUser(participants.get(i).userUri);
                String displayName = getHtmlEncodedDisplayName(ctx, categoryResolver, participant);

                if (i > 0 && !TextUtils.isEmpty(displayName)) {
                    builder.append(", ");
                }
                builder.append(displayName);
            }
            participantNames = builder.toString();
        }
        return participantNames;
    }
    /**
     * Picks the text by recall status first. A query only matters for unspecified non-ephemeral
     * messages and for the branches that call getMessageBody.
     */
    public static String getMessageText(Context ctx, UserDataModel model, Message2 msg, String query) throws ObservableException {
        String string;
        switch (msg.recallStatus) {
            case Unspecified:
                // Ephemeral bodies are never shown. Outgoing ones get the sent hint. Incoming ones
                // get the viewed or received hint, read from the snap metadata whose id is stored
                // in the message's ephemeral data.
                if (isEphemeral(msg)) {
                    if (!msg.incoming) {
                        string = ctx.getString(R.string.ephemeral_hint_sent);
                    } else {
                        Snap snap = model.getEphemeralMetaData(msg.ephemeral.optString("ephemeralMetaDataId"));
                        if (snap.viewed) {
                            string = ctx.getString(R.string.ephemeral_hint_viewed);
                        } else {
                            string = ctx.getString(R.string.ephemeral_hint_received);
                        }
                    }
                } else {
                    string = msg.message;

                    // Highlighting needs both a non-empty query and non-empty text, so a null or
                    // empty body is returned unchanged.
                    if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(string)) {
                        string = StringUtils.highlightMatch(query, string);
                    }
                }
                break;

            case Recalled:
                string = ctx.getString(R.string.conversation_message_recalled);
                break;

            case Pending:
                // Only an outgoing, non-ephemeral Text message keeps its body while a recall is
                // pending; incoming, non-text or ephemeral messages show the pending string
                // instead.
                if (msg.incoming || msg.type != MessageType.Text || isEphemeral(msg)) {
                    string = ctx.getString(R.string.conversation_message_recall_pending);
                } else {
                    string = getMessageBody(msg, query);
                }
                break;

            case Failed:
                // Non-text and ephemeral messages share one failure string. A plain text message
                // keeps its raw body, with no highlighting applied even when a query is given.
                if (msg.type != MessageType.Text) {
                    string = ctx.getString(R.string.conversation_retraction_failed);
                } else if (isEphemeral(msg)) {
                    string = ctx.getString(R.string.conversation_retraction_failed);
                } else {
                    string = msg.message;
                }
                break;
            // Any other recall status shows the body, highlighted when a query is present.
            default:
                string = getMessageBody(msg, query);
                break;
        }
        return string;
    }

    /**
     * Returns the body untouched, null included, when either the query or the body is empty;
     * otherwise returns the highlighted form from StringUtils.
     */
    private static String getMessageBody(Message2 msg, String query) {
        String body = msg.message;
        return (TextUtils.isEmpty(query) || TextUtils.isEmpty(body))
                ? body
                : StringUtils.highlightMatch(query, body);
    }

    /**
     * Uses the app-wide category resolver, so sender and receiver names come back colorized, and
     * passes no query.
     */
    public static Spanned getMessageSpanned(Context ctx, UserDataModel model, Message2 msg) throws ObservableException {
        return getMessageSpanned(ctx, model, msg, Alaskaki.getAppModels().getCategoryResolver());
    }

    /**
     * Passes a null query, so no highlighting is applied in any branch.
     */
    public static Spanned getMessageSpanned(Context ctx, UserDataModel model, Message2 msg, CategoryResolver categoryResolver) throws ObservableException {
        return getMessageSpanned(ctx, model, msg, categoryResolver, null);
    }

    /**
     * Loads the conversation, the sender and the first conversation participant (used as receiver,
     * with an empty uri when there are none), and builds the group participant list before
     * branching, even for branches that never read it. Deletion is tested before recall state, the
     * reverse of getNotificationSpanned. The result can be null, as ConfIncomingInviteReq sets
     * nothing.
     */
    public static Spanned getMessageSpanned(Context ctx, UserDataModel model, Message2 msg, CategoryResolver categoryResolver, String query) throws ObservableException {
        Spanned spanned = null;
        Conversation conversation = model.getConversation(buildConversationUri(msg.conversationId));
        Contact2 sender = model.getUser(msg.senderUri);
        Contact2 receiver = model.getUser(conversation.participants.isEmpty() ? "" : conversation.participants.get(0));
        UserDataModel adsModel = Alaskaki.getAdsModel();
        String bbmGroupUri = conversation.groupUri;
        ListLoader<ConversationMember> participantSource;
        // One participant source is kept per group uri in the model's postImageMap, created on
        // first use and reused on later calls. Conversations without a group uri get a new empty
        // source each time.
        if (!TextUtils.isEmpty(bbmGroupUri)) {
            participantSource = adsModel.postImageMap.get(bbmGroupUri);
            if (participantSource == null) {
                participantSource = new ParticipantsByGroupSource(adsModel, bbmGroupUri);
                adsModel.postImageMap.put(bbmGroupUri, participantSource);
            }
        } else {
            participantSource = new EmptyParticipantSource(adsModel);
        }
        // The list read here is whatever the filter holds at the moment of the call; it feeds only
        // the ConfWeJoined count and names.
        InitialMemberFilter participantList = new InitialMemberFilter(adsModel, participantSource);
        List<ConversationMember> participants = participantList.getList();
        // A deleted message shows the deleted string whatever its type or recall state.
        if (msg.deleted) {
            String string = Alaskaki.getInstance().getString(R.string.conversation_message_deleted);
            spanned = new SpannedString(string);
        } else if (msg.recallStatus != RecallStatus.Unspecified) {
            String text = getMessageText(ctx, model, msg, query);
            spanned = new SpannableString(text);
        } else {
            // Message not recalled
            String senderHtmlName = getHtmlEncodedDisplayName(ctx, categoryResolver, sender);
            String receiverHtmlName = getHtmlEncodedDisplayName(ctx, categoryResolver, receiver);

            switch (msg.type) {
                case ConfWeJoined:
                    // The participant count picks the wording. Example: 0 gives "you joined", 1
                    // gives the singular "is already in" string, and 3 gives the plural string
                    // with all three names joined.
                    int numberOfPartipants = participants.size();
                    if (numberOfPartipants == 0) {
                        spanned = Html.fromHtml(ctx.getString(R.string.conversation_you_joined_the_chat));
                    } else {
                        String allOther = joinParticipantNames(ctx, model, participants, categoryResolver);
                        if (numberOfPartipants == 1) {
                            spanned = Html.fromHtml(ctx.getString(R.string.conversation_is_already_in_the_chat,
                                    allOther));
                        } else {
                            spanned = Html.fromHtml(ctx.getString(R.string.conversation_are_already_in_the_chat,
                                    allOther));
                        }
                    }
                    break;

                case ConfUserJoined:
                    spanned = Html.fromHtml(ctx.getString(R.string.conversation_joined_the_chat, senderHtmlName));
                    break;

                case ConfUserLeft:
                    spanned = Html.fromHtml(ctx.getString(R.string.conversation_left_the_chat, senderHtmlName));
                    break;

                case ConfIncomingInviteReq:
                    // No text is built for this type, so the method returns null for an incoming
                    // invite request.
                    break;

                case ConfOutgoingInviteReq:
                    // The outgoing invite passes sender then receiver as format arguments, while
                    // the denied case below passes receiver then sender.
                    spanned = Html.fromHtml(
                            ctx.getString(R.string.conversation_outgoing_invite_req, senderHtmlName, receiverHtmlName));
                    break;

                case ConfOutgoingInviteReqDenied:
                    spanned = Html.fromHtml(
                            ctx.getString(R.string.conversation_outgoing_invite_req_denied, receiverHtmlName, senderHtmlName));
                    break;

                case Location:
                    String string = msg.incoming
                            ? ctx.getString(R.string.conversation_location_received)
                            : ctx.getString(R.string.conversation_location_sent);
                    spanned = new SpannableString(string);
                    break;

                case Sticker:
                    // Sticker strings go through Html.fromHtml, so any markup in those resources
                    // is rendered rather than shown literally.
                    spanned = Html.fromHtml(msg.incoming
                            ? ctx.getString(R.string.filetransfer_status_stickerreceived)
                            : ctx.getString(R.string.filetransfer_status_stickersent));
                    break;

                case KeyExchange:
                    spanned = Html.fromHtml(ProtectionUtils.getKeyExchangeHint(msg, ctx));
                    break;

                case CallEvent:
                    spanned = Html.fromHtml(CallEventMessageHolder.getCallEventText(ctx, model, msg));
                    break;

                case ContactInvite:
                    String reinviteString = ctx.getString(R.string.phone_contact_add);
                    string = ctx.getString(R.string.phone_contact_reinvite_message, senderHtmlName, reinviteString);
                    spanned = Html.fromHtml(string);
                    break;

                case ChannelInvitation:
                    string = msg.incoming
                            ? ctx.getString(R.string.channel_invite_received)
                            : ctx.getString(R.string.channel_invite_sent);
                    spanned = new SpannableString(string);
                    break;

                case Ping:
                    string = ctx.getString(R.string.conversation_ping);
                    spanned = new SpannableString(string);
                    break;

                case PictureTransfer:
                case HighQualityPictureReq:
                    // Ephemeral pictures take both their transfer id and snap id from the
                    // ephemeral data, while regular pictures use the message's own
                    // pictureTransferId.
                    if (isEphemeral(msg)) {
                        FileTransfer2 transfer = model.getPicture(msg.ephemeral.optString("pictureTransferId"));
                        Snap snap = model.getEphemeralMetaData(msg.ephemeral.optString("ephemeralMetaDataId"));
                        string = EphemeralPictureBubble.getStatusText(ctx, transfer, snap);
                        spanned = new SpannableString(string);
                    } else {
                        // get picture status
                        FileTransfer2 picture = model.getPicture(msg.pictureTransferId);
                        string = TransferFileUtils.getPictureStatusText(ctx, picture);
                        spanned = new SpannableString(string);
                    }
                    break;

                case Text:
                    string = getMessageText(ctx, model, msg, query);
                    spanned = new SpannableString(string);
                    break;

                case FileTransfer:
                    // An empty transfer id yields empty text without querying the model. Otherwise
                    // the Request status gets a received or sent line naming the transfer type,
                    // and every other status gets the generic transfer status text.
                    if (TextUtils.isEmpty(msg.fileTransferId)) {
                        spanned = new SpannableString("");
                    } else {
                        FileTransfer fileTransferStatus = model.getFileTransfer(msg.fileTransferId);
                        if (fileTransferStatus.status == TransferStatus.Request) {
                            if (fileTransferStatus.incoming) {
                                string = ctx.getString(R.string.filetransfer_status_received, TransferFileUtils.getTransferTypeText(ctx, fileTransferStatus, fileTransferStatus.contentType));
                                spanned = new SpannableString(string);
                            } else {
                                string = ctx.getString(R.string.filetransfer_status_sent, TransferFileUtils.getTransferTypeText(ctx, fileTransferStatus, fileTransferStatus.contentType));
                                spanned = new SpannableString(string);
                            }
                        } else {
                            string = TransferFileUtils.getTransferStatusText(ctx, fileTransferStatus);
                            spanned = new SpannableString(string);
                        }
                    }
                    break;

                case TextWithContext:
                    // Determine what type of message type
                    Message3 contexts = model.getTextMessageContext(msg.textMessageContextId);
                    // SharedService is tested twice. This first branch applies only while
                    // isFeatureEnabled is true, so the later SharedService branch is reached only
                    // when it is false.
                    if (contexts.type == MessageContentType2.SharedService && Alaskaki.getAdsModel().isFeatureEnabled()) {
                        if (msg.incoming) {
                            spanned = Html.fromHtml(ctx.getString(R.string.bbm_services_disabled_incoming_message, senderHtmlName));
                        } else {
                            string = ctx.getString(R.string.bbm_services_disabled_outgoing_message);
                            spanned = new SpannableString(string);
                        }
                    } else if (contexts.type == MessageContentType2.RealtimeLocation) {
                        String brirotoString = msg.incoming ? ctx.getString(R.string.briroto_received)
                                : ctx.getString(R.string.briroto_sent);
                        spanned = new SpannableString(brirotoString);
                    } else if (contexts.type == MessageContentType2.RealtimeLocationRequest) {
                        String brirotoString = msg.incoming ? ctx.getString(R.string.briroto_request_received)
                                : ctx.getString(R.string.briroto_request_sent);
                        spanned = new SpannableString(brirotoString);
                    } else if (contexts.type == MessageContentType2.SharedChannelPost) {
                        string = msg.incoming
                                ? ctx.getString(R.string.shared_channel_post_received)
                                : ctx.getString(R.string.shared_channel_post_sent);
                        spanned = new SpannableString(string);
                    } else if (contexts.type == MessageContentType2.SharedService) {
                        string = msg.incoming ?
                                ctx.getString(R.string.conversation_notification_default_incomming) :
                                ctx.getString(R.string.conversation_notification_default_outgoing);
                        spanned = new SpannableString(string);

                    } else if (contexts.type == MessageContentType2.Screencap) {
                        spanned = Html.fromHtml(ctx.getString(R.string.screenshot_detected, senderHtmlName));
                    } else {
                        string = msg.message;
                        spanned = new SpannableString(string);
                    }
                    break;

                case ChannelParticipantLeft:
                    spanned = Html.fromHtml(ctx.getString(R.string.channel_chat_participant_left, senderHtmlName));
                    break;

                case Expired:
                    string = ProtectionUtils.getExpiredMessageText(ctx);
                    spanned = new SpannableString(string);
                    break;

                case ProtectedMessageRejected:
                    string = ProtectionUtils.getRejectedMessageStatus(ctx);
                    spanned = new SpannableString(string);
                    break;

                case Shred:
                    string = ctx.getString(R.string.conversation_retract_chat_system_msg);
                    spanned = new SpannableString(string);
                    break;

                default:
                    // Unlisted types show the raw message, highlighted only when a query is given;
                    // unlike getMessageBody there is no check for an empty body.
                    string = msg.message;
                    if (!TextUtils.isEmpty(query)) {
                        string = StringUtils.highlightMatch(query, string);
                    }
                    spanned = new SpannableString(string);
                    break;
            }
        }
        return spanned;
    }

    public static Spanned getNotificationSpanned(Context ctx, UserDataModel model, Message2 msg, Contact2 contact) throws ObservableException {
        // Passes no fallback sender uri, so names in the notification text come from the given
        // contact.
        return getNotificationSpanned(ctx, model, msg, contact, null);
    }

    /**
     * Uses the supplied contact when it is non-null, otherwise looks up the user by messageFrom.
     * Either way the display name is HTML-encoded before being placed in a format that
     * Html.fromHtml parses.
     */
    private static String getHtmlEncodedName(UserDataModel model, Contact2 contact, String messageFrom) {
        return (contact != null)
                ? TextUtils.htmlEncode(getDisplayName(contact))
                : TextUtils.htmlEncode(getDisplayName(model.getUser(messageFrom)));
    }

    /**
     * Recall state is tested before deletion, so a deleted message that is also being recalled
     * shows the recall text here but the deleted string in getMessageSpanned. Every path assigns a
     * value, and incoming invite requests get text here, unlike in the list renderer.
     */
    public static Spanned getNotificationSpanned(Context ctx, UserDataModel model, Message2 msg, Contact2 contact, String messageFrom) throws ObservableException {
        Spanned spanned;
        if (msg.recallStatus != RecallStatus.Unspecified) {
            spanned = new SpannableString(getMessageText(ctx, model, msg, null));
        } else if (msg.deleted) {
            spanned = new SpannedString(Alaskaki.getInstance().getString(R.string.conversation_message_deleted));
        } else {
            switch (msg.type) {
                case Shred:
                    spanned = new SpannableString(ctx.getString(R.string.conversation_retract_chat_system_msg));
                    break;

                case ConfIncomingInviteReq:
                    spanned = Html.fromHtml(ctx.getString(R.string.conversation_notification_conf_incoming_invite_req,
                            getHtmlEncodedName(model, contact, messageFrom)));
                    break;

                case ConfOutgoingInviteReq:
                    spanned = Html.fromHtml(ctx.getString(R.string.conversation_notification_conf_outgoing_invite_req,
                            getHtmlEncodedName(model, contact, messageFrom)));
                    break;

                case ConfOutgoingInviteReqDenied:
                    spanned = Html.fromHtml(
                            ctx.getString(R.string.conversation_notification_conf_outgoing_invite_req_denied,
                                    getHtmlEncodedName(model, contact, messageFrom)));
                    break;

                case ConfWeJoined:
                    spanned = Html.fromHtml(ctx.getString(R.string.conversation_notification_conf_we_joined,
                            getHtmlEncodedName(model, contact, messageFrom)));
                    break;

                case ConfUserJoined:
                    spanned = Html.fromHtml(ctx.getString(R.string.conversation_joined_the_chat, getHtmlEncodedName(model, contact, messageFrom)));
                    break;

                case ConfUserLeft:
                    spanned = Html.fromHtml(ctx.getString(R.string.conversation_left_the_chat, getHtmlEncodedName(model, contact, messageFrom)));
                    break;

                case Location:
                    spanned = new SpannableString(msg.incoming ? ctx.getString(R.string.conversation_location_received)
                            : ctx.getString(R.string.conversation_location_sent));
                    break;

                case Sticker:
                    spanned = Html.fromHtml(msg.incoming
                            ? ctx.getString(R.string.conversation_notification_sticker_received)
                            : ctx.getString(R.string.conversation_notification_sticker_sent));
                    break;

                case KeyExchange:
                    spanned = new SpannableString(ProtectionUtils.getKeyExchangeHint(msg, ctx));
                    break;

                case CallEvent:
                    // The call-event text is parsed as HTML and then wrapped in a SpannableString,
                    // so the result is a mutable spannable like the other branches.
                    spanned = new SpannableString(Html.fromHtml(CallEventMessageHolder.getCallEventText(ctx, model, msg)));
                    break;

                case ChannelInvitation:
                    String string = msg.incoming
                            ? ctx.getString(R.string.channel_invite_received)
                            : ctx.getString(R.string.channel_invite_sent);
                    spanned = new SpannableString(string);
                    break;

                case Ping:
                    spanned = new SpannableString(ctx.getString(R.string.conversation_ping));
                    break;

                case PictureTransfer:
                case HighQualityPictureReq:
                    if (isEphemeral(msg)) {
                        FileTransfer2 transfer = model.getPicture(msg.ephemeral.optString("pictureTransferId"));
                        Snap snap = model.getEphemeralMetaData(msg.ephemeral.optString("ephemeralMetaDataId"));
                        string = EphemeralPictureBubble.getStatusText(ctx, transfer, snap);
                        spanned = new SpannableString(string);

                    } else {
                        // get picture status
                        FileTransfer2 picture = model.getPicture(msg.pictureTransferId);
                        string = TransferFileUtils.getPictureStatusText(ctx, picture);

                        // Get picture description if present
                        if (!TextUtils.isEmpty(picture.description)) {
                            string = ctx.getString(
                                    R.string.conversation_email_copy_chat_file_picture_description_status,
                                    picture.description, string);
                        }

                        spanned = new SpannableString(string);
                    }
                    break;

                case Text:
                    // Text messages resolve in order: ephemeral ones get a fixed hint, an empty
                    // body gets the default incoming or outgoing line, and otherwise
                    // getMessageText supplies the body with no query.
                    spanned = isEphemeral(msg)
                            ? new SpannedString(msg.incoming ?
                            ctx.getString(R.string.conversation_notification_ephemeral_default_received) :
                            ctx.getString(R.string.conversation_notification_ephemeral_default_sent))
                            : msg.message.isEmpty()
                            ? new SpannedString(msg.incoming
                            ? ctx.getString(R.string.conversation_notification_default_incomming)
                            : ctx.getString(R.string.conversation_notification_default_outgoing))
                            : new SpannableString(getMessageText(ctx, model, msg, null));
                    break;

                case FileTransfer:
                    // An empty transfer id shows the general failure string here, whereas the list
                    // renderer shows empty text.
                    if (TextUtils.isEmpty(msg.fileTransferId)) {
                        spanned = new SpannableString(ctx.getString(R.string.filetransfer_abort_generalfailure));
                    } else {
                        FileTransfer fileTransferStatus = model.getFileTransfer(msg.fileTransferId);
                        String transferType = TransferFileUtils.getTransferStatusText(ctx, fileTransferStatus);

                        // Same description rule as for pictures: a non-empty description is
                        // combined with the transfer status text through the format string.
                        if (!TextUtils.isEmpty(fileTransferStatus.description)) {
                            transferType = ctx.getString(
                                    R.string.conversation_email_copy_chat_file_picture_description_status,
                                    fileTransferStatus.description, transferType);
                        }
                        spanned = new SpannableString(transferType);
                    }
                    break;

                case TextWithContext:
                    // Determine what type of message type
                    Message3 contexts = model.getTextMessageContext(msg.textMessageContextId);
                    if (contexts.type == MessageContentType2.SharedService && Alaskaki.getAdsModel().isFeatureEnabled()) {
                        spanned = msg.incoming
                                ? Html.fromHtml(ctx.getString(R.string.bbm_services_disabled_incoming_message, getHtmlEncodedName(model, contact, messageFrom)))
                                : new SpannableString(ctx.getString(R.string.bbm_services_disabled_outgoing_message));
                    } else if (contexts.type == MessageContentType2.RealtimeLocation) {
                        spanned = new SpannableString(msg.incoming ? ctx.getString(R.string.briroto_received)
                                : ctx.getString(R.string.briroto_sent));
                    } else if (contexts.type == MessageContentType2.RealtimeLocationRequest) {
                        spanned = new SpannableString(msg.incoming ? ctx.getString(R.string.briroto_request_received)
                                : ctx.getString(R.string.briroto_request_sent));
                    } else if (contexts.type == MessageContentType2.SharedChannelPost) {
                        string = msg.incoming
                                ? ctx.getString(R.string.shared_channel_post_received)
                                : ctx.getString(R.string.shared_channel_post_sent);
                        spanned = new SpannableString(string);
                    } else if (contexts.type == MessageContentType2.Screencap) {
                        string = ctx.getString(R.string.screenshot_detected,
                                getHtmlEncodedName(model, contact, messageFrom));
                        spanned = Html.fromHtml(string);
                    } else if (contexts.type == MessageContentType2.LargeMessage) {
                        // Large messages are truncated to the count from an integer resource.
                        // Example: a count of 100 and a 250-character message give its first 100
                        // characters, and a message of 100 characters or fewer is shown whole.
                        int count = Alaskaki.getInstance().getResources().getInteger(R.integer.large_message_populate_text);
                        spanned = (count < msg.message.length())
                                ? new SpannableString(msg.message.substring(0, count))
                                : new SpannableString(msg.message);
                    } else {
                        spanned = new SpannableString(msg.message);
                    }
                    break;

                case Expired:
                    spanned = new SpannableString(ProtectionUtils.getExpiredMessageText(ctx));
                    break;

                case ProtectedMessageRejected:
                    spanned = new SpannableString(ProtectionUtils.getRejectedMessageStatus(ctx));
                    break;

                // Unlisted types show the raw message, or the default incoming or outgoing line
                // when it is empty.
                default:
                    spanned =
                            new SpannedString(msg.message.isEmpty()
                                    ? (msg.incoming
                                    ? ctx.getString(R.string.conversation_notification_default_incomming)
                                    : ctx.getString(R.string.conversation_notification_default_outgoing))
                                    : msg.message);
                    break;
            }
        }
        return spanned;
    }

    /**
     * With a resolver, the name is colorized using the category value resolved for the user's uri;
     * without one, the HTML-encoded name is returned.
     */
    public static String getHtmlEncodedDisplayName(Context ctx, CategoryResolver resolver, Contact2 user) {
        String displayName = TextUtils.htmlEncode(getDisplayName(user));
        if (resolver != null) {
            return StringUtils.colorizeText(ctx, resolver.resolve(user.uri).value, getDisplayName(user));
        }
        return displayName;
    }

    /**
     * Reads the personal message and current status from the contact and formats them with
     * formatStatus.
     */
    public static String getStatusLine(Context ctx, Contact2 user) {
        return formatStatus(ctx, user.personalMessage, user.currentStatus);
    }

    /**
     * A time of 0 means "no time" and yields ""; any other value is formatted as a date with year
     * and abbreviated month.
     */
    public static String getFormattedTime(Context ctx, long timeInMillis) {
        String timeText = "";
        if (timeInMillis != 0) {
            timeText = DateUtilsCompat.formatDateWithFlags(ctx, timeInMillis, DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
        }
        return timeText;
    }

    /**
     * "Available" and "Busy" show their localized label only when there is no personal message,
     * and the message alone otherwise. Any other status shows itself, or a format of status and
     * message. Example: "Away" with "lunch" gives the mood format filled with "Away" and "lunch".
     */
    public static String formatStatus(Context ctx, String personalMessage, String currentStatus) {
        switch (currentStatus) {
            case "Available":
                return personalMessage.isEmpty() ? ctx.getString(R.string.main_status_available)
                        : personalMessage;
            case "Busy":
                return personalMessage.isEmpty() ? ctx.getString(R.string.main_status_busy)
                        : personalMessage;
            default:
                return personalMessage.isEmpty() ? currentStatus
                        : String.format(ctx.getString(R.string.main_mood_status_format), currentStatus, personalMessage);
        }
    }

    /**
     * Searches only when the group has a non-zero regId. The pin lookup must give verdict YES and
     * the found user must have status YES; any other outcome returns absent.
     */
    public static Optional<Contact2> resolveRequester(Contact group) throws ObservableException {
        UserDataModel model = Alaskaki.getAdsModel();
        if (group.regId != 0) {
            // Try to find requester
            PinMessage pm = model.getPinToUser(group.pin);
            if (pm.verdict == TriState.YES) {
                Contact2 user = model.getUser(pm.userUri);
                if (user.status == TriState.YES) {
                    return Optional.of(user);
                }
            }
        }

        // Nothing found
        return Optional.absent();
    }

    /**
     * Keeps the group's own name unless the optional user is present, has status YES, is a contact
     * and shares the group's regId; only then does getDisplayName replace it.
     */
    public static String pickDisplayName(Optional<Contact2> user, Contact group) {
        String displayName = group.displayName;
        if (user.isPresent()) {
            if (user.get().status == TriState.YES
                    && user.get().isContact) {
                if (user.get().regId == group.regId) {
                    displayName = getDisplayName(user.get());
                }
            }
        }
        return displayName;
    }

    /**
     * Callers read the result's status: a pending query gives a fresh Contact2 with status MAYBE,
     * a finished empty query gives one with status NO, and otherwise the first matching user is
     * returned.
     */
    public static Optional<Contact2> loadContactById(long registrationId) {
        UserDataModel userDataModel = Alaskaki.getAdsModel();
        PushRegistrationFilter filter = new PushRegistrationFilter();
        filter.regId = Optional.of(registrationId);
        ObservableListValue<Contact2> users = userDataModel.getUsers(filter);

        Contact2 result;
        result = new Contact2();
        if (users.isPending()) {
            result.status = TriState.MAYBE;
        } else {
            if (users.get().isEmpty()) {
                result.status = TriState.NO;
            } else {
                result = users.get().get(0);
            }
        }
        return Optional.fromNullable(result);
    }

    /**
     * Returns the mapped user only when the pin lookup verdict is YES, and null for NO or MAYBE.
     */
    public static Contact2 lookupContact(String normalizedPin, UserDataModel model) {
        PinMessage pinToUser = model.getPinToUser(normalizedPin);
        if (pinToUser.verdict == TriState.YES) {
            return model.getUser(pinToUser.userUri);
        } else {
            return null;
        }
    }

    /**
     * A message counts as ephemeral when its ephemeral data has a length above zero; the renderers
     * then read ids from that data.
     */
    public static boolean isEphemeral(Message2 msg) {
        return msg.ephemeral.length() > 0;
    }

    /**
     * -1 is the "muted with no end" marker written by storeExpiry(groupUri, true). Any other value
     * is compared to the wall clock, and equality still counts as unexpired. The 0 written on
     * unmute is always in the past, so it gives false.
     */
    public static boolean isNotExpired(Conversation conversation) {
        return conversation.muteExpiryTime == -1 || conversation.muteExpiryTime >= System.currentTimeMillis();
    }

    /**
     * An empty group uri is ignored. Otherwise a mute request carrying the expiry is registered
     * with the model.
     */
    public static void storeExpiry(String groupUri, long expiryTime) {
        if (!TextUtils.isEmpty(groupUri)) {
            // Create a mute request with the given expiry
            MuteConversationRequest muteConversationRequest = new MuteConversationRequest(groupUri).setExpiryTime(expiryTime);
            Alaskaki.getAdsModel().register(muteConversationRequest);
        }
    }

    public static void storeExpiry(String groupUri, boolean mute) {
        // Mapping: true gives -1 (no end, per isNotExpired), and false gives 0, which isNotExpired
        // reports as expired.
        long expiryTime = mute ? -1 : 0;
        storeExpiry(groupUri, expiryTime);
    }

    // eight random lowercase letters
    public static String generateRandomId() {
        // Each character is 'a' plus a value from 0 to 25, so only 'a' through 'z' appear; a new
        // Random is created on every call.
        StringBuilder sb = new StringBuilder();
        Random rand = new Random();
        for (int i = 0; i < 8; i++) {
            sb.append((char) (rand.nextInt(26) + 'a'));
        }
        return sb.toString();
    }

    /**
     * Prefixes the fixed conversation scheme; getMessageSpanned uses it to turn a message's
     * conversationId into the key for model.getConversation.
     */
    public static String buildConversationUri(String uri) {
        return "bbmpim://conversation/" + uri;
    }

    /**
     * Keeps only the text after the last slash, and only when that slash is past the first
     * character. Example: "a/b/c" gives "c", while "/abc" and "abc" come back unchanged.
     */
    public static String getLastPathSegment(String uri) {
        int pos = uri.lastIndexOf('/');
        if (pos > 0) {
            uri = uri.substring(pos + 1);
        }
        return uri;
    }

    /**
     * If the conversation list is still pending, the observer is registered for a later call; if
     * data is already present, it is invoked right away. An ObservableException from this check is
     * caught and ignored, and the future is returned either way.
     */
    public static ListenableFuture<String> fetchNameAsync(final String uri) {
        final ObservableListValue<Conversation> results = Alaskaki.getAdsModel().getConversations();
        final SettableFuture<String> result = SettableFuture.create();

        Observer observer = new FindConversationByName(results, result, uri);

        try {
            if (results.isPending()) {
                /* no data yet, add as observer */
                results.addObserver(observer);
            } else {
                /* already have data */
                observer.onInvalidated();
            }
        } catch (ObservableException e) {

        }

        return result;
    }

    /**
     * Same pending-or-immediate pattern as fetchNameAsync, with a different observer handling the
     * same conversation list.
     */
    public static ListenableFuture<String> fetchStatusAsync(final String uri) {
        final ObservableListValue<Conversation> results = Alaskaki.getAdsModel().getConversations();
        final SettableFuture<String> result = SettableFuture.create();

        Observer observer = new FindGroupByName(results, result, uri);

        try {
            if (results.isPending()) {
                /* no data yet, add as observer */
                results.addObserver(observer);
            } else {
                /* already have data */
                observer.onInvalidated();
            }
        } catch (ObservableException e) {

        }

        return result;
    }


    /**
     * Passes the group uri and the new future to a watcher object registered with
     * ConditionMonitor, and returns the future for that watcher to fill.
     */
    public static ListenableFuture<Conversation> fetchConversationAsync(final String groupUri) {
        final SettableFuture<Conversation> future = SettableFuture.create();
        ConditionMonitor.watch(new FindAccountContact(groupUri, future));
        return future;
    }

    /**
     * Chains a second stage: the task is added to the name lookup's future and runs on the direct
     * executor, meaning on the completing thread or at once if already done. The caller receives
     * nameFuture, not the intermediate one.
     */
    public static ListenableFuture<String> fetchResolvedName(final String input) {
        final SettableFuture<String> nameFuture = SettableFuture.create();

        final ListenableFuture<String> future = fetchNameAsync(input);

        future.addListener(new CreateConversationTask(future, input, nameFuture), MoreExecutors.directExecutor());

        return nameFuture;
    }

    /**
     * Two chained stages: the conversation lookup's future feeds a task bound to
     * resolvedConversation, and that future in turn triggers the task carrying lifetime, password
     * and screenshot options, which is given nameFuture. Both listeners use the direct executor,
     * so each stage runs on the thread completing the previous one.
     */
    public static ListenableFuture<String> fetchMessageContent(final String groupUri, final long messageLifetime, final boolean disableScreenshot, final String conversationPassword) {
        final SettableFuture<String> nameFuture = SettableFuture.create();
        final SettableFuture<Conversation> resolvedConversation = SettableFuture.create();
        final ListenableFuture<Conversation> conversationFuture = fetchConversationAsync(groupUri);
        conversationFuture.addListener(new ResolveFutureTask(conversationFuture, resolvedConversation), MoreExecutors.directExecutor());
        resolvedConversation.addListener(new CreateConversationWithOptionsTask(resolvedConversation, groupUri, messageLifetime, conversationPassword, disableScreenshot, nameFuture), MoreExecutors.directExecutor());
        return nameFuture;
    }

    /**
     * Same chaining as fetchResolvedName, but starts from fetchStatusAsync and hands the result to
     * a different task.
     */
    public static ListenableFuture<String> fetchStatusResolved(final String input) {
        final SettableFuture<String> nameFuture = SettableFuture.create();
        final ListenableFuture<String> future = fetchStatusAsync(input);
        future.addListener(new CreateFfConversationTask(future, input, nameFuture), MoreExecutors.directExecutor());
        return nameFuture;
    }

}
