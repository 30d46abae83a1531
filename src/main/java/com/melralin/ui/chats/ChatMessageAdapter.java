/*
 * Recycler adapter over a windowed list of group chat messages. Each position is wrapped in a
 * MessageKey carrying its merge flag and sender theme. View types are derived from a message's
 * status, state and type and then mapped to one of several bubble delegates. The constructor
 * builds the list from the client's groupChat list through DateLabelProvider using the
 * conversation's last path segment, attaches a data listener and starts a ScrollToLatestTask.
 */
package com.melralin.ui.chats;

import android.app.Activity;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableMonitor;
import com.melralin.async.ObservableValue;
import com.melralin.chatlist.list.ListKey;
import com.melralin.d.a.cache.ElementList;
import com.melralin.d.a.listing.ChangeListener;
import com.melralin.d.a.listing.WindowedList;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.group.Message2;
import com.melralin.group.MessageState;
import com.melralin.group.MessageType2;
import com.melralin.messaging.UpdateNotification;
import com.melralin.ui.activities.ActivityTheme;
import com.melralin.ui.activities.CategoryResolver;
import com.melralin.ui.messages.ChatUpdateBubble;
import com.melralin.ui.messages.GroupPictureBubble;
import com.melralin.ui.messages.GroupUpdateMessageHolder;
import com.melralin.ui.messages.MessageKey;
import com.melralin.ui.messages.MessageWithContextHolder;
import com.melralin.ui.messages.SpacerViewFactory;
import com.melralin.ui.messages.StickerMessageHolder;
import com.melralin.ui.messages.StickerSelectionCallback;
import com.melralin.ui.messages.SystemMessageHolder;
import com.melralin.ui.messages.TextMessageHolder;
import com.melralin.ui.views.BbmBubbleListView;
import com.melralin.util.GroupHelper;
import com.melralin.util.TriState;
import com.melralin.util.image.ImageFetcher;
import com.melralin.util.image.ImageOptions;

/**
 * Adapter for the messages of a group chat.
 */
public final class ChatMessageAdapter extends SelectableRecyclerAdapter {

    /**
     * Windowed view of the chat list; offset and itemCount give the window's start and size used
     * for ids and counts.
     */
    public final WindowedList<Message2> messages;

    final String conversationKey;
    public final Activity activity;
    private final String conversationId;

    /**
     * Resolves a colour theme per sender URI for incoming bubbles.
     */
    private final CategoryResolver palette;
    private final ChangeListener dataListener;
    public ImageFetcher bubbleBackground;
    public ImageFetcher headerBackground;
    private ObservableValue<Float> scaleFactor;
    public StickerSelectionCallback selectedMessage = null;

    /**
     * Started in the constructor once the message list and its listener are in place.
     */
    public final ObservableMonitor refreshTask;

    /**
     * The listener and task are created before the list so that the listener can be added, and the
     * task started, right after the list is built.
     */
    public ChatMessageAdapter(Activity activity, BbmBubbleListView listView, String conversationKey, String conversationId) {
        super(activity, listView);
        dataListener = new ListDataObserver(this);
        refreshTask = new ScrollToLatestTask(this);
        this.activity = activity;
        this.conversationId =  conversationId;
        this.conversationKey = conversationKey;
        palette = Alaskaki.getAppModels().getCategoryResolver();
        String lastPathSegment = MessageTextHelper.getLastPathSegment(conversationKey);
        ElementList<Message2> list = Alaskaki.getPresenceModel().client.getList(new ListKey("groupChat"), Message2.class).get();
        messages = new DateLabelProvider(this, list, lastPathSegment);
        messages.addListener(dataListener);
        refreshTask.start();

        bubbleBackground = new ImageFetcher(activity, -1);
        headerBackground = GroupHelper.getAvatarDisplayOptions(activity);
        final ImageOptions mImageOptions = new ImageOptions();
        // The bubble image cache is set up with a ratio of 0.25 before any delegate uses
        // bubbleBackground.
        mImageOptions.setRatio(0.25f);
        bubbleBackground.initImageCache(mImageOptions);
        scaleFactor = listView.getScaleFactor();

        // Turns on selection support in SelectableRecyclerAdapter for this adapter.
        hasSelection = true;
    }

    /**
     * Only outgoing messages in the Recalled state count; incoming recalled messages are treated
     * as ordinary.
     */
    private static boolean isRecalled(Message2 message) {
        return !message.incoming && message.state == MessageState.Recalled;
    }

    /**
     * Builds the MessageKey for a position, which includes a flag for whether the message merges
     * with the previous one.
     */
    public final MessageKey isValidPosition(int position) {
        Message2 message = messages.getItem(position);
        boolean merge = false;

        // Position 0 never merges because it has no predecessor. Timestamps of 1000 and 1250
        // differ by 250 and can merge; 1000 and 1300 differ by 300 and cannot.
        if(position > 0) {
            Message2 previousMessage = messages.getItem(position-1);
            MessageType2 t1 = message.type;
            // consecutive text messages of the same sender and direction close in time are merged
            merge = t1 == previousMessage.type
                    && !isRecalled(message) && !isRecalled(previousMessage)
                    && message.state != MessageState.Deleted && previousMessage.state != MessageState.Deleted
                    && t1 == MessageType2.Text
                    && message.senderUri.equalsIgnoreCase(previousMessage.senderUri)
                    && message.incoming == previousMessage.incoming
                    && Math.abs(message.timestamp - previousMessage.timestamp) < 300L;
        }

        // Incoming messages take the sender's theme from the palette; every outgoing message uses
        // the fixed OUTGOING theme.
        ActivityTheme theme = message.incoming ?
                palette.resolve(message.senderUri) :
                ActivityTheme.OUTGOING
                ;
        return new MessageKey(message, merge, conversationId, theme, scaleFactor);
    }

    @Override public final Object getItem(int position) {
        return isValidPosition(position);
    }

    /**
     * Ids add the window offset to the position so they follow the whole list rather than the
     * window. Offset 100 and position 3 give id 103.
     */
    @Override public final long getItemId(int position) {
        return messages.offset+position;
    }

    @Override public final int getItemCount() {
        return messages.itemCount;
    }

    @Override public final ItemDelegate<MessageKey>
    createItemDelegate(int viewType) {
        ItemDelegate<MessageKey> holder;
        // viewType is the zero-based value from getItemViewType. It is looked up in the item-type
        // table, and that id minus one indexes the switch map, which gives cases 1 to 13.
        int id = ConversationViewType.getItemTypes()[viewType];
        switch(ChatSwitchMaps.viewTypes[id - 1]) {
            case 1:
                holder = new TextMessageHolder(true, headerBackground);
                break;
            case 2:
                holder = new TextMessageHolder(false, headerBackground);
                break;
            case 3:
                holder = new SpacerViewFactory<>(true);
                break;
            case 4:
                holder = new StickerMessageHolder(activity, true, selectedMessage);
                break;
            case 5:
                holder = new StickerMessageHolder(activity, false, selectedMessage);
                break;
            case 6:
                holder = new GroupPictureBubble(activity, true, bubbleBackground, headerBackground);
                break;
            case 7:
                holder = new GroupPictureBubble(activity, false, bubbleBackground, headerBackground);
                break;
            case 8:
                holder = new GroupUpdateMessageHolder(activity);
                break;
            case 9:
                holder = new ChatUpdateBubble(context, true, bubbleBackground, headerBackground);
                break;
            case 10:
                holder = new ChatUpdateBubble(context, false, bubbleBackground, headerBackground);
                break;
            case 11:
                holder = new MessageWithContextHolder(true, headerBackground);
                break;
            case 12:
                holder = new MessageWithContextHolder(false, headerBackground);
                break;
            case 13:
                holder = new SystemMessageHolder(activity);
                break;
            // Any value outside 1 to 13 falls back to a non-padding spacer.
            default: holder = new SpacerViewFactory<>(false);
        }
        return holder;
    }

    @Override public final int getItemViewType(int position) {
        int viewType;
        Message2 message = messages.getItem(position);
        // A MAYBE status takes priority and yields PENDING before state or type are checked.
        if(message.status == TriState.MAYBE) {
            viewType = ConversationViewType.PENDING;
        }
        else if(message.state == MessageState.Deleted || isRecalled(message)) {
            viewType = ConversationViewType.HIDDEN;
        }
        else {
            // The type's ordinal is mapped through a switch table. Case 1 is an update message,
            // whose kind is read from the UpdateNotification built for it.
            switch(ChatSwitchMaps.messageTypes[message.type.ordinal()]) {
                case 1: {
                    UpdateNotification update = GroupHelper.buildUpdateInfo(message);
                    switch(ChatSwitchMaps.updateTypes[update.updateType.ordinal()]) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            viewType = ConversationViewType.UPDATE_GROUP;
                            break;
                        case 7:
                            viewType = message.incoming ?
                                    ConversationViewType.GENERIC_INCOMING :
                                    ConversationViewType.GENERIC_OUTGOING
                                    ;
                            break;
                        default:
                            viewType = message.incoming ?
                                    ConversationViewType.UPDATE_INCOMING :
                                    ConversationViewType.UPDATE_OUTGOING
                                    ;
                    }
                    break;
                }
                case 2: viewType = message.incoming ?
                        ConversationViewType.TEXT_INCOMING :
                        ConversationViewType.TEXT_OUTGOING;
                    break;
                case 3: viewType = message.incoming ?
                        ConversationViewType.GENERIC_INCOMING :
                        ConversationViewType.GENERIC_OUTGOING;
                    break;
                case 4: viewType = message.incoming ?
                        ConversationViewType.MEDIA_INCOMING :
                        ConversationViewType.MEDIA_OUTGOING;
                    break;
                case 5: viewType = ConversationViewType.SYSTEM;
                    break;
                default: viewType = message.incoming ?
                        ConversationViewType.FALLBACK_INCOMING :
                        ConversationViewType.FALLBACK_OUTGOING ;
            }
        }
        // ConversationViewType constants are one-based; subtracting 1 gives RecyclerView the
        // zero-based type that createItemDelegate expects.
        return viewType - 1;
    }
}
