/*
 * Runs one chat screen. onCreate reads the conversation URI, builds the Computed values that
 * describe the conversation and its other party, builds the ObservableMonitors that keep toolbar,
 * header, invites and the timer control current, and wires up the input panel and the message
 * list. onResume consumes the one-shot intent extras, removing each so a later resume does not
 * repeat it, then attaches listeners and starts the monitors; onPause stops and detaches the same
 * set, stores the draft and pauses typing notices. performAction either hands long text to a
 * large-message task or a dialog, or calls access$6100 to send. Many fields are several names for
 * one object, so invalidating or disposing one name reaches them all.
 */
package com.melralin.ui.activities;



import com.melralin.AppLog;
import com.melralin.ui.AttachmentView;
import com.melralin.ui.views.AttachmentItem;
import com.melralin.ui.views.AttachmentsView;
import com.melralin.ui.BaseToolbarView;
import com.melralin.ui.views.BbmBubbleListView;
import com.melralin.model.BotInfo;
import com.melralin.call.CallManager;
import com.melralin.call.CallStateListener;
import com.melralin.bali.ui.channels.ChannelsMainToolbar;
import com.melralin.ui.chats.ChatAdapter;
import com.melralin.util.CommonUtils;
import com.melralin.model.DrawableHolder;
import com.melralin.model.FileTransfer;
import com.melralin.util.FileUtils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.melralin.model.Invitation;
import com.melralin.ui.dateofbirth.KeyExchangeDialog;
import com.melralin.ui.messages.LargeMessageTask;
import com.melralin.media.VideoActivity;
import com.melralin.ui.ListEntry;
import com.melralin.messages.Listener;
import com.google.common.collect.Lists;
import com.melralin.iceberg.LocalContact;
import com.google.android.gms.location.LocationServices;
import com.melralin.util.LocationUtil;
import com.melralin.model.MessageContentType;
import com.melralin.model.MessageFactory;
import com.melralin.util.MessageListener;
import com.melralin.model.MessagePriority;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.model.PairingRequest;
import com.melralin.util.PermissionUtils;
import com.melralin.ui.widget.TooltipPopup;
import com.melralin.util.ProtectionUtils;
import com.melralin.ui.widget.TechTipPopup;
import com.melralin.model.TextPriority;
import com.melralin.util.TransferFileUtils;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.Computed;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.model.Contact2;
import com.melralin.model.Message2;
import com.melralin.ui.views.AdActionType;
import com.melralin.util.ScreenshotListener;
import com.melralin.util.ScreenshotMonitor;
import com.melralin.util.image.ImageFetcher;
import com.melralin.model.Conversation;
import com.melralin.model.ConversationStopAction;
import com.melralin.ui.dateofbirth.BaseInfoDialogFragment;
import com.melralin.model.PinMessage;
import com.melralin.model.UserDataModel;
import com.melralin.ui.EmoticonInputPanel;
import com.melralin.ui.VoiceNoteButton;
import com.melralin.ui.messages.LargeMessageTask;
import com.melralin.util.StringUtils;
import com.melralin.ui.LowerPanelMode;
import com.melralin.ui.MaxLengthTextWatcher;
import com.melralin.ui.TimebombState;
import com.melralin.util.ObservableValue;
import com.melralin.util.TriState;
import com.google.common.base.Optional;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen for 1:1 chats, multi-person chats and channel chats. It is opened with the
 * conversation URI in "conversation_uri"; the other extras its starters put (shared text or
 * picture, forwarded text, context content, a passphrase, auto call) are consumed once, on resume.
 * Its helpers in this package read and set the fields below under the names they use.
 */
public class ConversationActivity extends ChildActivity {
    /**
     * Context content type of a chat about an update; the content id is the update's id.
     */
    public static final String CONTEXT_CONTENT_TYPE_UPDATE = "contextContentType_update";
    /**
     * The context content type a feed item passes when it opens a chat about a contact's update.
     */
    public static final String LAUNCH_SOURCE = CONTEXT_CONTENT_TYPE_UPDATE;

    /**
     * Request codes pick the branch taken in onActivityResult; the permission codes below pick the
     * branch in onRequestPermissionsResult.
     */
    private static final int REQUEST_SELECT_CONTACT = 2;
    private static final int REQUEST_SAVE_FILE = 4;
    private static final int REQUEST_PICK_FILES = 5;
    private static final int REQUEST_VIDEO = 6;
    private static final int REQUEST_CAMERA = 7;
    private static final int REQUEST_STICKER_PACKS = 10;
    /**
     * Each permission code tells onRequestPermissionsResult which action to run again once access
     * is granted.
     */
    private static final int PERMISSION_VOICE_NOTE = 19;
    private static final int PERMISSION_ACCESS_LOCATION = 21;
    private static final int PERMISSION_ATTACH_FILES = 27;
    private static final int PERMISSION_SAVE_CAMERA_IMAGE = 30;
    /**
     * How often a conversation that does not load is checked before the load error shows.
     */
    private static final long RETRY_DELAY_MS = 2000L;

    /**
     * The data model, under the three names the helpers use.
     */
    UserDataModel objectStore;
    UserDataModel dataModel;
    UserDataModel model;
    /**
     * Set from Alaskaki.getPreferences in onCreate.
     */
    SharedPreferences prefs;

    /**
     * When the "conversation_uri" extra is empty, onCreate returns early and builds no views,
     * Computed values or monitors, which is why onResume, onPause and onDestroy check for that
     * before using them.
     */
    String conversationUri;
    /**
     * Set from the "contextContentType" extra on resume and reset to an empty string after a send,
     * when sharing finishes, or when the user drops the content.
     */
    String contextContentType;
    /**
     * A non-empty id together with contextUserUri makes access$6100 send the text as a context
     * message rather than plain text.
     */
    String contextContentId;
    /**
     * The addressee of a context message; onResume sets it from the "contextUserUri" extra, or
     * ContextUserResolver gets it from a PIN.
     */
    String contextUserUri;
    /**
     * Holds the same value as contextUserUri when that comes straight from the intent.
     */
    String secondaryUri;
    /**
     * Set only for the "contextContentType_sharePost" context type; while set, performAction sends
     * even with empty text and access$6100 hands the send to SharedChannelPostSubmitter.
     */
    String postId;
    String listUiId;
    String uiId;
    /**
     * Built by sendLocation as the conversation URI, "#", then the fix time; a URI "c1" with a fix
     * time of 1700 gives "c1#1700".
     */
    String locationRequestId;
    /**
     * resetComposer clears it to null.
     */
    String lastTypedText;
    boolean partnerToken;
    boolean hasPaypalCookie;

    /**
     * The conversation, under the three names the helpers use.
     */
    Computed<Conversation> conversation;
    Computed<Conversation> conversationObservable;
    Computed<Conversation> conversationState;
    /**
     * The other party of a conversation with one participant, under the names the helpers use.
     */
    Computed<Optional<Contact2>> contact;
    Computed<Optional<Contact2>> contactOptional;
    Computed<Optional<Contact2>> selectedContact;
    Computed<Optional<Contact2>> otherParty;
    /**
     * True for a conversation with one other participant that is neither a channel nor a chat with
     * oneself.
     */
    Computed<Boolean> isContactMode;
    /**
     * The same SingleParticipantCheck object as isContactMode.
     */
    Computed<Boolean> isMultiParty;
    /**
     * True for a conference (a multi-person chat).
     */
    Computed<Boolean> isGroupMode;
    /**
     * isChannel and isChannelMode are one MutedFlagLoader; access$9200 reads it to decide whether
     * typing notices are sent.
     */
    Computed<Boolean> isChannel;
    Computed<Boolean> isChannelMode;
    /**
     * access$9200 also reads this one: no typing notice goes to a chat with oneself.
     */
    Computed<Boolean> isSelfConversation;
    /**
     * True while the other party is not a contact yet (the outer circle). Actions that need a
     * contact wait on actionsRestricted.
     */
    Computed<Boolean> isContactConversation;
    /**
     * isContactConversation, isOuterCircle and actionsRestricted are one ContactUriCheck.
     */
    Computed<Boolean> isOuterCircle;
    Computed<Boolean> actionsRestricted;
    /**
     * When the chat has no single other party, AutoCallCondition finishes as soon as this becomes
     * true.
     */
    Computed<Boolean> conversationReady;
    /**
     * A ProfileTipCheck, built in onCreate.
     */
    Computed<Boolean> profileTipPending;
    /**
     * Every participant can recall messages; a call with the other party blocks actions; a call can
     * be placed (voice service on, not a self chat).
     */
    Computed<Boolean> allRecallable;
    Computed<Boolean> actionBlocked;
    Computed<Boolean> callEnabled;
    /**
     * 0 while the other party is not a contact, 1 for a contact, 2 when the conversation has no
     * single other party.
     */
    Computed<Integer> membershipState;
    /**
     * pendingInvite and incomingInvite are one PendingInviteLookup.
     */
    Computed<Optional<Invitation>> pendingInvite;
    Computed<Optional<Invitation>> incomingInvite;
    /**
     * A ContactIdLoader, built in onCreate.
     */
    Computed<Optional<LocalContact>> localContact;
    /**
     * Starts absent and is filled once a toolbar view exists.
     */
    final ObservableValue<Optional<BaseToolbarView>> toolbarView = new ObservableValue<Optional<BaseToolbarView>>(Optional.<BaseToolbarView>absent());

    /**
     * The six monitors are built in onCreate, started in onResume and stopped in onPause, always
     * as a set.
     */
    ObservableMonitor titleMonitor;
    ObservableMonitor contactMonitor;
    ObservableMonitor channelMonitor;
    private ObservableMonitor refreshMonitor;
    /**
     * refreshUi invalidates it each time, so the invite header is recomputed after each refresh.
     */
    private ObservableMonitor inviteMonitor;
    /**
     * Invalidated whenever the attachment changes, so the timer control matches what is about to
     * be sent.
     */
    private ObservableMonitor timebombMonitor;
    /**
     * Chooses between call and end chat, or leave chat, in the options menu and in the delete
     * dialog.
     */
    boolean lastContactMode;

    EmoticonInputPanel inputPanel;
    /**
     * The same panel as inputPanel; the lower panel is the part below the input.
     */
    EmoticonInputPanel lowerPanel;
    /**
     * messageInput, messageEdit and inputEdit are the panel's single EditText.
     */
    EditText messageInput;
    EditText messageEdit;
    EditText inputEdit;
    /**
     * Caps the input at 65999 characters when the model supports long messages, otherwise at 2000.
     */
    MaxLengthTextWatcher lengthLimit;
    /**
     * Typing notices for this conversation; resetComposer cancels it and onPause pauses it.
     */
    DelayedStatusSender typingNotifier;
    BbmBubbleListView messageList;
    /**
     * Also read by isAtBottom to find the last visible item.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Set to null in onDestroy after destroy(), so callers that may run late check for null.
     */
    ChatAdapter messageAdapter;
    ChannelsMainToolbar channelToolbar;
    View contactHeader;
    View addContactButton;
    TextView addContactLabel;
    /** The add-contact label's laid-out height, set on each layout pass that changes it. */
    final ObservableValue<Integer> addContactLabelHeight = new ObservableValue<Integer>(0);
    TextView inviteStatusLabel;
    View pendingInviteView;
    AttachmentView attachmentView;
    TooltipPopup privacyTip;
    TechTipPopup tipDialog;
    /**
     * Built in onCreate without a contact; initContactHeader replaces it with one bound to the
     * other party.
     */
    KeyExchangeDialog keyExchangeDialog;
    /**
     * hasPendingTip reads it to find a failed key exchange.
     */
    PairingRequest lastProtectionState;
    /**
     * Set by initContactHeader: true only when protection is on and the contact has no automatic
     * passphrase.
     */
    boolean passphraseRequired;
    /**
     * Updated by isProtectionChanged so that a change is reported only once.
     */
    boolean protectionEnabled;
    boolean contactInitialized;
    /**
     * Set by showPendingTip once the tip is shown.
     */
    boolean tipShown;
    boolean lowerPaneWasOpen;
    boolean scrollPending;

    /**
     * A non-empty path means an attachment is waiting; performAction and access$6100 test this
     * path, and removeAttachment clears it together with the URI, the data and timebombBlocked.
     */
    String attachmentFilePath;
    Uri attachmentUri;
    String attachmentData;
    boolean timebombBlocked;
    /**
     * The undo state filled by access$13700 before an attachment or context content is dropped,
     * and read back by access$7600 and access$7700.
     */
    String savedDraftText;
    com.melralin.async.ObservableValue<DrawableHolder> savedAttachmentImage;
    String savedAttachmentData;
    /**
     * Kept across recreation under "parcelable_camera_file_uri", since the camera result can
     * arrive in a new instance.
     */
    Uri pendingCapture;
    /**
     * When set, its id is used for REQUEST_SAVE_FILE rather than the intent's transfer id.
     */
    FileTransfer pendingTransfer;
    /**
     * A new SuggestionSender replaces it on each contact pick.
     */
    SuggestionSender pendingSend;

    final Handler mainHandler = new Handler();
    /**
     * Used only for the load retry check, so onDestroy can remove all of its callbacks without
     * touching mainHandler.
     */
    final Handler retryHandler = new Handler();
    /**
     * reloadMessages sets it back to 0.
     */
    int retryCount;
    Handler messageHandler;
    GoogleApiClient googleApiClient;
    final com.c.a.a.a dropboxChooser = new com.c.a.a.a();
    /**
     * Set when shareLocation has to connect the Google client first; requestLocationUpdate clears
     * it.
     */
    boolean awaitingLocation;
    /**
     * onCallStarted sets it back to null.
     */
    Activity callActivity;
    /**
     * Set from the "auto_start_video_call" extra: true makes the auto call a video call.
     */
    boolean videoEnabled;
    /**
     * A one-shot callback: onRequestPermissionsResult clears it before calling it.
     */
    private PermissionResultCallback permissionCallback;
    /**
     * True between onResume and onPause; showPassphraseDialog checks it before showing.
     */
    private boolean activityVisible;

    /**
     * Each listener is made once per activity, so the instance that onResume adds is the one
     * onPause removes.
     */
    final Listener messageListener = new ListAddMessageListener(this);
    private final Listener recallListener = new MessageRecallListener2(this);
    private final MessageListener conversationUpdateListener = new ConversationUpdateListener(this);
    private final CallStateListener callListener = new ConversationCallListener(this);
    private final ScreenshotListener screenshotHandler = new ScreenshotDetectedHandler(this);

    public ConversationActivity() {
        super(MainActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        objectStore = Alaskaki.getAdsModel();
        dataModel = objectStore;
        model = objectStore;
        prefs = Alaskaki.getPreferences();
        setContentView(R.layout.activity_conversation);
        setupToolbar((Toolbar) findViewById(R.id.main_toolbar), "");
        conversationUri = getIntent().getStringExtra("conversation_uri");
        // On a true result onCreate stops here, so every field set below stays null.
        if (CommonUtils.finishIfFailed(this, !TextUtils.isEmpty(conversationUri), "No conversation URI specified in Intent")) {
            return;
        }
        // The camera URI is read back first; the REQUEST_CAMERA result that needs it can arrive in
        // this recreated instance.
        if (savedInstanceState != null) {
            pendingCapture = (Uri) savedInstanceState.getParcelable("parcelable_camera_file_uri");
        }

        // Each Computed takes this activity, and the extra names are set to the same instance
        // right after, so one invalidate or dispose reaches every name.
        conversation = new ConversationUriLoader(this);
        conversationObservable = conversation;
        conversationState = conversation;
        isChannel = new MutedFlagLoader(this);
        isChannelMode = isChannel;
        isGroupMode = new HiddenFlagLoader(this);
        isSelfConversation = new SelfConversationCheck(this);
        isContactMode = new SingleParticipantCheck(this);
        isMultiParty = isContactMode;
        contact = new ContextProfileLoader(this);
        contactOptional = contact;
        selectedContact = contact;
        otherParty = contact;
        isContactConversation = new ContactUriCheck(this);
        isOuterCircle = isContactConversation;
        actionsRestricted = isOuterCircle;
        conversationReady = new ConversationReadyCheck(this);
        membershipState = new MembershipStateLoader(this);
        pendingInvite = new PendingInviteLookup(this);
        incomingInvite = pendingInvite;
        localContact = new ContactIdLoader(this);
        profileTipPending = new ProfileTipCheck(this);
        allRecallable = new AllRecallableLoader(this);
        actionBlocked = new BlockStateLoader(this);
        callEnabled = new SyncEnabledLoader(this);

        // Monitors are only built here; onResume starts them.
        titleMonitor = new ToolbarUpdateTask(this);
        contactMonitor = new ConversationStateTask(this);
        channelMonitor = new ParticipantsRefresher(this);
        refreshMonitor = new RefreshUiTask(this);
        inviteMonitor = new InviteStateRefresher(this);
        timebombMonitor = new UpdateTimebombStateAction(this);

        contactHeader = findViewById(R.id.conversation_contact_header);
        addContactButton = findViewById(R.id.conversation_add_contact);
        addContactButton.setOnClickListener(new AddContactClickListener(this));
        addContactLabel = (TextView) findViewById(R.id.conversation_add_contact_label);
        // The height is bottom minus top: a label laid out from 12 to 60 records 48.
        addContactLabel.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> addContactLabelHeight.set(bottom - top));
        inviteStatusLabel = (TextView) findViewById(R.id.conversation_invite_status);
        pendingInviteView = findViewById(R.id.conversation_pending_invite);
        pendingInviteView.setOnClickListener(new InviteClickListener(this));

        inputPanel = (EmoticonInputPanel) findViewById(R.id.emoticon_input_panel);
        lowerPanel = inputPanel;
        inputPanel.setHasStickerPicker(true);
        inputPanel.setStickerPickerListener(new StickerClickListener(this));
        inputPanel.setOnCartClickedListener(new CartClickListener(this));
        inputPanel.setKeyboardEnterAsNewLineOverrideAllowed(true);
        inputPanel.setOnActionClickedListener(new ComposerCallbacks(this));
        // The send button is looked up inside the panel and given ActionClickListener as its tap
        // handler.
        inputPanel.findViewById(R.id.send_button).setOnClickListener(new ActionClickListener(this));
        inputPanel.findViewById(R.id.attach_dropbox).setOnClickListener(new AttachDropboxClickListener(this));
        messageInput = inputPanel.getMessageInput();
        // onDestroy clears this listener again before releasing the panel.
        inputPanel.setLowerPanelVisibilityListener(new OrientationChangeListener(this));
        messageEdit = messageInput;
        inputEdit = messageInput;
        messageInput.addTextChangedListener(new MessageTextWatcher(this));
        // Two separate limits: this watcher caps typing at 65999 or 2000 characters, while
        // performAction treats anything over 2000 as long text.
        lengthLimit = MaxLengthTextWatcher.attach(messageInput, objectStore.supportsLongMessages() ? 65999 : 2000);
        // Typing notices go to this conversation's URI.
        typingNotifier = new DelayedStatusSender(conversationUri, 0);
        messageHandler = new PartnerAppInvoker(this);

        messageList = (BbmBubbleListView) findViewById(R.id.list_messages);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Stacking from the end keeps short conversations against the bottom, next to the input.
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);
        messageAdapter = new ChatAdapter(this, messageList, objectStore, conversationUri);
        messageAdapter.actionListener = new ConversationMessageHandler(this);
        // Starts as a one-to-one list.
        messageAdapter.isGroupChat = false;
        messageAdapter.stickerClickCallback = new ActivityActionListener(this);
        messageAdapter.thumbnailWorker = new ImageFetcher(this, new AvatarImageLoaderCallback(this));
        messageAdapter.imageWorker = new ImageFetcher(this, 200);
        messageList.setAdapter(messageAdapter);
        messageList.setOnScrollListener(new ScrollStateListener(this));
        messageList.setOnTouchListener(new ListTouchCallback(this, messageList));

        // Location API client: onStart connects it, onStop disconnects it, and shareLocation
        // connects it on demand.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(new GoogleConnectionCallbacks(this))
                .addOnConnectionFailedListener(new ConnectionFailedListener(this))
                .build();
        // A dialog with no contact, so keyExchangeDialog is never null; initContactHeader replaces
        // it.
        keyExchangeDialog = new KeyExchangeDialog(this, new ShareTextResultListener(this), null);

        if (savedInstanceState != null) {
            Object lowerPanelMode = savedInstanceState.getSerializable("lowerPanelState");
            // The instanceof test ignores a missing entry or a value of any other type.
            if (lowerPanelMode instanceof LowerPanelMode) {
                inputPanel.setLowerPanel((LowerPanelMode) lowerPanelMode);
            }
        }
        // The saved draft goes back into the input once the conversation has loaded.
        new MessageLoadTask(this).start();
        // The first load check runs 2000 ms after create; onDestroy removes it if the screen
        // closes first.
        retryHandler.postDelayed(new RetryCheckRunnable(this), RETRY_DELAY_MS);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client is null when onCreate returned early for a missing URI.
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before the URI check, so the flag is right even on the early return.
        activityVisible = true;
        if (TextUtils.isEmpty(conversationUri)) {
            return;
        }
        Intent intent = getIntent();
        String[] paths = intent.getStringArrayExtra("image_path_upload_list");
        // One path becomes an attachment, several are sent at once (attachFiles); the extra is
        // removed so the next resume does not repeat it.
        if (paths != null && paths.length > 0) {
            attachFiles(paths);
            intent.removeExtra("image_path_upload_list");
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("picturePath"))) {
            attachFile(intent.getStringExtra("picturePath"));
            intent.removeExtra("picturePath");
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("sharedText"))) {
            // Shared text replaces whatever draft the input held.
            messageInput.setText("");
            messageInput.append(intent.getStringExtra("sharedText"));
            intent.removeExtra("sharedText");
        }
        // Forwarded text is sent as it is; forwarded large text goes as a large message.
        if (!TextUtils.isEmpty(intent.getStringExtra("forwardMessageToConversation"))) {
            String text = intent.getStringExtra("forwardMessageToConversation");
            intent.removeExtra("forwardMessageToConversation");
            // The forwarded text goes through SendIfAllowedAction and is not put in the input.
            ConditionMonitor.watch(new SendIfAllowedAction(this, new PendingMessageSendAction(this, text)));
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("forwardLargeMessageToConversation"))) {
            String text = intent.getStringExtra("forwardLargeMessageToConversation");
            intent.removeExtra("forwardLargeMessageToConversation");
            new LargeMessageTask(this, text, new LargeMessageSenderChecked(this)).execute(new Void[0]);
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("contextContentId"))) {
            contextContentId = intent.getStringExtra("contextContentId");
            contextContentType = intent.getStringExtra("contextContentType");
            intent.removeExtra("contextContentId");
            intent.removeExtra("contextContentType");
            // Only a shared post also fills postId, which changes how performAction and
            // access$6100 send.
            if ("contextContentType_sharePost".equals(contextContentType)) {
                postId = contextContentId;
            }
            // A context user URI is used directly; a PIN is resolved to the user first.
            if (!TextUtils.isEmpty(intent.getStringExtra("contextUserUri"))) {
                contextUserUri = intent.getStringExtra("contextUserUri");
                secondaryUri = contextUserUri;
                intent.removeExtra("contextUserUri");
            } else if (!TextUtils.isEmpty(intent.getStringExtra("contextUserPin"))) {
                // The PIN is looked up in the model; only a non-empty user URI leads to
                // ContextUserResolver, which runs under a ConditionMonitor.
                PinMessage pinMessage = objectStore.getPinToUser(intent.getStringExtra("contextUserPin"));
                if (!TextUtils.isEmpty(pinMessage.userUri)) {
                    ConditionMonitor.watch(new ContextUserResolver(this, pinMessage.userUri));
                }
                intent.removeExtra("contextUserPin");
            }
            new UpdateAttachmentViewTask(this).start();
        }
        // Either flag starts an auto call; the video flag alone decides video, and both extras are
        // removed so a later resume places no second call.
        if (intent.getBooleanExtra("auto_start_voice_call", false) || intent.getBooleanExtra("auto_start_video_call", false)) {
            videoEnabled = intent.getBooleanExtra("auto_start_video_call", false);
            intent.removeExtra("auto_start_voice_call");
            intent.removeExtra("auto_start_video_call");
            // The call manager holds its listener weakly; this screen keeps it while the call runs.
            CallManager.getInstance(this).setListener(callListener);
            // AutoCallCondition keeps waiting while the other party is still loading and calls
            // only once it is known.
            ConditionMonitor.watch(new AutoCallCondition(this, videoEnabled));
        }

        // Listeners are attached and monitors started in the same set that onPause stops and
        // detaches.
        messageAdapter.messageListener = conversationUpdateListener;
        objectStore.manager.session.addListener(recallListener);
        messageAdapter.resume();
        titleMonitor.start();
        contactMonitor.start();
        channelMonitor.start();
        refreshMonitor.start();
        inviteMonitor.start();
        timebombMonitor.start();
        ConditionMonitor.watch(new ConversationUiUpdater(this));
        ScreenshotMonitor.register(screenshotHandler);
        // Opening the chat marks it read.
        objectStore.markRead(conversationUri);
    }

    @Override
    public void onPause() {
        // Cleared first, so nothing run from here on treats the screen as visible.
        activityVisible = false;
        if (!TextUtils.isEmpty(conversationUri)) {
            messageAdapter.messageListener = null;
            objectStore.manager.session.removeListener(recallListener);
            messageAdapter.pause();
            titleMonitor.stop();
            contactMonitor.stop();
            channelMonitor.stop();
            refreshMonitor.stop();
            inviteMonitor.stop();
            timebombMonitor.stop();
            ScreenshotMonitor.unregister(screenshotHandler);
            // The draft is stored trimmed, with the timer count the panel holds.
            objectStore.storeDraft(conversationUri, messageInput.getText().toString().trim(), inputPanel.getTimebombCount());
            typingNotifier.pause();
            new SendPendingMessageTask(this).start();
        }
        // The base class runs last, after this screen's own cleanup.
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all retry callbacks keeps RetryCheckRunnable from running on a destroyed
        // screen.
        retryHandler.removeCallbacksAndMessages(null);
        if (keyExchangeDialog != null && keyExchangeDialog.isShowing()) {
            keyExchangeDialog.dismiss();
        }
        if (messageAdapter != null) {
            messageAdapter.destroy();
            messageAdapter = null;
        }
        if (inputPanel != null) {
            // Panel listeners are cleared before release, so the panel keeps no reference back to
            // this screen.
            inputPanel.setStickerPickerListener(null);
            inputPanel.setOnCartClickedListener(null);
            inputPanel.setLowerPanelVisibilityListener(null);
            inputPanel.release();
        }
        if (conversation != null) {
            // Only conversation and contact are disposed; their other names point at these same
            // objects.
            conversation.dispose();
            contact.dispose();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only while a camera capture is waiting for its result.
        if (pendingCapture != null) {
            outState.putParcelable("parcelable_camera_file_uri", pendingCapture);
        }
        if (inputPanel != null) {
            // The panel mode comes back in onCreate, through the instanceof test there.
            outState.putSerializable("lowerPanelState", inputPanel.getLowerPanelMode());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both menu resources are inflated into the one menu.
        getMenuInflater().inflate(R.menu.conversation_call, menu);
        getMenuInflater().inflate(R.menu.conversation_private, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * A 1:1 chat's contact can be called and the chat ended; a chat with several people is left.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The call item shows only for a one-to-one chat with calling enabled.
        menu.findItem(R.id.conversation_menu_call).setVisible(lastContactMode && callEnabled.get());
        menu.findItem(R.id.conversation_menu_delete).setTitle(lastContactMode ? R.string.slide_menu_end_chat : R.string.slide_menu_leave_chat);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.conversation_menu_call:
                // The call screen opens once the engine reports the call (ConversationCallListener).
                CallManager.getInstance(this).setListener(callListener);
                // The call listener is set before the action mode opens, so the call's state
                // reaches this screen.
                startActionMode(new VoiceCallToggleListener(this, this, item, CallManager.getInstance(this), contact.getValue()));
                return true;
            case R.id.conversation_menu_copy_chat:
                new CopyTextAction(this, (byte) 0).start();
                return true;
            case R.id.conversation_menu_email_chat:
                new ShareByEmailAction(this, (byte) 0).start();
                return true;
            case R.id.conversation_menu_delete:
                // Title, message and confirm button all depend on lastContactMode; confirming runs
                // EndChatClickListener.
                BaseInfoDialogFragment dialogFragment = BaseInfoDialogFragment.newInstance(true);
                dialogFragment.setTitleRes(lastContactMode ? R.string.conversation_activity_end_chat_warning_title : R.string.slide_menu_leave_chat);
                dialogFragment.setMessageRes(lastContactMode ? R.string.conversation_activity_end_chat_warning_message
                        : R.string.conversation_activity_leave_chat_warning_message);
                dialogFragment.setNegativeButtonRes(R.string.cancel_narrowbutton).setPositiveButtonRes(lastContactMode
                        ? R.string.slide_menu_end_chat : R.string.slide_menu_leave_chat).positiveListener = new EndChatClickListener(this);
                dialogFragment.showDialog(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A message's long press offers its recall, where it can be recalled, and its deletion.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu info is cast to AdActionType to get the adapter position of the long-pressed
        // message.
        if (CommonUtils.isMessageRecallable(messageAdapter.buildItem(((AdActionType) menuInfo).position).message)) {
            menu.add(0, R.id.slide_menu_item_options_retract_message, 0, R.string.context_menu_recall_message);
        }
        // Delete is offered for every message; recall only where the check above allows it.
        menu.add(0, R.id.slide_menu_item_options_delete_message, 0, R.string.context_menu_option_delete);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Message2 message = messageAdapter.buildItem(((AdActionType) item.getMenuInfo()).position).message;
        switch (item.getItemId()) {
            case R.id.slide_menu_item_options_delete_message:
                CommonUtils.createDeleteDialog(this, new DialogConfirmClickListener(this, message));
                return true;
            case R.id.slide_menu_item_options_retract_message:
                // The retract dialog opens only when tryRecallMessage allows it, given whether
                // every participant can recall.
                if (CommonUtils.tryRecallMessage(this, false, allRecallable.get())) {
                    CommonUtils.createRetractDialog(this, new ShareConfirmClickListener(this, message));
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    /**
     * A keyboard slid out focuses the input once the chat has loaded.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a change to an extended hard keyboard focuses the input, and only once
        // ShowKeyboardCondition is met.
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            ConditionMonitor.watch(new ShowKeyboardCondition(this));
        }
    }

    /**
     * Ends (or, with several people, leaves) the chat, and closes it.
     */
    static void endChat(ConversationActivity activity) {
        // Both ending and leaving register the same Remove stop for this conversation.
        activity.objectStore.register(MessageFactory.stopConversation(ConversationStopAction.Remove, activity.conversationUri));
        activity.finish();
    }

    @Override
    public void onBackPressed() {
        // A first back press closes an open lower panel; only when none is open does back leave
        // the chat.
        if (inputPanel != null && inputPanel.closeLowerPanel()) {
            return;
        }
        navigateUp();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled or failed result is ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_SELECT_CONTACT:
                // One picked contact (or phone contact) is sent to this chat as a contact card.
                pendingSend = new SuggestionSender(this);
                ArrayList<String> uris = intent.getStringArrayListExtra("com.melralin.selectedcontactsuris");
                ArrayList<String> pins = intent.getStringArrayListExtra("com.melralin.selectedcontactspins");
                // Only the first pick is used, and a user URI takes precedence over a PIN.
                if (uris != null && !uris.isEmpty()) {
                    pendingSend.selectedContact = objectStore.getUser(uris.get(0));
                } else if (pins != null && !pins.isEmpty()) {
                    pendingSend.selectedUser = MessageTextHelper.findGroupByName(pins.get(0));
                }
                pendingSend.start();
                break;
            case REQUEST_PICK_FILES:
                // attachFiles itself ignores a missing or empty "all_path".
                attachFiles(intent.getStringArrayExtra("all_path"));
                // A picked video goes through the video screen (trim, compress, comment) first.
                if (!TextUtils.isEmpty(intent.getStringExtra("video_path"))) {
                    startActivityForResult(new Intent(this, VideoActivity.class).putExtra("video.path", intent.getStringExtra("video_path"))
                            .putExtra("video.for.conversation", conversationUri), REQUEST_VIDEO);
                }
                break;
            case REQUEST_VIDEO:
                // The video screen gives back the file to send and the comment typed with it.
                if (!TextUtils.isEmpty(intent.getStringExtra("video.updated.path"))) {
                    String comment = intent.getStringExtra("video.comment");
                    // A missing comment is sent as an empty string, and the file is kept unless
                    // the video screen says otherwise.
                    objectStore.sendAttachment(comment == null ? "" : comment, intent.getStringExtra("video.updated.path"),
                            Lists.newArrayList(new String[]{conversationUri}), intent.getBooleanExtra("video.keepFile", true));
                    refreshConversation();
                }
                break;
            case REQUEST_CAMERA:
                if (pendingCapture != null) {
                    try {
                        // If savePicture fails after attachFile, the attachment stays in place and
                        // the error is only logged.
                        attachFile(TransferFileUtils.resolveFilePath(this, pendingCapture));
                        TransferFileUtils.savePicture(this, pendingCapture);
                    } catch (java.io.IOException e) {
                        AppLog.logError(e);
                    }
                }
                break;
            case REQUEST_STICKER_PACKS:
                inputPanel.showEmoticonSearch(intent.getStringExtra("purchasedStickerPackId"));
                break;
            case REQUEST_SAVE_FILE:
                // FilePickerActivity returns where the received file is saved.
                String transferId = pendingTransfer == null ? intent.getStringExtra("extra_active_file_transfert_id") : pendingTransfer.id;
                objectStore.register(MessageFactory.fileTransferAccept(transferId, intent.getStringExtra("extra_selected_file_path")));
                break;
            case com.c.a.a.a.REQUEST_CODE:
                // The Dropbox app's chooser gives back the picked file; its link is sent to this chat.
                sendDropboxLink((Bundle) intent.getParcelableArrayExtra("EXTRA_CHOOSER_RESULTS")[0]);
                break;
            default:
                break;
        }
    }

    /**
     * Sends a Dropbox file's link as a shared url, with the file's name, size and thumbnails, which
     * its bubble shows.
     */
    private void sendDropboxLink(Bundle file) {
        Bundle sizes = file.getBundle("thumbnails");
        java.util.Map<String, Uri> thumbnails = new java.util.HashMap<String, Uri>();
        // A missing "thumbnails" bundle gives an empty map.
        for (String size : sizes == null ? java.util.Collections.<String>emptySet() : sizes.keySet()) {
            thumbnails.put(size, (Uri) sizes.getParcelable(size));
        }
        String link = String.valueOf(file.getParcelable("uri"));
        try {
            // putOpt leaves out a null name, and a missing "bytes" entry makes the size -1.
            org.json.JSONObject sharedUrl = new org.json.JSONObject().put("url", link).putOpt("filename", file.getString("name"))
                    .put("size", file.getLong("bytes", -1))
                    .put("thumbnails", com.melralin.util.ThumbnailUtils.buildThumbnailArray(thumbnails, (Uri) file.getParcelable("icon")));
            // The link is both the message text and the shared url's "url".
            objectStore.register(MessageFactory.textMessageWithContext(link, conversationUri, MessageContentType.SharedUrl).setSharedUrl(sharedUrl));
        } catch (org.json.JSONException e) {
            AppLog.logError(e);
        }
        refreshConversation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionCallback != null) {
            // The callback is cleared before it runs, so it sees exactly one result and the
            // built-in handling below is skipped.
            PermissionResultCallback callback = permissionCallback;
            permissionCallback = null;
            callback.onPermissionResult(requestCode, grantResults);
            return;
        }
        // Any denied permission means nothing runs.
        if (!PermissionUtils.allGranted(grantResults)) {
            return;
        }
        // Both the voice note and the save-camera-image codes open the voice note panel.
        if (requestCode == PERMISSION_VOICE_NOTE || requestCode == PERMISSION_SAVE_CAMERA_IMAGE) {
            inputPanel.setLowerPanel(LowerPanelMode.VoiceNote);
        } else if (requestCode == PERMISSION_ATTACH_FILES) {
            // Granted storage access reopens the picker that asked for it.
            showAttachmentPicker();
        } else if (requestCode == PERMISSION_ACCESS_LOCATION) {
            shareLocation();
        }
    }

    /**
     * The next permission result goes to this callback alone.
     */
    public final void setPermissionCallback(PermissionResultCallback callback) {
        permissionCallback = callback;
    }

    final boolean isActivityVisible() {
        return activityVisible;
    }

    /**
     * True once the newest message is on screen.
     */
    final boolean isAtBottom() {
        // An empty list counts as not at the bottom.
        if (messageList == null || messageAdapter == null || messageAdapter.getItemCount() == 0) {
            return false;
        }
        // With 10 items the last index is 9; a last visible position of 9 or more returns true.
        return layoutManager.findLastVisibleItemPosition() >= messageAdapter.getItemCount() - 1;
    }

    /**
     * True while the input belongs to this conversation and the screen shows it.
     */
    final boolean isInConversationMode() {
        // False on an early-returned create too, since conversationUri is then empty.
        return activityVisible && !TextUtils.isEmpty(conversationUri);
    }

    /**
     * Text entry is off for a restricted channel and while the other party blocks actions.
     */
    final boolean isComposerEnabled() {
        // access$8700 hides the panel, which turns text entry off.
        return inputPanel != null && inputPanel.getVisibility() == View.VISIBLE && !isActionBlocked();
    }

    /**
     * Actions are blocked while a call with the other party is connected or active.
     */
    final boolean isActionBlocked() {
        return actionBlocked.get();
    }

    /**
     * Screenshots are reported only in a 1:1 chat with protection active.
     */
    final boolean canReportScreenshot() {
        // contact.get() is read twice; the second read is reached only when the first is present.
        return isContactMode.get() && contact.get().isPresent() && ProtectionUtils.isProtectionActive(contact.get().get());
    }

    final void refreshConversation() {
        // Refreshing always marks the chat read; the list scrolls to its last item only when it
        // has one.
        objectStore.markRead(conversationUri);
        if (messageList != null && messageAdapter != null && messageAdapter.getItemCount() > 0) {
            messageList.scrollToItem(messageAdapter.getItemCount() - 1);
        }
    }

    final void updateUi() {
        refreshConversation();
        invalidateOptionsMenu();
    }

    /**
     * Sends the composed text, or the attachment with the text as its caption.
     */
    final void performAction() {
        // Only trailing whitespace is removed; leading spaces are sent.
        String text = StringUtils.trimTrailingWhitespace(messageInput.getText().toString());
        boolean hasAttachment = !TextUtils.isEmpty(attachmentFilePath);
        // A shared post can be sent with no text and no attachment.
        if (!hasAttachment && TextUtils.isEmpty(text) && TextUtils.isEmpty(postId)) {
            return;
        }
        // Text over 2000 characters goes as a large message when nothing else goes with it;
        // otherwise the user is asked whether to send the first 2000 characters.
        if (text.length() > 2000) {
            if (!hasAttachment && !inputPanel.hasTimebombValue()) {
                // Example: 2500 characters with no attachment and no timer go as a large message;
                // the same text with an attachment opens the dialog instead.
                new LargeMessageTask(this, text, new LargeMessageSender(this)).execute(new Void[0]);
                // The composer is reset right away, without waiting for the large message task to
                // finish.
                resetComposer();
            } else {
                CommonUtils.createLongMessageDialog(this, new TruncatedTextConfirmListener(this, false, text));
            }
        } else {
            // Text of 2000 characters or less goes straight to access$6100 at normal priority,
            // unless the panel has high priority set.
            access$6100(this, false, text);
        }
    }

    final void resetComposer() {
        // Context content is not cleared here; finishSharing clears it together with the composer.
        messageInput.setText("");
        lastTypedText = null;
        removeAttachment(this);
        inputPanel.resetState();
        typingNotifier.cancel();
    }

    final void finishSharing() {
        postId = null;
        contextContentId = "";
        contextContentType = "";
        resetComposer();
        refreshConversation();
    }

    final void showAttachmentPicker() {
        // When access is missing, a request is made, and a grant under PERMISSION_ATTACH_FILES
        // makes onRequestPermissionsResult call this method again.
        if (PermissionUtils.checkOrRequest(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSION_ATTACH_FILES, R.string.rationale_write_external_storage)) {
            // Videos too: a picked one goes through the video screen (onActivityResult).
            startActivityForResult(CommonUtils.createImagePickerIntent(this).putExtra("include_video", true), REQUEST_PICK_FILES);
        }
    }

    /**
     * The attachment choices of the quick share panel: the location, then the partner apps.
     */
    final ListEntry getQuickShareEntry() {
        AttachmentsView view = new AttachmentsView(this);
        // Location and contact are always offered; partner apps are added only when the chat has a
        // single other party.
        view.addAttachment(new AttachmentItem(R.drawable.selector_quick_attachment_location,
                R.string.attach_list_location, new AttachLocationClickListener(this)));
        view.addAttachment(new AttachmentItem(R.drawable.ic_attach_contacts, R.string.attach_list_contact, new AttachContactClickListener(this)));
        Optional<Contact2> other = contact.get();
        if (other.isPresent()) {
            new ShareItemListTask(this, view, other.get()).start();
        }
        return view;
    }

    /**
     * Shares the current location once location access is allowed and turned on.
     */
    final void shareLocation() {
        // Same pattern: a grant under PERMISSION_ACCESS_LOCATION calls this method again.
        if (!PermissionUtils.checkOrRequest(this, Manifest.permission.ACCESS_FINE_LOCATION, PERMISSION_ACCESS_LOCATION, R.string.rationale_access_location)) {
            return;
        }
        // Three cases: location off shows a dialog, a connected client asks for a fix now,
        // otherwise awaitingLocation is set and the client connects.
        if (!LocationUtil.isLocationEnabled(this)) {
            mainHandler.post(new DelayedDialogRunnable(this));
        } else if (googleApiClient.isConnected()) {
            requestLocationUpdate();
        } else {
            awaitingLocation = true;
            googleApiClient.connect();
        }
    }

    final void requestLocationUpdate() {
        // Cleared first, so the request is not started twice.
        awaitingLocation = false;
        Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        // A last known fix is sent at once; otherwise a progress dialog shows while one fix is
        // requested, with a timeout from resources.
        if (location != null) {
            sendLocation(this, location);
            return;
        }
        ProgressDialog dialog = new ProgressDialog(this, 2);
        dialog.setMessage(getString(R.string.location_service_acquiring));
        dialog.show();
        new LocationCallback(this, dialog).requestSingleLocation(getApplicationContext(), getResources().getInteger(R.integer.quick_action_location_timeout));
    }

    /**
     * Starts sharing the live location with this chat for the given time.
     */
    public final void startBriroto(int durationMs) {
        // The duration is set before the panel switches, so the live location pane opens with it.
        inputPanel.setBrirotoWithDuration(durationMs);
        inputPanel.setLowerPanel(LowerPanelMode.Briroto);
    }

    public final void showExpiredBriroto() {
        CommonUtils.showToast(this, getString(R.string.briroto_expired));
    }

    /**
     * A failed key exchange has a hint that is shown once.
     */
    final boolean hasPendingTip() {
        // False while no protection state has been seen.
        return lastProtectionState != null && ProtectionUtils.isExchangeFailed(lastProtectionState);
    }

    final void showPendingTip() {
        // Marks the tip as shown before the toast.
        tipShown = true;
        CommonUtils.showToast(this, ProtectionUtils.getRejectedMessageStatus(this));
    }

    private void attachFile(String path) {
        // A null or empty path attaches nothing.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        attachmentFilePath = path;
        attachmentUri = Uri.fromFile(new java.io.File(path));
        attachmentView = new AttachmentView(this);
        attachmentView.setPrimaryText(new java.io.File(path).getName());
        attachmentView.setCancelButtonOnClickListener(new RemoveAttachmentClickListener(this));
        // Only an image gets a thumbnail; other files show just their name.
        if (FileUtils.isImage(path)) {
            attachmentView.getThumbnail().setVisibility(View.VISIBLE);
            attachmentView.getThumbnail().setObservableImage(path);
        }
        // access$13900 shows the view and derives the path again from the URI just set.
        access$13900(this);
    }

    private void attachFiles(String[] paths) {
        if (paths == null || paths.length == 0) {
            return;
        }
        // One file becomes an attachment that takes the typed text as its caption; several are
        // sent through SendIfAllowedAction without a caption.
        if (paths.length == 1) {
            attachFile(paths[0]);
        } else {
            ConditionMonitor.watch(new SendIfAllowedAction(this, new FileAttachmentAction(this, paths)));
        }
    }

    static void removeAttachment(ConversationActivity activity) {
        activity.attachmentFilePath = null;
        activity.attachmentUri = null;
        activity.attachmentData = null;
        // Dropping the attachment also lifts the timer block.
        activity.timebombBlocked = false;
        activity.inputPanel.hideAttachment();
    }

    static void attachContact(ConversationActivity activity) {
        new ContactSelectAction(activity).start();
    }

    static void openAttachMenu(ConversationActivity activity) {
        activity.inputPanel.setLowerPanel(LowerPanelMode.Attachment);
    }

    static void hideLowerPanel(ConversationActivity activity) {
        activity.inputPanel.setLowerPanel(LowerPanelMode.None);
    }

    /**
     * The panel after a scroll or a voice note: its timer control is set again for the chat as it
     * is now, and a timer the user chose stays.
     */
    static void resetLowerPanel(ConversationActivity activity) {
        activity.timebombMonitor.invalidate();
    }

    /**
     * The button is itself the pane the panel shows for voice notes.
     */
    static ListEntry createVoiceNoteEntry(ConversationActivity activity) {
        VoiceNoteButton button = new VoiceNoteButton(activity);
        button.setVoiceNoteActionsListener(new VoiceNoteCallback(activity));
        return button;
    }

    /**
     * The voice note button records only while the chat accepts input.
     */
    static boolean handleVoiceTouch(ConversationActivity activity, boolean down) {
        // Recording is allowed exactly when the composer is enabled.
        return activity.isComposerEnabled();
    }

    static void sendLocation(ConversationActivity activity, Location location) {
        // A null fix sends nothing; otherwise the address is looked up in ReverseGeocodeTask.
        if (location != null) {
            activity.locationRequestId = activity.conversationUri + "#" + location.getTime();
            new ReverseGeocodeTask(activity, activity.getApplicationContext()).execute(new Location[]{location});
        }
    }

    static void setActionBarTitle(ConversationActivity activity, String title) {
        activity.setTitle(title);
    }

    static void refreshMessages(ConversationActivity activity) {
        if (activity.messageAdapter != null) {
            activity.messageAdapter.notifyDataSetChanged();
        }
    }

    static void reloadMessages(ConversationActivity activity) {
        // Resetting the count and invalidating the conversation makes its Computed values
        // recompute before the list is redrawn.
        activity.retryCount = 0;
        activity.conversation.invalidate();
        refreshMessages(activity);
    }

    static void showLoadError(ConversationActivity activity) {
        CommonUtils.showToast(activity, activity.getString(R.string.error_network_failure));
    }

    static void refreshUi(ConversationActivity activity, boolean scroll, boolean keyboard, boolean menu) {
        // The invite monitor is always invalidated; the flags add a scroll, a posted keyboard show
        // and a menu rebuild.
        activity.inviteMonitor.invalidate();
        if (scroll) {
            activity.refreshConversation();
        }
        if (keyboard) {
            activity.mainHandler.post(new ShowKeyboardRunnable(activity));
        }
        if (menu) {
            activity.invalidateOptionsMenu();
        }
    }

    static void onCallStarted(ConversationActivity activity) {
        activity.callActivity = null;
        activity.invalidateOptionsMenu();
    }

    static void onCallEnded(ConversationActivity activity, boolean selected, boolean acknowledged, boolean cancel) {
        activity.invalidateOptionsMenu();
        // Only a selected call that was not cancelled scrolls the chat.
        if (selected && !cancel) {
            refreshUi(activity, true, false, false);
        }
    }

    /**
     * Remembers the protection state of the contact the first time the header is set up.
     */
    static void initContactHeader(ConversationActivity activity, Contact2 contact) {
        activity.contactInitialized = true;
        activity.protectionEnabled = ProtectionUtils.isProtectionEnabled(contact);
        // A passphrase is needed only when protection is on and the contact has no automatic one.
        activity.passphraseRequired = activity.protectionEnabled && !ProtectionUtils.isAutoPassphrase(contact);
        // A dialog bound to this contact replaces the one made in onCreate.
        activity.keyExchangeDialog = new KeyExchangeDialog(activity, new ShareTextResultListener(activity), contact);
    }

    static boolean isProtectionChanged(ConversationActivity activity) {
        Optional<Contact2> other = activity.contact.get();
        // No single other party counts as no change.
        if (!other.isPresent()) {
            return false;
        }
        boolean enabled = ProtectionUtils.isProtectionEnabled(other.get());
        // Example: stored false and now true stores true and returns true; the next call then
        // returns false.
        if (enabled != activity.protectionEnabled) {
            activity.protectionEnabled = enabled;
            return true;
        }
        return false;
    }

    /**
     * A protected chat keeps its window secure while it shows.
     */
    static void updateProtectionUi(ConversationActivity activity, boolean visible, PairingRequest request, Contact2 contact) {
        // Either way the change is posted to the main handler, and the menu is rebuilt.
        if (visible && ProtectionUtils.isProtectionActive(contact)) {
            activity.mainHandler.post(new SetSecureWindowRunnable(activity));
        } else {
            activity.mainHandler.post(new ClearSecureWindowRunnable(activity));
        }
        activity.invalidateOptionsMenu();
    }

    static void showPassphraseDialog(ConversationActivity activity, PairingRequest request) {
        // Nothing is shown while the screen is hidden or the dialog already shows.
        if (!activity.isActivityVisible() || activity.keyExchangeDialog.isShowing()) {
            return;
        }
        // A null request keeps the share info the dialog already has.
        if (request != null) {
            activity.keyExchangeDialog.setShareInfo(request);
        }
        activity.keyExchangeDialog.show();
    }

    static void showProtectionDialog(ConversationActivity activity, boolean reset, PairingRequest request) {
        // With reset, a showing dialog is dismissed first, so showPassphraseDialog does not skip
        // the show.
        if (reset && activity.keyExchangeDialog.isShowing()) {
            activity.keyExchangeDialog.dismiss();
        }
        showPassphraseDialog(activity, request);
    }

    static void promptAcceptProtection(ConversationActivity activity, Contact2 contact) {
        showPassphraseDialog(activity, null);
    }

    /**
     * Keyboard focus is left alone while the other party is missing or not loaded.
     */
    static boolean access$11100(ConversationActivity activity, Contact2 contact) {
        // True for a null contact and for any status other than YES.
        return contact == null || contact.status != TriState.YES;
    }

    /**
     * Puts text on the clipboard and confirms with a toast.
     */
    static void access$12000(ConversationActivity activity, String text) {
        // The clip is labelled "simple text".
        CommonUtils.setClipboardData(activity, ClipData.newPlainText("simple text", text));
        CommonUtils.showToast(activity, activity.getString(R.string.chat_copied));
    }

    /**
     * Drops the attachment, or the context content (an update or a shared post) the message was
     * started with; Undo puts the saved draft (text, picture, data) and the attachment back.
     */
    static void access$13700(ConversationActivity activity) {
        // Text, thumbnail and data are saved before removeAttachment clears them.
        activity.savedDraftText = activity.messageInput.getText().toString();
        activity.savedAttachmentImage = activity.attachmentView.getThumbnail().getObservableImage();
        activity.savedAttachmentData = activity.attachmentData;
        Uri uri = activity.attachmentUri;
        // The toast text depends on whether a file was attached, so it is chosen before
        // removeAttachment clears the path.
        String message = activity.getString(TextUtils.isEmpty(activity.attachmentFilePath)
                ? R.string.conversation_button_toast_ref_content_deleted : R.string.conversation_button_toast_attachment_deleted);
        activity.contextContentId = "";
        activity.contextContentType = "";
        activity.postId = null;
        removeAttachment(activity);
        // The URI is kept from before removal, and access$7600 is read now, once the thumbnail has
        // been saved.
        CommonUtils.showSnackbarWithAction(activity, message, activity.getString(R.string.conversation_button_toast_undo),
                new RestoreDraftClickListener(activity, access$7600(activity), uri));
    }

    /**
     * Clears the attachment pane before the saved draft is put back.
     */
    static void access$6900(ConversationActivity activity) {
        // The attachment pane is cleared so the restored draft starts from an empty pane.
        activity.inputPanel.hideAttachment();
    }

    /**
     * Shows the attachment view above the input; a file attachment's path follows its URI.
     */
    static void access$13900(ConversationActivity activity) {
        // The path is derived again from the URI, so a restored attachment needs attachmentUri set
        // first; with a null URI the path is left as it is.
        if (activity.attachmentUri != null) {
            activity.attachmentFilePath = activity.attachmentUri.getPath();
        }
        if (activity.attachmentView != null) {
            activity.inputPanel.showAttachment(activity.attachmentView);
        }
        // The timer control is recomputed for the new attachment state.
        activity.timebombMonitor.invalidate();
    }

    static void access$14500(ConversationActivity activity) {
        // Makes the timer control recompute.
        activity.timebombMonitor.invalidate();
    }

    /**
     * A restricted channel takes no input.
     */
    static void access$8700(ConversationActivity activity) {
        // The lower panel is closed before the input panel is hidden; isComposerEnabled then
        // returns false.
        activity.inputPanel.closeLowerPanel();
        activity.inputPanel.setVisibility(View.GONE);
    }

    static void access$8900(ConversationActivity activity) {
        activity.invalidateOptionsMenu();
    }

    /**
     * A partner app that is trusted is listed in the attach menu.
     */
    static void access$5600(ConversationActivity activity, BotInfo state) {
        // Only a trusted partner app rebuilds the menu.
        if (state.trustLevel == TriState.YES) {
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * Sends text to this chat: a shared post goes with its post, a context message to the context
     * user, the rest as plain text; an attachment takes the text as its caption.
     */
    static void access$6100(ConversationActivity activity, boolean highPriority, String text) {
        // High priority is used when the caller asks for it or the panel has it set.
        MessagePriority priority = highPriority || activity.inputPanel.getIsHighPriority() ? MessagePriority.High : MessagePriority.None;
        // A shared post goes through SharedChannelPostSubmitter and returns before the context and
        // the composer are cleared below.
        if (!TextUtils.isEmpty(activity.postId)) {
            ConditionMonitor.watch(new SharedChannelPostSubmitter(activity, priority));
            return;
        }
        // An attachment is sent with the text as its caption, which may be empty, with a timer
        // when the panel has one.
        if (!TextUtils.isEmpty(activity.attachmentFilePath)) {
            if (activity.inputPanel.hasTimebombValue()) {
                activity.objectStore.sendFileWithTimebomb(text, activity.attachmentFilePath, Lists.newArrayList(new String[]{activity.conversationUri}), activity.inputPanel.getTimebombCount());
            } else {
                activity.objectStore.sendFile(text, activity.attachmentFilePath, Lists.newArrayList(new String[]{activity.conversationUri}));
            }
        } else if (text.length() != 0) {
            if (!TextUtils.isEmpty(activity.contextContentId) && !TextUtils.isEmpty(activity.contextUserUri)) {
                // A context message goes to the context user, not to this conversation, tagged
                // with the content id and type.
                activity.objectStore.register(MessageFactory.textMessageWithContext(text, activity.contextUserUri, MessageContentType.fromLabel(activity.contextContentType)).setId(activity.contextContentId).setPriority(priority));
            } else if (activity.inputPanel.hasTimebombValue()) {
                // Message priority is mapped onto the text priority: High to High, anything else
                // to None.
                activity.objectStore.sendTextWithTimebomb(text, activity.conversationUri, activity.inputPanel.getTimebombCount(), priority == MessagePriority.High ? TextPriority.High : TextPriority.None);
            } else {
                activity.objectStore.register(MessageFactory.textMessage(text, Lists.newArrayList(new String[]{activity.conversationUri})).setPriority(priority == MessagePriority.High ? TextPriority.High : TextPriority.None));
            }
        }
        // The context is cleared after each send made here, so the next message is plain.
        activity.contextContentId = "";
        activity.contextContentType = "";
        activity.resetComposer();
        activity.refreshConversation();
    }

    /**
     * Sends each picked file to this chat.
     */
    static void access$6200(ConversationActivity activity, String[] files) {
        // Each file is sent separately, with no caption.
        for (String file : files) {
            activity.objectStore.sendFile("", file, Lists.newArrayList(new String[]{activity.conversationUri}));
        }
        activity.refreshConversation();
    }

    /**
     * The saved draft can be restored only when its picture was kept.
     */
    static boolean access$7600(ConversationActivity activity) {
        // Undo is offered only when a thumbnail image was saved.
        return activity.savedAttachmentImage != null;
    }

    static void access$7700(ConversationActivity activity) {
        // Text and data come back first; access$13900 then shows the attachment again.
        activity.messageInput.setText(activity.savedDraftText);
        activity.attachmentData = activity.savedAttachmentData;
        access$13900(activity);
    }

    /**
     * No typing notice is sent to a channel or to oneself.
     */
    static boolean access$9200(ConversationActivity activity) {
        // True for a channel or a chat with oneself.
        return activity.isChannel.get() || activity.isSelfConversation.get();
    }

    /**
     * Shows the privacy tip over the screen.
     */
    static void access$9700(ConversationActivity activity) {
        // Posted to the main handler rather than shown during the current call.
        activity.mainHandler.post(new ShowPrivacyTipRunnable(activity));
    }
}
