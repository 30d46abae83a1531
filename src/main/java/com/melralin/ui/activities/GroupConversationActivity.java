package com.melralin.ui.activities;



import com.melralin.group.GroupConversationOpen;
import com.melralin.telemetry.MetricName;
import com.melralin.ui.AttachmentView;
import com.melralin.ui.views.BbmBubbleListView;
import com.melralin.BbmLog;
import com.melralin.ui.chats.ChatMessageAdapter;
import com.melralin.util.CommonUtils;
import com.melralin.util.TransferFileUtils;
import com.melralin.util.TriState;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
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
import com.melralin.group.Group;
import com.melralin.group.Message2;
import com.melralin.group.MessageState;
import com.melralin.group.MessageType2;
import com.melralin.group.GroupMessageSend;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.ui.EmoticonInputPanel;
import com.melralin.ui.LowerPanelMode;
import com.melralin.ui.StickerPickerView;
import com.melralin.ui.dateofbirth.BaseInfoDialogFragment;
import com.melralin.ui.dateofbirth.BottomSheetItem;
import com.melralin.ui.share.SingleEntryShareActivity;
import com.melralin.ui.views.AdActionType;
import com.melralin.invite.InviteHelper;
import com.melralin.util.GroupHelper;
import com.melralin.util.ScreenshotListener;
import com.melralin.util.ScreenshotMonitor;
import com.melralin.util.ObservableValue;
import com.melralin.util.groupdialog.GroupPictureUploader;
import java.util.ArrayList;
import java.util.List;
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
     * The request code GroupConversationInviteListener starts the barcode capture with.
     */
    private static final int REQUEST_INVITE_BARCODE = 10022;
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
    Computed<Integer> inviteIndexState;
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
    ChatMessageAdapter messageAdapter;
    private View emptyMessagesView;
    AttachmentView attachmentView;
    JSONObject quoteObject;
    Uri pendingCameraUri;
    String picturePath;
    boolean scrolling;
    DelayedStatusSender typingNotifier;
    final Handler uiHandler = new Handler();
    private Timer refreshTimer;
    /**
     * Held here: the screenshot monitor keeps its listeners only weakly.
     */
    private final ScreenshotListener screenshotListener = new GroupConversationRefreshCallback(this);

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
        inviteIndexState = new GroupListSizeLoader(this);
        refreshMonitor = new GroupConversationRefreshTask(this);
        updateMonitor = new GroupConversationUpdateTask(this);
        readReceiptMonitor = new ReadReceiptTask(this);

        panel = (EmoticonInputPanel) findViewById(R.id.emoticon_input_panel);
        attachmentPanel = panel;
        panel.setHasStickerPicker(true);
        panel.setStickerPickerListener(new GroupConversationStickerListener(this));
        panel.setOnCartClickedListener(new GroupConversationCartListener(this));
        panel.setOnActionClickedListener(new QuickShareListener(this));
        panel.setLowerPanelVisibilityListener(new GroupConversationActionBarListener(this)::onChanged);
        messageInput = panel.getMessageInput();
        messageInput.addTextChangedListener(new TypingTextWatcher(this));
        typingNotifier = new DelayedStatusSender(conversationUri, 1);
        stickerPicker = (StickerPickerView) findViewById(R.id.sticker_picker);
        emptyMessagesView = findViewById(R.id.group_conversation_empty);
        emptyMessagesView.setOnClickListener(new ShowOptionsClickListener(this));

        messageList = (BbmBubbleListView) findViewById(R.id.list_messages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);
        messageAdapter = new ChatMessageAdapter(this, messageList, conversationUri, groupUri);
        messageAdapter.selectedMessage = new GroupConversationMessageListener(this);
        messageList.setAdapter(messageAdapter);
        messageList.setOnScrollListener(new GroupConversationScrollListener(this));
        messageList.setOnTouchListener(new GroupConversationTouchListener(this, messageList));

        Intent intent = getIntent();
        String[] batchPaths = intent.getStringArrayExtra("pictureBatchPaths");
        if (batchPaths != null && batchPaths.length > 0) {
            intent.removeExtra("pictureBatchPaths");
            Alaskaki.getInstance().getTaskExecutor().execute(new GroupPictureUploader(this, batchPaths, groupUri, conversationUri, null));
        }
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
        Alaskaki.getEventTracker().startActivityTimer(MetricName.TimeInGroupDiscussion);
        ((GroupService) Alaskaki.getGroupsModel()).send(new GroupConversationOpen(conversationUri));
        toolbar.headerRefresher.start();
        messageAdapter.refreshTask.start();
        ScreenshotMonitor.register(screenshotListener);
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
            Alaskaki.getEventTracker().stopActivityTimer(MetricName.TimeInGroupDiscussion);
            toolbar.headerRefresher.stop();
            messageAdapter.refreshTask.stop();
            ScreenshotMonitor.unregister(screenshotListener);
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
            messageAdapter.refreshTask.stop();
            messageAdapter = null;
        }
        if (panel != null) {
            panel.setStickerPickerListener(null);
            panel.setOnCartClickedListener(null);
            panel.setLowerPanelVisibilityListener(null);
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
            case REQUEST_INVITE_BARCODE:
                // The scanned contact is invited into this group while it has room and the user
                // may invite; otherwise the barcode is handled without the group.
                Group group = Alaskaki.getGroupsModel().getGroup(groupUri);
                if (maxMembers != null && inviteIndexState.get2() < maxMembers && (group.isAdmin || group.membersCanInvite)) {
                    intent.putExtra("group_invite", true);
                    intent.putExtra("group_uri", groupUri);
                    intent.putExtra("group_name", group.name);
                }
                InviteHelper.getInstance(getApplicationContext()).handleBarcodeResult(intent, this);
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

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tip shows until the chat tip has been dismissed once.
        if (toolbar != null && !Alaskaki.getPreferences().getBoolean("has_shown_outer_circle_conversation_tip", false)) {
            uiHandler.post(new GroupConversationPopupRunnable(this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.group_conversation_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only owners and admins end the chat; the refresh task redraws the menu when that changes.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.group_conversation_menu_end_chat).setVisible(canManageGroup);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.group_conversation_menu_invite:
                showInviteMenu();
                return true;
            case R.id.group_conversation_menu_email_chat:
                new EmailChatAction(this, (byte) 0).start();
                return true;
            case R.id.group_conversation_menu_copy_chat:
                new CopyChatAction(this, (byte) 0).start();
                return true;
            case R.id.group_conversation_menu_end_chat:
                BaseInfoDialogFragment dialogFragment = BaseInfoDialogFragment.newInstance(true);
                dialogFragment.setTitleRes(R.string.conversation_activity_end_chat_warning_title);
                dialogFragment.setMessageRes(R.string.conversation_activity_end_chat_warning_message);
                dialogFragment.setNegativeButtonRes(R.string.cancel_narrowbutton)
                        .setPositiveButtonRes(R.string.slide_menu_end_chat).positiveListener = new GroupConversationEndChatListener(this);
                dialogFragment.negativeListener = new GroupConversationEndChatCancelListener(this);
                dialogFragment.showDialog(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The invite choices of the group, while it allows invites and has room; at the limit a toast
     * says so.
     */
    final void showInviteMenu() {
        Group group = Alaskaki.getGroupsModel().getGroup(groupUri);
        if (group.inviteAllowed != TriState.YES || TextUtils.isEmpty(group.uri)) {
            return;
        }
        if (maxMembers != null && inviteIndexState.get2() >= maxMembers) {
            CommonUtils.showToast(this, getString(R.string.group_max_members));
            return;
        }
        List<BottomSheetItem> items = new ArrayList<BottomSheetItem>();
        items.add(new BottomSheetItem(R.string.invite_menu_invite_barcode, R.drawable.ic_barcode_grey, new GroupConversationInviteListener(this, groupUri)));
        items.add(new BottomSheetItem(R.string.invite_menu_invite_pin, R.drawable.ic_invite_by_pin, new InviteToGroupAction(this, groupUri)));
        items.add(new BottomSheetItem(R.string.invite_bbm_contact, R.drawable.ic_invite_by_pin, new InviteWithIndexAction(this, groupUri)));
        items.add(new BottomSheetItem(R.string.invite_menu_invite_email, R.drawable.ic_invite_email, new SendShareAction(this, groupUri)));
        InviteHelper.getInstance(this);
        InviteHelper.showInviteMenu(this, items);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        Message2 message = messageAdapter.messages.getItem(((AdActionType) menuInfo).position);
        // Deleted and recalled messages and updates offer nothing.
        if (message.state == MessageState.Deleted || message.state == MessageState.Recalled
                || message.type == MessageType2.Update || message.type == MessageType2.System) {
            return;
        }
        if (message.type == MessageType2.Text || message.type == MessageType2.Quote) {
            menu.setHeaderTitle(R.string.message);
            menu.add(0, R.id.slide_menu_item_options_quote_message, 0, R.string.context_menu_quote_message);
            menu.add(0, R.id.slide_menu_item_options_forward_message, 0, R.string.context_menu_forward_message);
        }
        if (!message.incoming) {
            menu.add(0, R.id.slide_menu_item_options_retract_message, 0, R.string.context_menu_recall_message);
        }
        menu.add(0, R.id.slide_menu_item_options_delete_message, 0, R.string.context_menu_option_delete);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The message is looked up again by position when the item is selected.
        Message2 message = messageAdapter.messages.getItem(((AdActionType) item.getMenuInfo()).position);
        switch (item.getItemId()) {
            case R.id.slide_menu_item_options_quote_message:
                ConditionMonitor.watch(new BuildQuoteCallable(this, message));
                return true;
            case R.id.slide_menu_item_options_forward_message:
                new ForwardMessageTask(this, message, new Intent(this, SingleEntryShareActivity.class)).start();
                return true;
            case R.id.slide_menu_item_options_retract_message:
                CommonUtils.createRetractDialog(this, new RecallMessageDialogListener(this, message));
                return true;
            case R.id.slide_menu_item_options_delete_message:
                if (message.type == MessageType2.Photo) {
                    GroupHelper.createDeleteGroupPictureDialog(this, new DeleteGroupPictureDialogListener(this, message));
                } else {
                    CommonUtils.createDeleteDialog(this, new DeleteConversationDialogListener(this, message));
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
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
            toolbar.setTitle(conversation.name);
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
