/*
 * Feeds a chat's messages to a selectable recycler list. Messages come from a windowed list over
 * the user data model's message list; getItemViewType turns each message into a MessageViewType
 * ordinal, createItemDelegate turns that ordinal back into a bubble holder, and buildItem wraps
 * the message with clustering, theme and header flags. Two monitors share the adapter's fields:
 * the range monitor loads the message window, and the stats monitor starts a shred-stats task once
 * buildItem sets shredPending. The constructor starts loading; pause stops both monitors and frees
 * the voice-note player, resume restarts loading, and destroy also tears down the
 * ephemeral-message timers.
 */
package com.melralin.ui.chats;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.async.ObservableMonitor;
import com.melralin.async.ObservableValue;
import com.melralin.async.ObservableVar;
import com.melralin.model.Conversation;
import com.melralin.model.FileTransfer;
import com.melralin.model.FileTransfer2;
import com.melralin.model.Message2;
import com.melralin.model.Message3;
import com.melralin.model.MessageContentType2;
import com.melralin.model.MessageType;
import com.melralin.model.RecallStatus;
import com.melralin.model.UserDataModel;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.chatlist.list.ListKey;
import com.melralin.d.a.listing.ChangeListener;
import com.melralin.d.a.listing.WindowedList;
import com.melralin.ui.activities.ActivityTheme;
import com.melralin.ui.activities.CategoryResolver;
import com.melralin.ui.activities.EphemeralViewActivity;
import com.melralin.ui.messages.CallEventMessageHolder;
import com.melralin.ui.messages.ChannelPostBubble;
import com.melralin.ui.messages.ChatBubbleHolder;
import com.melralin.ui.messages.ChatPreviewRow;
import com.melralin.ui.messages.ContactInviteBubble;
import com.melralin.ui.messages.EphemeralBubble;
import com.melralin.ui.messages.EphemeralCountdown;
import com.melralin.ui.messages.EphemeralManager;
import com.melralin.ui.messages.EphemeralPictureBubble;
import com.melralin.ui.messages.FileTransferBubble;
import com.melralin.ui.messages.BrirotoRequestBubble;
import com.melralin.ui.messages.InviteRequestBubble;
import com.melralin.ui.messages.KeyExchangeBubble;
import com.melralin.ui.messages.LargeTextBubble;
import com.melralin.ui.messages.LocationBubble;
import com.melralin.ui.messages.MessageActionListener;
import com.melralin.ui.messages.MessageCallback;
import com.melralin.ui.messages.MessageItem;
import com.melralin.ui.messages.MessageWithContextHolder2;
import com.melralin.ui.messages.PictureTransferBubble;
import com.melralin.ui.messages.RealtimeLocationBubble;
import com.melralin.ui.messages.ReinviteRequestRow;
import com.melralin.ui.messages.SharedServiceRow;
import com.melralin.ui.messages.SharedUrlBubble;
import com.melralin.ui.messages.SpacerViewFactory;
import com.melralin.ui.messages.StickerBubble;
import com.melralin.ui.messages.StickerClickCallback;
import com.melralin.ui.messages.SystemMessageBubble;
import com.melralin.ui.messages.TextBubbleHolder;
import com.melralin.ui.messages.TpaContentMessageHolder;
import com.melralin.ui.messages.VoiceNoteBubble;
import com.melralin.ui.views.BbmBubbleListView;
import com.melralin.util.MessageListener;
import com.melralin.util.ScreenshotMonitor;
import com.melralin.util.TransferFileUtils;
import com.melralin.util.TriState;
import com.melralin.util.ValueHolder;
import com.melralin.util.VoiceNotePlayer;
import com.melralin.util.image.ImageUtil;
import com.melralin.util.image.ImageWorker;

public class ChatAdapter extends SelectableRecyclerAdapter implements GroupSource {

    /**
     * Window over the conversation's messages, wrapped in DateLabelFormatter; positions are
     * relative to this window, and its offset is added to them in getItemId.
     */
    public WindowedList<Message2> messages;
    /**
     * Like the other public listeners and workers, this is read when a holder is created:
     * createItemDelegate passes the value held at that moment, so reassigning it later does not
     * reach holders already made.
     */
    public MessageCallback messageCallback;
    public MessageListener messageListener;
    public MessageActionListener actionListener;
    /**
     * createItemDelegate looks the conversation up by this id to find the first participant for
     * context-text rows.
     */
    final String conversationId;
    /**
     * Last path segment of conversationId, computed once in the constructor.
     */
    final String conversationKey;
    /**
     * When true, buildItem resolves an incoming message's theme per sender and may draw sender
     * headers.
     */
    public boolean isGroupChat;
    /**
     * Read from the show-avatars setting at construction and passed into every MessageItem built.
     */
    public boolean settingEnabled;
    /**
     * Set by resume and cleared by pause; it starts false even though the constructor already
     * starts loading.
     */
    boolean active;

    public ImageWorker imageWorker;
    /**
     * Used only by shared-service rows.
     */
    public ImageWorker thumbnailWorker;
    public StickerClickCallback stickerClickCallback;
    /**
     * Runs ConversationView, which starts a ShredStatsTask whenever shredPending is true; pause
     * stops it.
     */
    public ObservableMonitor statsMonitor = new ConversationView(this);
    public final EphemeralManager ephemeralManager;
    final UserDataModel userDataModel;
    /**
     * Last task started by the stats monitor; pause cancels it with interruption allowed and drops
     * the reference.
     */
    AsyncTask<Void, Void, Void> statsTask;
    /**
     * Raised by buildItem when it meets a shred condition and lowered by ConversationView after it
     * starts a stats task.
     */
    ValueHolder<Boolean> shredPending = new ValueHolder<>(false);
    private final ChangeListener changeListener = new MessageListObserver(this);
    /**
     * Holds the voice-note player that voice-note bubbles reach through getGroups; its value
     * starts null and is set back to null after pause or destroy release the player.
     */
    private ObservableVar<VoiceNotePlayer> playerVar = new ObservableVar<>( null);
    private CategoryResolver categoryResolver;
    /**
     * Taken from the list view and passed into each MessageItem.
     */
    private ObservableValue<Float> scaleFactor;
    /**
     * Highest messageId of a trusted, undeleted Shred that buildItem has built so far; it starts
     * at 0, so the first such Shred with a positive id raises it.
     */
    private long lastShredId;
    /**
     * When set, a change in the message window refreshes every row instead of the changed range.
     */
    boolean fullRefreshNeeded;

    public ChatAdapter(Context context, BbmBubbleListView listView, UserDataModel userDataModel, String
            conversationId) {
        super(context, listView);
        this.userDataModel = userDataModel;
        this.conversationId = conversationId;
        this.conversationKey = MessageTextHelper.getLastPathSegment(conversationId);
        categoryResolver = Alaskaki.getAppModels().getCategoryResolver();
        // The list is fetched from the user data model under the message key; the
        // DateLabelFormatter wrapping it becomes the window that every position refers to.
        messages = new DateLabelFormatter(this, userDataModel.manager.getList(new ListKey("message"), Message2.class).get());
        // The change listener is attached before initMessages starts the range monitor.
        messages.addListener(changeListener);
        initMessages();
        settingEnabled = Alaskaki.getSettings().showAvatars();
        // Shared by every ephemeral bubble created in createItemDelegate and torn down in destroy.
        this.ephemeralManager = new EphemeralManager(this.context);
        hasSelection = true;
        this.scaleFactor = listView.getScaleFactor();
    }

    /**
     * Starts loading the conversation's message window; resume restarts it after a pause.
     */
    private void initMessages() {
        rangeMonitor.start();
    }

    @Override
    public ObservableVar<VoiceNotePlayer> getGroups() {
        if (playerVar == null) {
            playerVar = new ObservableVar<>(new VoiceNotePlayer());
        }
        // The value starts null and pause and destroy reset it to null, so the first call after
        // construction or after a pause creates a fresh player.
        if (playerVar.get2() == null) {
            playerVar.setValue(new VoiceNotePlayer());
        }
        return playerVar;
    }

    public void resume() {
        active = true;
        // The constructor already started the range monitor, so this check keeps a resume without
        // a preceding pause from starting it a second time.
        if (!rangeMonitor.running) {
            rangeMonitor.start();
        }
    }

    public void pause() {
        // The player is stopped and released before its slot is cleared, so getGroups builds a new
        // one after the chat returns.
        if (playerVar != null && playerVar.get2() != null) {
            playerVar.get2().stop();
            playerVar.get2().release();
            playerVar.setValue(null);
        }
        if (rangeMonitor.running) {
            rangeMonitor.stop();
        }

        if (statsMonitor.running) {
            statsMonitor.stop();
        }

        if (statsTask != null) {
            statsTask.cancel(true);
            // Cleared so a repeated pause does not cancel the same task again.
            statsTask = null;
        }
        active = false;
    }

    /**
     * Unlike pause, stops both monitors without checking whether they run, and also tears down the
     * ephemeral manager: it cancels the countdown, removes pending countdown callbacks from the
     * handler, unregisters the screenshot timer and clears the ephemeral view cache before
     * releasing the player.
     */
    public void destroy() {
        rangeMonitor.stop();
        statsMonitor.stop();
        EphemeralManager manager = this.ephemeralManager;
        EphemeralCountdown.cancel(manager.countdown);
        manager.handler.removeCallbacks(manager.countdown);
        ScreenshotMonitor.unregister(manager.timer);
        EphemeralViewActivity.clearCache();
        if (playerVar != null && playerVar.get2() != null) {
            playerVar.get2().stop();
            playerVar.get2().release();
            playerVar.setValue(null);
        }
    }

    @Override
    public long getItemId(int position) {
        // Example: with a window offset of 40, position 3 gets id 43, so the id follows the
        // message's place in the whole list rather than in the window.
        return messages.offset + position;
    }

    @Override
    public Object getItem(int position) {
        return buildItem(position);
    }

    private static boolean isHiddenRecall(Message2 message) {
        // A recall hides the row when the message is outgoing, or when it is a high-quality
        // picture request in either direction. Example: an incoming recalled Text message gives
        // false and is later shown as incoming text, while an outgoing recalled one gives true and
        // shows as deleted.
        return ((!message.incoming) || (message.type == MessageType.HighQualityPictureReq)) && message.recallStatus == RecallStatus.Recalled;
    }

    @Override
    public int getItemCount() {
        return messages.itemCount;
    }

    /**
     * Only messages with trust level YES get a full item; any other level yields an empty
     * MessageItem. Because this runs as rows are built, the shred bookkeeping below reflects only
     * messages that have already passed through here.
     */
    public MessageItem buildItem(int position) {
        MessageItem item;
        Message2 message = messages.getItem(position);
        if (message.trustLevel == TriState.YES) {
            // A newer undeleted Shred raises lastShredId and flags a pending shred for the stats
            // monitor.
            if (message.type == MessageType.Shred && !message.deleted && lastShredId < message.messageId) {
                lastShredId = message.messageId;
                shredPending.setValue(true);
            }
            // An incoming undeleted message older than the latest shred also flags one. Example:
            // with lastShredId 100, incoming message 95 sets shredPending while message 120 does
            // not.
            if (message.messageId < lastShredId && message.incoming && !message.deleted) {
                shredPending.setValue(true);
            }

            boolean showCluster = false;
            // The first row has no predecessor and never clusters.
            if (position > 0) {
                // check if we should cluster messages
                Message2 previous = messages.getItem(position - 1);
                if (previous.trustLevel == TriState.YES) {
                    // Only two Text messages, neither deleted nor hidden by a recall, can cluster.
                    boolean bothValid =
                            message.type == previous.type &&
                                    !message.deleted &&
                                    !previous.deleted &&
                                    !isHiddenRecall(previous) &&
                                    !isHiddenRecall(message) &&
                                    message.type == MessageType.Text;
                    // Example: timestamps 1000 and 1250 differ by 250 and count as recent; 1000
                    // and 1300 differ by 300 and do not, since the test is strictly less than 300.
                    boolean recent =
                            Math.abs(message.timestamp - previous.timestamp) < 300L;
                    // Ephemeral messages never cluster; the sender match ignores case, and both
                    // messages must go in the same direction.
                    showCluster = bothValid
                            && !MessageTextHelper.isEphemeral(message)
                            && !MessageTextHelper.isEphemeral(previous)
                            && message.senderUri.equalsIgnoreCase(previous.senderUri)
                            && message.incoming == previous.incoming
                            && recent;
                }
            }
            // Outgoing messages keep the default theme; incoming ones get a per-sender theme from
            // the category resolver in group chats and the fixed incoming theme otherwise.
            ActivityTheme theme = ActivityTheme.OUTGOING;
            if (message.incoming) {
                if (isGroupChat) {
                    theme = categoryResolver.resolve(message.senderUri);
                } else {
                    theme = ActivityTheme.INCOMING;
                }
            }
            // Headers are drawn only in group chats and are suppressed when the user data model
            // reports a spam flag.
            boolean drawHeader = isGroupChat && !userDataModel.hasSpamFlag();
            item = new MessageItem(message, showCluster, isGroupChat, settingEnabled, drawHeader, theme, scaleFactor);
        } else {
            item = new MessageItem();
        }
        return item;
    }

    @Override
    public ItemDelegate<MessageItem> createItemDelegate(int viewType) {
        // Starts true; each OUTGOING case below sets it false and falls through into its INCOMING
        // case, so both directions share one constructor call.
        boolean incoming = true;
        MessageViewType type = MessageViewType.values()[viewType];
        switch (type) {
            case ITEM_VIEW_TYPE_TEXT_INCOMING:
                return new TextBubbleHolder(context, true);
            case ITEM_VIEW_TYPE_TEXT_OUTGOING:
                return new TextBubbleHolder(context, false);
            case ITEM_VIEW_TYPE_LARGE_TEXT_INCOMING:
                return new LargeTextBubble(context, true);
            case ITEM_VIEW_TYPE_LARGE_TEXT_OUTGOING:
                return new LargeTextBubble(context, false);
            case ITEM_VIEW_TYPE_TEXT_EPHEMERAL_INCOMING:
                return new EphemeralBubble(context, true, ephemeralManager);
            case ITEM_VIEW_TYPE_TEXT_EPHEMERAL_OUTGOING:
                return new EphemeralBubble(context, false, ephemeralManager);
            case ITEM_VIEW_TYPE_PICTURE_EPHEMERAL_INCOMING:
                return new EphemeralPictureBubble(context, true, ephemeralManager);
            case ITEM_VIEW_TYPE_PICTURE_EPHEMERAL_OUTGOING:
                return new EphemeralPictureBubble(context, false, ephemeralManager);
            case ITEM_VIEW_TYPE_INVITE_REQUEST:
                return new InviteRequestBubble(context, userDataModel,categoryResolver);
            case ITEM_VIEW_TYPE_REINVITE_REQUEST:
                return new ReinviteRequestRow(context, userDataModel);
            case ITEM_VIEW_TYPE_OC_CONTACT_INVITE_REQUEST:
                return new ContactInviteBubble(context, userDataModel);
            case ITEM_VIEW_TYPE_CHANNEL_INVITATION_OUTGOING:
                return new ChatPreviewRow(context, false, messageCallback, messageListener);
            case ITEM_VIEW_TYPE_CHANNEL_INVITATION_INCOMING:
                return new ChatPreviewRow(context, true, messageCallback, messageListener);
            case ITEM_VIEW_TYPE_PICTURE_OUTGOING:
                return new PictureTransferBubble(context, false, userDataModel, imageWorker, messageListener);
            case ITEM_VIEW_TYPE_PICTURE_INCOMING:
                return new PictureTransferBubble(context, true, userDataModel, imageWorker, messageListener);
            case ITEM_VIEW_TYPE_FILE_TRANSFER_INCOMING:
                return new FileTransferBubble(context, true, userDataModel, imageWorker, actionListener, messageListener);
            case ITEM_VIEW_TYPE_FILE_TRANSFER_OUTGOING:
                return new FileTransferBubble(context, false, userDataModel, imageWorker, actionListener, messageListener);
            case ITEM_VIEW_TYPE_VOICE_NOTE_INCOMING:
                return new VoiceNoteBubble(context, this, true);
            case ITEM_VIEW_TYPE_VOICE_NOTE_OUTGOING:
                return new VoiceNoteBubble(context, this, false);
            case ITEM_VIEW_TYPE_SHAREDURL_OUTGOING:
                return new SharedUrlBubble(context, false);
            case ITEM_VIEW_TYPE_SHAREDURL_INCOMING:
                return new SharedUrlBubble(context, true);
            case ITEM_VIEW_TYPE_BRIROTO_OUTGOING:
                return new RealtimeLocationBubble(context, false,userDataModel);
            case ITEM_VIEW_TYPE_BRIROTO_INCOMING:
                return new RealtimeLocationBubble(context, true,userDataModel);
            case ITEM_VIEW_TYPE_REQUEST_BRIROTO_OUTGOING:
                return new BrirotoRequestBubble(context, false,userDataModel);
            case ITEM_VIEW_TYPE_REQUEST_BRIROTO_INCOMING:
                return new BrirotoRequestBubble(context, true,userDataModel);
            case ITEM_VIEW_TYPE_DATA_NOT_AVAILABLE:
                return new SpacerViewFactory<>(false);
            case ITEM_VIEW_TYPE_DATA_DELETED:
                return new SpacerViewFactory<>(true);
            case ITEM_VIEW_TYPE_LOCATION_OUTGOING:
                // No break: control falls into the incoming case with incoming now false.
                incoming = false;
            case ITEM_VIEW_TYPE_LOCATION_INCOMING:
                return new LocationBubble(context, incoming, imageWorker);
            case ITEM_VIEW_TYPE_CALL_EVENT:
                return new CallEventMessageHolder(context, userDataModel);
            case ITEM_VIEW_TYPE_STICKER_OUTGOING:
                incoming = false;
            case ITEM_VIEW_TYPE_STICKER_INCOMING:
                return new StickerBubble(context, incoming, userDataModel, stickerClickCallback);
            case ITEM_VIEW_TYPE_CHANNEL_POST_OUTGOING:
                incoming = false;
            case ITEM_VIEW_TYPE_CHANNEL_POST_INCOMING:
                return new ChannelPostBubble(context, incoming);
            case ITEM_VIEW_TYPE_SHARED_SERVICE_CONTENT_OUTGOING:
                incoming = false;
            case ITEM_VIEW_TYPE_SHARED_SERVICE_CONTENT_INCOMING:
                return new SharedServiceRow(context, incoming, thumbnailWorker);
            case ITEM_VIEW_TYPE_TEXT_WITH_CONTEXT_OUTGOING:
                incoming = false;
            case ITEM_VIEW_TYPE_TEXT_WITH_CONTEXT_INCOMING:
            {
                // Context-text rows need the first participant's uri; a conversation with no
                // participants gets a plain text bubble in the same direction instead.
                Conversation conv = userDataModel.getConversation(conversationId);
                if (conv.participants.size() > 0) {
                    String uri = conv.participants.get(0);
                    return new MessageWithContextHolder2(context, incoming, uri);
                } else {
                    return new TextBubbleHolder(context, incoming);
                }
            }
            case ITEM_VIEW_TYPE_KEY_EXCHANGE:
                return new KeyExchangeBubble(context, userDataModel, messageListener);
            // These five system notices share one bubble type.
            case ITEM_VIEW_TYPE_SCREENCAP_DETECTED:
            case ITEM_VIEW_TYPE_BLOCKED_BY_IT_POLICY:
            case ITEM_VIEW_TYPE_PROTECTED_MESSAGE_REJECTED:
            case ITEM_VIEW_TYPE_EXPIRED:
            case ITEM_VIEW_TYPE_DATA_SHRED:
                return new SystemMessageBubble(context);
            case ITEM_VIEW_TYPE_TPA_CONTENT_OUTGOING:
                incoming = false;
            case ITEM_VIEW_TYPE_TPA_CONTENT_INCOMING:
                BbmLog.logLifecycle("TPA: tpaContent type received", ChatAdapter.class);
                return new TpaContentMessageHolder(context, incoming);

            // Reached by ITEM_VIEW_TYPE_OTHER, which has no case of its own, and by any type not
            // listed above; such rows are logged as errors and get a generic bubble.
            default:
                BbmLog.logError("Unrecognized message type: " + type, new Object[0]);
                return new ChatBubbleHolder(context, userDataModel, categoryResolver);
        }
    }

    @Override
    public int getItemViewType(int position) {
        MessageViewType viewType;
        Message2 message = messages.getItem(position);
        if (message.trustLevel != TriState.NO) {
            if (message.trustLevel == TriState.MAYBE) {
                viewType = MessageViewType.ITEM_VIEW_TYPE_DATA_NOT_AVAILABLE;
            } else if (message.deleted || isHiddenRecall(message)) {
                viewType = MessageViewType.ITEM_VIEW_TYPE_DATA_DELETED;
            } else {
                // Reached only by incoming recalled messages that are not high-quality picture
                // requests, since isHiddenRecall has taken the rest; they render as incoming text
                // whatever their type.
                boolean recalledIncoming = message.incoming && message.recallStatus == RecallStatus.Recalled;
                if (recalledIncoming) {
                    viewType = MessageViewType.ITEM_VIEW_TYPE_TEXT_INCOMING;
                } else {
                    switch (message.type) {
                        case Text:
                            if (MessageTextHelper.isEphemeral(message)) {
                                viewType = message.incoming ? MessageViewType.ITEM_VIEW_TYPE_TEXT_EPHEMERAL_INCOMING : MessageViewType.ITEM_VIEW_TYPE_TEXT_EPHEMERAL_OUTGOING;
                            } else {
                                viewType = message.incoming ? MessageViewType.ITEM_VIEW_TYPE_TEXT_INCOMING : MessageViewType.ITEM_VIEW_TYPE_TEXT_OUTGOING;
                            }
                            break;
                        case PictureTransfer:
                            // An incoming picture whose transfer has verdict YES and is a TIFF
                            // file is shown as an incoming file transfer instead; the break skips
                            // the picture branches below.
                            if (message.incoming && !TextUtils.isEmpty(message.pictureTransferId)) {
                                FileTransfer2 picMessage = userDataModel.getPictureTransfer(message.pictureTransferId);
                                if (picMessage.verdict == TriState.YES && ImageUtil.isTiffMediaFile(picMessage)) {
                                    viewType = MessageViewType.ITEM_VIEW_TYPE_FILE_TRANSFER_INCOMING;
                                    break;
                                }
                            }
                            if (MessageTextHelper.isEphemeral(message)) {
                                viewType = message.incoming ? MessageViewType.ITEM_VIEW_TYPE_PICTURE_EPHEMERAL_INCOMING : MessageViewType.ITEM_VIEW_TYPE_PICTURE_EPHEMERAL_OUTGOING;
                            } else {
                                viewType = message.incoming ? MessageViewType.ITEM_VIEW_TYPE_PICTURE_INCOMING : MessageViewType.ITEM_VIEW_TYPE_PICTURE_OUTGOING;
                            }
                            break;
                        // Broadcasts and pings render as plain text bubbles.
                        case Broadcast:
                        case Ping:
                            viewType = message.incoming ? MessageViewType.ITEM_VIEW_TYPE_TEXT_INCOMING : MessageViewType.ITEM_VIEW_TYPE_TEXT_OUTGOING;
                            break;
                        case CallEvent:
                            viewType = MessageViewType.ITEM_VIEW_TYPE_CALL_EVENT;
                            break;
                        case ContactInvite:
                            viewType = MessageViewType.ITEM_VIEW_TYPE_OC_CONTACT_INVITE_REQUEST;
                            break;
                        case Sticker:
                            viewType = message.incoming ? MessageViewType.ITEM_VIEW_TYPE_STICKER_INCOMING : MessageViewType.ITEM_VIEW_TYPE_STICKER_OUTGOING;
                            break;
                        case Expired:
                            viewType = MessageViewType.ITEM_VIEW_TYPE_EXPIRED;
                            break;
                        case ContactReInvite:
                            viewType = MessageViewType.ITEM_VIEW_TYPE_REINVITE_REQUEST;
                            break;
                        case Shred:
                            viewType = MessageViewType.ITEM_VIEW_TYPE_DATA_SHRED;
                            break;
                        case Location:
                            viewType = message.incoming ? MessageViewType.ITEM_VIEW_TYPE_LOCATION_INCOMING : MessageViewType.ITEM_VIEW_TYPE_LOCATION_OUTGOING;
                            break;
                        case FileTransfer:
                            // Without a transfer id the row is not available; consent NO gives
                            // OTHER, which falls to the generic bubble, consent MAYBE gives the
                            // spacer, and any other consent splits into voice notes and other
                            // files.
                            if (!TextUtils.isEmpty(message.fileTransferId)) {
                                FileTransfer fileTransfer = userDataModel.getFileTransfer(message.fileTransferId);
                                if (fileTransfer.consent == TriState.NO) {
                                    viewType = MessageViewType.ITEM_VIEW_TYPE_OTHER;
                                } else {
                                    if (fileTransfer.consent == TriState.MAYBE) {
                                        viewType = MessageViewType.ITEM_VIEW_TYPE_DATA_NOT_AVAILABLE;
                                    } else {
                                        if (TransferFileUtils.isVoiceNote(fileTransfer)) {
                                            viewType = message.incoming ? MessageViewType.ITEM_VIEW_TYPE_VOICE_NOTE_INCOMING : MessageViewType.ITEM_VIEW_TYPE_VOICE_NOTE_OUTGOING;
                                        } else {
                                            viewType = message.incoming ? MessageViewType.ITEM_VIEW_TYPE_FILE_TRANSFER_INCOMING : MessageViewType.ITEM_VIEW_TYPE_FILE_TRANSFER_OUTGOING;
                                        }
                                    }
                                }
                            } else {
                                viewType = MessageViewType.ITEM_VIEW_TYPE_DATA_NOT_AVAILABLE;
                            }
                            break;
                        // High-quality picture requests use the file-transfer bubbles.
                        case HighQualityPictureReq:
                            viewType = message.incoming ? MessageViewType.ITEM_VIEW_TYPE_FILE_TRANSFER_INCOMING : MessageViewType.ITEM_VIEW_TYPE_FILE_TRANSFER_OUTGOING;
                            break;
                        case KeyExchange:
                            viewType = MessageViewType.ITEM_VIEW_TYPE_KEY_EXCHANGE;
                            break;
                        case TextWithContext:
                            // The context record decides the row; a status of MAYBE shows the
                            // not-available spacer.
                            Message3 txtMessage = userDataModel.getTextMessageContext(message.textMessageContextId);
                            if (txtMessage.status == TriState.MAYBE) {
                                viewType = MessageViewType.ITEM_VIEW_TYPE_DATA_NOT_AVAILABLE;
                            } else if (txtMessage.type == MessageContentType2.SharedService && Alaskaki.getAdsModel().isSharedServiceBlocked()){
                                viewType = MessageViewType.ITEM_VIEW_TYPE_BLOCKED_BY_IT_POLICY;
                            }else if (txtMessage.type == MessageContentType2.Screencap) {
                                viewType = MessageViewType.ITEM_VIEW_TYPE_SCREENCAP_DETECTED;
                            } else if (txtMessage.type == MessageContentType2.SharedUrl) {
                                viewType = message.incoming ? MessageViewType.ITEM_VIEW_TYPE_SHAREDURL_INCOMING : MessageViewType.ITEM_VIEW_TYPE_SHAREDURL_OUTGOING;
                            } else if (txtMessage.type == MessageContentType2.RealtimeLocation) {
                                viewType = message.incoming ? MessageViewType.ITEM_VIEW_TYPE_BRIROTO_INCOMING : MessageViewType.ITEM_VIEW_TYPE_BRIROTO_OUTGOING;
                            } else if (txtMessage.type == MessageContentType2.RealtimeLocationRequest) {
                                viewType = message.incoming ? MessageViewType.ITEM_VIEW_TYPE_REQUEST_BRIROTO_INCOMING : MessageViewType.ITEM_VIEW_TYPE_REQUEST_BRIROTO_OUTGOING;
                            } else if (txtMessage.type != MessageContentType2.DisplayName
                                    && txtMessage.type != MessageContentType2.PersonalMessage
                                    && txtMessage.type != MessageContentType2.NowPlayingMessage
                                    && txtMessage.type != MessageContentType2.Quote
                                    && txtMessage.type != MessageContentType2.Avatar
                                    && txtMessage.type != MessageContentType2.SharedPhoto) {
                                // Channel posts and partner-app content are checked first, then
                                // unblocked shared services and large messages; anything left
                                // renders as plain text.
                                if (txtMessage.type == MessageContentType2.SharedChannelPost) {
                                    viewType = message.incoming ? MessageViewType.ITEM_VIEW_TYPE_CHANNEL_POST_INCOMING : MessageViewType.ITEM_VIEW_TYPE_CHANNEL_POST_OUTGOING;
                                } else if (txtMessage.type == MessageContentType2.PartnerAppContent) {
                                    viewType = message.incoming ? MessageViewType.ITEM_VIEW_TYPE_TPA_CONTENT_INCOMING : MessageViewType.ITEM_VIEW_TYPE_TPA_CONTENT_OUTGOING;
                                } else {
                                    if (txtMessage.type == MessageContentType2.SharedService) {
                                        viewType = message.incoming ? MessageViewType.ITEM_VIEW_TYPE_SHARED_SERVICE_CONTENT_INCOMING : MessageViewType.ITEM_VIEW_TYPE_SHARED_SERVICE_CONTENT_OUTGOING;
                                    } else if (txtMessage.type == MessageContentType2.LargeMessage) {
                                        viewType = message.incoming ? MessageViewType.ITEM_VIEW_TYPE_LARGE_TEXT_INCOMING : MessageViewType.ITEM_VIEW_TYPE_LARGE_TEXT_OUTGOING;
                                    } else {
                                        viewType = message.incoming ? MessageViewType.ITEM_VIEW_TYPE_TEXT_INCOMING : MessageViewType.ITEM_VIEW_TYPE_TEXT_OUTGOING;
                                    }
                                }
                            } else {
                                viewType = message.incoming ? MessageViewType.ITEM_VIEW_TYPE_TEXT_WITH_CONTEXT_INCOMING : MessageViewType.ITEM_VIEW_TYPE_TEXT_WITH_CONTEXT_OUTGOING;
                            }
                            break;
                        case ChannelInvitation:
                            viewType = message.incoming ? MessageViewType.ITEM_VIEW_TYPE_CHANNEL_INVITATION_INCOMING : MessageViewType.ITEM_VIEW_TYPE_CHANNEL_INVITATION_OUTGOING;
                            break;
                        case ConfIncomingInviteReq:
                            viewType = MessageViewType.ITEM_VIEW_TYPE_INVITE_REQUEST;
                            break;
                        case ProtectedMessageRejected:
                            viewType = MessageViewType.ITEM_VIEW_TYPE_PROTECTED_MESSAGE_REJECTED;
                            break;
                        // Message types with no case above fall back to OTHER.
                        default:
                            viewType = MessageViewType.ITEM_VIEW_TYPE_OTHER;
                    }
                }
            }
        } else {
            viewType = MessageViewType.ITEM_VIEW_TYPE_OTHER;
        }
        // createItemDelegate receives this ordinal and decodes it back through
        // MessageViewType.values().
        return viewType.ordinal();
    }

    /**
     * Declared last, yet like every field initializer it runs before the constructor body, so
     * initMessages finds the monitor already created.
     */
    private final ObservableMonitor rangeMonitor = new RangeLoadTask(this);

}
