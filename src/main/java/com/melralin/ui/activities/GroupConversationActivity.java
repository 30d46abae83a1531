package com.melralin.ui.activities;



import com.melralin.ui.AttachmentView;
import com.melralin.ui.views.BbmBubbleListView;
import com.melralin.BbmLog;
import com.melralin.ui.chats.ChatAdapter;
import com.melralin.util.CommonUtils;
import com.melralin.util.TransferFileUtils;
import com.melralin.util.TriState;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.Computed;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.GroupActivity;
import com.melralin.bali.ui.main.groups.GroupsMainToolbar;
import com.melralin.group.Conversation;
import com.melralin.group.GroupMessageSend;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.ui.EmoticonInputPanel;
import com.melralin.ui.LowerPanelMode;
import com.melralin.ui.StickerPickerView;
import com.melralin.util.ObservableValue;
import com.melralin.util.groupdialog.GroupPictureUploader;
import java.util.Timer;
import org.json.JSONObject;

/**
 * A chat of a group. It is opened with the chat's URI in "groupConversationUri" and the group's
 * URI in "groupUri"; shared text and forwarded text in the intent go into the input once.
 */
public class GroupConversationActivity extends GroupActivity {
    private static final int REQUEST_PICK_PICTURE = 1;
    private static final int REQUEST_STICKER_PACKS = 2;
    private static final int REQUEST_CAMERA = 4;
    /**
     * Message times are refreshed once a minute while the chat shows.
     */
    private static final long STATUS_REFRESH_MS = 60000L;

    String conversationUri;
    /**
     * The group's URI under the name the group lookups use.
     */
    String groupId;
    Computed<Conversation> conversationState;
    Computed<Conversation> conversationObservable;
    Computed<Boolean> isEmailSubjectDefault;
    Computed<Boolean> readReceiptsEnabled;
    Computed<Boolean> groupLoaded;
    /**
     * The number of members, used by the group invite.
     */
    final ObservableValue<Integer> inviteIndexState = new ObservableValue<Integer>(0);
    int inviteCount;
    boolean canManageGroup;
    Integer maxMembers;

    GroupsMainToolbar toolbar;
    EmoticonInputPanel panel;
    /**
     * The same panel as panel; its attach area is the lower part.
     */
    EmoticonInputPanel attachmentPanel;
    EditText messageInput;
    StickerPickerView stickerPicker;
    BbmBubbleListView messageList;
    ChatAdapter messageAdapter;
    private View emptyMessagesView;
    AttachmentView attachmentView;
    JSONObject quoteObject;
    Uri pendingCameraUri;
    String picturePath;
    boolean scrolling;
    DelayedStatusSender typingNotifier;
    final Handler uiHandler = new Handler();
    private Timer refreshTimer;

    private ObservableMonitor refreshMonitor;
    private ObservableMonitor updateMonitor;
    private ObservableMonitor readReceiptMonitor;

    public GroupConversationActivity() {
        super(GroupChatListActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = groupUri;
        conversationUri = getIntent().getStringExtra("groupConversationUri");
        if (CommonUtils.finishIfFailed(this, !TextUtils.isEmpty(conversationUri), "No group conversation URI specified in Intent")) {
            return;
        }
        setContentView(R.layout.activity_group_conversation);
        toolbar = (GroupsMainToolbar) findViewById(R.id.main_toolbar);
        setupToolbar(toolbar, "");
        toolbar.setup(groupUri);
        toolbar.setIsInConversation(true);

        conversationState = new GroupInfoLoader(this);
        conversationObservable = conversationState;
        isEmailSubjectDefault = new ConversationTitleLoader(this);
        readReceiptsEnabled = new HasCalendarItemsLoader(this);
        groupLoaded = new GroupLoadedCheck(this);
        refreshMonitor = new GroupConversationRefreshTask(this);
        updateMonitor = new GroupConversationUpdateTask(this);
        readReceiptMonitor = new ReadReceiptTask(this);

        panel = (EmoticonInputPanel) findViewById(R.id.emoticon_input_panel);
        attachmentPanel = panel;
        panel.setHasStickerPicker(true);
        panel.setStickerPickerListener(new GroupConversationStickerListener(this));
        panel.setOnCartClickedListener(new GroupConversationCartListener(this));
        panel.setOnActionClickedListener(new QuickShareListener(this));
        messageInput = panel.getMessageInput();
        messageInput.addTextChangedListener(new TypingTextWatcher(this));
        typingNotifier = new DelayedStatusSender(conversationUri, 1);
        stickerPicker = (StickerPickerView) findViewById(R.id.sticker_picker);
        emptyMessagesView = findViewById(R.id.group_conversation_empty);

        messageList = (BbmBubbleListView) findViewById(R.id.list_messages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(1);
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);
        messageAdapter = new ChatAdapter(this, messageList, Alaskaki.getAdsModel(), conversationUri);
        messageAdapter.isGroupChat = true;
        messageList.setAdapter(messageAdapter);
        messageList.setOnScrollListener(new GroupConversationScrollListener(this));

        Intent intent = getIntent();
        String text = !TextUtils.isEmpty(intent.getStringExtra("sharedText")) ? intent.getStringExtra("sharedText") : intent.getStringExtra("forwardMessageToConversation");
        if (!TextUtils.isEmpty(text)) {
            messageInput.setText("");
            messageInput.append(text);
            intent.removeExtra("sharedText");
            intent.removeExtra("forwardMessageToConversation");
        } else {
            // The saved draft goes back into the input once the chat has loaded.
            new GroupConversationMessageLoadTask(this).start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(conversationUri)) {
            return;
        }
        toolbar.headerRefresher.start();
        messageAdapter.resume();
        refreshMonitor.start();
        updateMonitor.start();
        readReceiptMonitor.start();
        ConditionMonitor.watch(new GroupConversationKeyboardTask(this));
        refreshTimer = new Timer();
        refreshTimer.schedule(new RefreshTimerTask(this), STATUS_REFRESH_MS, STATUS_REFRESH_MS);
        if (canSyncGroup()) {
            Alaskaki.getGroupsModel().setSyncKey(groupUri);
        }
    }

    @Override
    public void onPause() {
        if (!TextUtils.isEmpty(conversationUri)) {
            toolbar.headerRefresher.stop();
            messageAdapter.pause();
            refreshMonitor.stop();
            updateMonitor.stop();
            readReceiptMonitor.stop();
            refreshTimer.cancel();
            typingNotifier.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageAdapter != null) {
            messageAdapter.destroy();
            messageAdapter = null;
        }
        if (panel != null) {
            panel.setStickerPickerListener(null);
            panel.setOnCartClickedListener(null);
            panel.release();
        }
        if (toolbar != null) {
            toolbar.release();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PICK_PICTURE:
                String[] paths = intent.getStringArrayExtra("all_path");
                if (paths != null && paths.length > 0) {
                    attachPicturePath(paths[0]);
                }
                break;
            case REQUEST_CAMERA:
                if (pendingCameraUri != null) {
                    try {
                        attachPicturePath(TransferFileUtils.resolveFilePath(this, pendingCameraUri));
                    } catch (java.io.IOException e) {
                        BbmLog.logError(e);
                    }
                }
                break;
            case REQUEST_STICKER_PACKS:
                panel.showEmoticonSearch(intent.getStringExtra("purchasedStickerPackId"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (panel != null && panel.closeLowerPanel()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Sends the typed text to this chat, with the quote it replies to; an attached picture is
     * shared to the group and this chat with the text as its caption. The input and the
     * attachment are cleared after sending.
     */
    final void sendMessage() {
        String text = messageInput.getText().toString().trim();
        if (!TextUtils.isEmpty(picturePath)) {
            Alaskaki.getInstance().getTaskExecutor().execute(new GroupPictureUploader(this, new String[]{picturePath}, groupUri, conversationUri, text));
        } else if (text.length() > 0) {
            GroupMessageSend request = GroupsSupport.createMessage(conversationUri, text);
            if (quoteObject != null) {
                request.withQuote(quoteObject);
            }
            ((GroupService) Alaskaki.getGroupsModel()).send(request);
        } else {
            return;
        }
        messageInput.setText("");
        removeAttachment();
    }

    final void attachPicture() {
        startActivityForResult(CommonUtils.createImagePickerIntent(this), REQUEST_PICK_PICTURE);
    }

    private void attachPicturePath(String path) {
        picturePath = path;
        attachmentView = new AttachmentView(this);
        attachmentView.setPrimaryText(new java.io.File(path).getName());
        attachmentView.getThumbnail().setVisibility(View.VISIBLE);
        attachmentView.getThumbnail().setObservableImage(path);
        attachmentView.setCancelButtonOnClickListener(new RemoveAttachmentClickListener2(this));
        panel.showAttachment(attachmentView);
    }

    /**
     * Group chats sync their read position while the group and the chat exist.
     */
    final boolean canSyncGroup() {
        return groupLoaded != null && groupLoaded.get() && conversationState.get().status == TriState.YES;
    }

    final void changeToNormalToolBar() {
        toolbar.showAvatarFlag.set(Boolean.FALSE);
        showGroupProfileSection();
    }

    final void displayToolbarTitle() {
        Conversation conversation = conversationState.get();
        if (!TextUtils.isEmpty(conversation.name)) {
            setTitle(conversation.name);
        }
    }

    final void refreshViews() {
        Conversation conversation = conversationState.get();
        panel.setVisibility(conversation.status == TriState.NO ? View.GONE : View.VISIBLE);
    }

    /**
     * The hint for an empty chat goes once the chat has a message.
     */
    final void checkAndDisappearMsgView() {
        if (emptyMessagesView != null) {
            emptyMessagesView.setVisibility(conversationState.get().numMessages > 0 ? View.GONE : View.VISIBLE);
        }
    }

    final void hideGroupProfileSection() {
        toolbar.findViewById(R.id.group_toolbar_container).setVisibility(View.GONE);
    }

    final void showGroupProfileSection() {
        toolbar.findViewById(R.id.group_toolbar_container).setVisibility(View.VISIBLE);
    }

    final void showOptions() {
        panel.setLowerPanel(LowerPanelMode.Attachment);
    }

    final void hideMenu() {
        panel.setLowerPanel(LowerPanelMode.None);
    }

    final void hideStickerPicker() {
        panel.setLowerPanel(LowerPanelMode.Keyboard);
    }

    /**
     * Redraws the messages so their times stay current.
     */
    final void refreshStatus() {
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
    }

    final void removeAttachment() {
        picturePath = null;
        access$2300(this);
        panel.hideAttachment();
    }

    /**
     * Drops the quote the reply was started with.
     */
    static void access$2300(GroupConversationActivity activity) {
        activity.quoteObject = null;
    }

    /**
     * Shows the quoted message above the input while there is one.
     */
    static void access$2400(GroupConversationActivity activity) {
        if (activity.quoteObject == null) {
            return;
        }
        activity.attachmentView = new AttachmentView(activity);
        activity.attachmentView.setPrimaryText(activity.quoteObject.optString("source"));
        activity.attachmentView.setSecondaryText(activity.quoteObject.optString("text"));
        activity.attachmentView.setCancelButtonOnClickListener(new ResetInputClickListener(activity));
        activity.panel.showAttachment(activity.attachmentView);
    }
}
