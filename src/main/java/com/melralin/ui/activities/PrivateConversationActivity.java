/*
 * Drives the screen for one private chat, identified by the conversation_uri intent extra:
 * onCreate wires the input panel, message list and adapter, location client and text-length limit,
 * and later callbacks act on those shared fields. Outgoing content flows from the input panel
 * through sendComposedMessage and sendText, which choose among a large-message task, a quoted
 * reply, a file send, a context message, a timebombed text and a plain text, then reset the
 * compose state that the attachment, edit and quote flows share. Lifecycle order matters: onStart
 * connects the location client, onResume consumes one-shot intent extras and starts the monitors,
 * onPause stops them and stores the draft, onStop disconnects, and onDestroy saves the zoom factor
 * and drops references. Package-level static helpers take the activity as an argument so code
 * outside an instance method can reach its private state. Leaving goes through a confirmation
 * dialog unless a setting turns it off.
 */
package com.melralin.ui.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.common.base.Optional;
import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.contacts.ContactsSyncUtils;
import com.melralin.model.ChatState;
import com.melralin.model.Contact2;
import com.melralin.model.Conversation;
import com.melralin.model.ConversationStopAction;
import com.melralin.model.ConversationState;
import com.melralin.model.FileTransfer;
import com.melralin.model.Message2;
import com.melralin.model.Message3;
import com.melralin.model.MessageContentType;
import com.melralin.model.MessageFactory;
import com.melralin.model.MessagePriority;
import com.melralin.model.MessageStatus2;
import com.melralin.model.ObjectStore;
import com.melralin.model.RecallStatus;
import com.melralin.model.TextPriority;
import com.melralin.model.UserDataModel;
import com.melralin.messaging.LargeMessage;
import com.melralin.messaging.LargeMessageStatus;
import com.melralin.async.Computed;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.messages.Listener;
import com.melralin.ui.AttachmentView;
import com.melralin.ui.EmoticonInputPanel;
import com.melralin.ui.EmoticonPanelViewLayout;
import com.melralin.ui.ListEntry;
import com.melralin.ui.LowerPanelMode;
import com.melralin.ui.MaxLengthTextWatcher;
import com.melralin.ui.PanelActionListener;
import com.melralin.ui.VoiceNoteButton;
import com.melralin.ui.chats.ChatAdapter;
import com.melralin.ui.chats.MessageViewType;
import com.melralin.ui.dateofbirth.BaseInfoDialogFragment;
import com.melralin.ui.dateofbirth.CustomInfoCheckboxDialog;
import com.melralin.ui.messages.StickerClickCallback;
import com.melralin.ui.messages.LargeMessageTask;
import com.melralin.ui.messages.MessageActionListener;
import com.melralin.ui.messages.MessageItem;
import com.melralin.ui.views.AttachmentItem;
import com.melralin.ui.views.AttachmentsView;
import com.melralin.ui.views.BbmBubbleListView;
import com.melralin.ui.views.AdActionType;
import com.melralin.ui.widget.TooltipPopup;
import com.melralin.util.ConnectivityMonitor;
import com.melralin.util.FileUtils;
import com.melralin.util.LoadPriority;
import com.melralin.util.LocationUtil;
import com.melralin.util.ObservableValue;
import com.melralin.util.PermissionUtils;
import com.melralin.util.QueuedUrlLoader;
import com.melralin.util.SingleLocationListener;
import com.melralin.util.StringUtils;
import com.melralin.util.TransferFileUtils;
import com.melralin.util.TriState;
import com.melralin.util.CommonUtils;
import com.melralin.util.image.ImageFetcher;
import com.melralin.util.image.ImageOptions;
import com.melralin.util.image.ImageUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.common.collect.Lists;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends ChildActivity, whose canLeave and exitActivity hooks are overridden near the end; the
 * listener fields below are created with each instance, so they exist before onCreate runs.
 */
public class PrivateConversationActivity extends ChildActivity {
    /**
     * Request code for the image picker launched by openFilePicker; it equals GALLERY, so the
     * picker's result is handled by the GALLERY case in onActivityResult.
     */
    private static final int REQUEST_CODE_SEND_MEDIA = 5;
    /**
     * Permission request codes; onRequestPermissionsResult matches each one to decide which action
     * to retry on a grant or which denial rationale to show.
     */
    private static final int PERMISSION_FILE_TRANSFER_ATTACH_FROM_GALLERY = 27;
    private static final int PERMISSION_FILE_TRANSFER_TAKE_PHOTO = 29;
    private static final int PERMISSION_FILE_TRANSFER_TAKE_PHOTO_CAMERA = 23;
    private static final int PERMISSION_VOICE_NOTE = 19;
    private static final int PERMISSION_SAVE_CAMERA_IMAGE = 30;
    private static final int PERMISSION_ACCESS_LOCATION = 21;
    /**
     * Result codes for onActivityResult: GALLERY shares its value with REQUEST_CODE_SEND_MEDIA,
     * and CAMERA is passed to CommonUtils.startCameraCapture once camera permission is granted.
     */
    private static final int GALLERY = 5;
    private static final int CAMERA = 7;

    /**
     * Static, so it is shared by every instance of this class: onResume sets it, onPause clears
     * it, and isActive reports it.
     */
    private static boolean resumed = false;

    /**
     * Computed values built in onCreate and disposed in onDestroy; editAllowed gates edit and
     * retract through CommonUtils.tryRecallMessage, and contactSource supplies the contact whose
     * last-contacted time sendText updates.
     */
    private Computed<Boolean> editAllowed;
    Computed<Conversation> conversationSource;
    Computed<Optional<Contact2>> contactSource;
    /**
     * Created in onCreate for this conversation; a lastSentTime of -1 means nothing was sent yet,
     * which isRecentlyActive checks, while sendText cancels it and onPause pauses it.
     */
    DelayedStatusSender sendTimer;
    EditText messageInput;
    /**
     * Quoted message as JSON with source, text and timestamp keys, filled by the quote context
     * action and read by sendText only while contextContentType holds the quote marker.
     */
    private JSONObject quoteJson = null;
    EmoticonInputPanel inputPanel;
    /**
     * Non-null while an existing message is being edited; deleteAttachment uses it to skip the
     * undo snackbar, and resetComposeState and the plain-text send clear it.
     */
    String editedText;
    String contextUserUri;
    private String contextContentType;
    String draftText;
    private String contextContentId;
    /**
     * Set when the user dismisses the attachment or context bar; while true, sendText ignores the
     * pending attachment, quote and context id, and resetIfDeleted or resetComposeState clears it.
     */
    boolean contentDeleted = false;
    private BbmBubbleListView messageList;

    private LinearLayoutManager layoutManager;
    boolean pendingSave = false;
    View typingIndicator;
    private ImageFetcher thumbnailLoader;
    private ImageFetcher sponsorAdLoader;
    private ConnectivityMonitor activityHelper;
    final Handler handler = new Handler();
    ChatAdapter messageAdapter;
    UserDataModel chatService;
    private ObservableValue<Integer> orientationValue;
    private AttachmentView attachmentBar;
    /**
     * Path consumed by the next send; resetComposeState sets it to an empty string rather than
     * null, and sendText tests it with TextUtils.isEmpty so both count as no attachment.
     */
    private String pendingAttachmentPath = null;
    /**
     * The same path kept for restoring state: onSaveInstanceState stores it and onCreate
     * reattaches it; deleteAttachment reads it to choose the snackbar text.
     */
    String attachmentPath;
    private FileTransfer fileTransfer = null;
    private boolean needsRefresh = false;
    /**
     * Cached contacts provider id for the chat partner; -1 or 0 means not yet found, and sendText
     * looks it up on a send and reuses it afterwards.
     */
    private long contactId = -1L;
    boolean pendingRestore = false;
    private GoogleApiClient googleApiClient;
    Uri cameraFileUri;
    String conversationUri;
    String pendingContact;
    /**
     * orientationLocked and savedOrientation form a pair: lockOrientation saves the previous
     * requested orientation only when not already locked, and unlockOrientation restores it and
     * puts -1 back.
     */
    boolean orientationLocked;
    int savedOrientation = -1;
    android.support.v7.app.AlertDialog dialog;
    MaxLengthTextWatcher inputLimiter;
    boolean isScrolling;
    boolean locationPending;
    boolean sendingLocation;
    String locationUiId;
    /**
     * Each listener holds a reference back to this activity; chatStateTracker, presenceTracker and
     * typingTracker are started in onResume and stopped in onPause, and eventListener is added in
     * onResume and removed in onPause.
     */
    private final PanelActionListener actionClickListener = new PanelActionHandler(this);
    private final GoogleApiClient.ConnectionCallbacks connectionCallbacks = new LocationApiCallbacks(this);
    private final GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new LocationConnectionFailedListener(this);
    final Listener chatListener = new ListAddHandler(this);
    private final Listener eventListener = new MessageRecallListener(this);
    private final MessageActionListener messageListener = new PictureTransferActionListener(this);
    private final ConditionMonitor sessionMonitor = new DraftRestoreTask(this);
    private final StickerClickCallback selectionListener = new ActionCallbackListener(this);
    private final TextWatcher textWatcher = new ConversationTextWatcher(this);
    private final ObservableMonitor chatStateTracker = new ConversationStateMonitor(this);
    private final ObservableMonitor presenceTracker = new ConversationCheckTask(this);
    private final ObservableMonitor typingTracker = new ContactVisibilityMonitor(this);

    /**
     * Marks the current attachment or context as dismissed and offers an undo. cameraFileUri is
     * captured before being cleared, so the undo listener can still refer to the photo. The
     * snackbar text depends on state: with an attachment path it names the attachment; with no
     * attachment but an edit in progress the method returns without any snackbar; otherwise it
     * reports that the referenced content was deleted.
     */
    static void deleteAttachment(PrivateConversationActivity activity) {
        activity.contentDeleted = true;
        activity.setAttachmentVisible(false);
        activity.inputPanel.closeLowerPanel();
        Uri uri = activity.cameraFileUri;
        activity.cameraFileUri = null;
        String message = activity.getString(R.string.conversation_button_toast_ref_content_deleted);
        if (!TextUtils.isEmpty(activity.attachmentPath)) {
            message = activity.getString(R.string.conversation_button_toast_attachment_deleted);
        } else if (activity.editedText != null) {
            return;
        }
        CommonUtils.showSnackbarWithAction(activity, message, activity.getString(R.string.conversation_button_toast_undo),
                new ImageAttachmentListener(activity, uri));
    }

    /**
     * Clears the deleted flag; the result is always false, so a caller can return it directly.
     */
    static boolean clearContentDeleted(PrivateConversationActivity activity) {
        activity.contentDeleted = false;
        return false;
    }

    static void showAttachmentBar(PrivateConversationActivity activity) {
        activity.setAttachmentVisible(true);
    }

    /**
     * Calls the base finish through superFinish, skipping the back-out dialog that this class's
     * finish override would show.
     */
    static void forceFinish(PrivateConversationActivity activity) {
        activity.superFinish();
    }

    /**
     * sendLocation is private, so this static helper lets code holding an activity reference post
     * a location; a null location is ignored there.
     */
    static void postLocation(PrivateConversationActivity activity, Location location) {
        activity.sendLocation(location);
    }

    /**
     * Builds a lower panel holding a single location attachment item whose click is handled by
     * AttachLocationClickListener.
     */
    static ListEntry createLocationPanel(PrivateConversationActivity activity) {
        AttachmentsView panel = new AttachmentsView(activity);
        panel.addAttachment(new AttachmentItem(R.drawable.selector_quick_attachment_location,
                R.string.attach_list_location, new AttachLocationClickListener(activity)));
        return panel;
    }

    /**
     * Sends text on the normal path: the false flag keeps sendText from starting a large-message
     * task.
     */
    static void sendPlainText(PrivateConversationActivity activity, String text) {
        activity.sendText(text, false);
    }

    /**
     * Builds the voice note lower panel and routes its recording events to
     * VoiceNoteRecordingListener.
     */
    static ListEntry createVoiceNotePanel(PrivateConversationActivity activity) {
        VoiceNoteButton panel = new VoiceNoteButton(activity);
        panel.setVoiceNoteActionsListener(new VoiceNoteRecordingListener(activity));
        return panel;
    }

    /**
     * Sends what the user composed, trimming only trailing whitespace so leading spaces survive.
     * Nothing happens when there is neither text nor an attachment. Text over 2000 characters is
     * sent as a large message only when plain: no attachment and no timebomb. For example, 2500
     * characters with no timebomb go to sendText(text, true); the same text with a timebomb opens
     * the long-message dialog, whose listener receives the text instead.
     */
    static void sendComposedMessage(PrivateConversationActivity activity) {
        String text = StringUtils.trimTrailingWhitespace(activity.messageInput.getText().toString());
        boolean hasAttachment = activity.inputPanel.hasAttachment();
        boolean tooLong = text.length() > 2000;
        if (hasAttachment || !TextUtils.isEmpty(text)) {
            if (tooLong) {
                if (!hasAttachment && !activity.inputPanel.hasTimebombValue()) {
                    activity.sendText(text, true);
                } else {
                    activity.dialog = CommonUtils.createLongMessageDialog(activity,
                            new TruncatedSendClickListener(activity, text));
                }
            } else {
                activity.sendText(text, false);
            }
        }
    }

    /**
     * Registers a stop request with the Remove action for this conversation and tells the user the
     * chat ended without history; this method does not finish the activity itself.
     */
    static void endChat(PrivateConversationActivity activity) {
        ((ObjectStore) activity.chatService).register(
                MessageFactory.stopConversation(ConversationStopAction.Remove, activity.conversationUri));
        CommonUtils.showToast(activity, activity.getString(R.string.conversation_toast_ended_chat_no_history));
    }

    /**
     * True when a status was sent in the last 30 seconds. Example: lastSentTime 1,000,000 ms and a
     * current time of 1,020,000 ms give 1,030,000 > 1,020,000, so true; at 1,031,000 ms it is
     * false. The -1 sentinel and a missing timer both yield false.
     */
    static boolean isRecentlyActive(PrivateConversationActivity activity) {
        return activity.sendTimer != null && activity.sendTimer.lastSentTime != -1L
                && activity.sendTimer.lastSentTime + 30000L > System.currentTimeMillis();
    }

    /**
     * Closes the lower panel so it does not cover the tooltip, anchors the tooltip on the window's
     * decor view, then records has_shown_private_chat_tip; apply writes the flag asynchronously,
     * so the tooltip is not held up by storage.
     */
    static void showPrivateChatTip(PrivateConversationActivity activity) {
        TooltipPopup tooltip = new TooltipPopup(activity, R.string.private_chat,
                R.string.private_chat_tutorial_description, R.drawable.tooltip_privacy);
        activity.inputPanel.closeLowerPanel();
        tooltip.show(activity.getWindow().getDecorView());
        SharedPreferences.Editor editor = Alaskaki.getPreferences().edit();
        editor.putBoolean("has_shown_private_chat_tip", true);
        editor.apply();
    }

    /**
     * Pins the screen to its current orientation. The previous request is saved only on the first
     * lock, so repeated calls cannot overwrite it with the pinned value.
     */
    static void lockOrientation(PrivateConversationActivity activity) {
        if (!activity.orientationLocked) {
            activity.savedOrientation = activity.getRequestedOrientation();
            int orientation = CommonUtils.getScreenOrientation(activity);
            // Android reads 1, 9, 0 and 8 as portrait, reverse portrait, landscape and reverse
            // landscape; any other reported value leaves the request unchanged while the activity
            // is still marked locked.
            if (orientation == 1) {
                activity.setRequestedOrientation(1);
            } else if (orientation == 9) {
                activity.setRequestedOrientation(9);
            } else if (orientation == 0) {
                activity.setRequestedOrientation(0);
            } else if (orientation == 8) {
                activity.setRequestedOrientation(8);
            }
            activity.orientationLocked = true;
        }
    }

    /**
     * Restores the orientation saved by lockOrientation and resets the pair; calling it while
     * unlocked does nothing.
     */
    static void unlockOrientation(PrivateConversationActivity activity) {
        if (activity.orientationLocked) {
            activity.setRequestedOrientation(activity.savedOrientation);
            activity.savedOrientation = -1;
            activity.orientationLocked = false;
        }
    }

    /**
     * Reports whether an instance of this screen is between onResume and onPause, using the shared
     * static flag.
     */
    public static boolean isActive() {
        return PrivateConversationActivity.resumed;
    }

    /**
     * ChildActivity receives MainActivity.class; navigateUp, used by onBackPressed, is inherited
     * from it.
     */
    public PrivateConversationActivity() {
        super(MainActivity.class);
    }

    /**
     * Scrolls to the newest message and saves the draft for this conversation. With a null list or
     * an empty adapter it does nothing, so calls made before layout or in an empty chat have no
     * effect.
     */
    final void refreshUnread() {
        if (messageList != null) {
            int count = messageAdapter.getItemCount();
            if (count > 0) {
                messageList.scrollToItem(count - 1);
                chatService.saveDraftMessage(conversationUri);
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.conversation_private, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // Only the delete item is handled here: it opens a warning dialog whose positive button
        // runs EndChatClickListener; every other item goes to the base class, whose result is
        // returned.
        switch (item.getItemId()) {
            case R.id.conversation_menu_delete:
                BaseInfoDialogFragment dialogFragment = BaseInfoDialogFragment.newInstance(true);
                dialogFragment.setTitleRes(R.string.conversation_activity_end_chat_warning_title);
                dialogFragment.setMessageRes(R.string.conversation_activity_end_chat_warning_message);
                dialogFragment.setNegativeButtonRes(R.string.cancel_narrowbutton)
                        .setPositiveButtonRes(R.string.slide_menu_end_chat).positiveListener = new EndChatClickListener(this);
                dialogFragment.showDialog(PrivateConversationActivity.this);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Returns false when the view or adapter is missing, when the list is empty, or when the
     * layout manager throws. It returns true only when the last visible position reaches the
     * last index.
     */
    final boolean isAtBottom() {
        if (messageList == null || layoutManager == null) {
            return false;
        } else {
            if (messageAdapter != null && messageAdapter.getItemCount() > 0) {
                try {
                    // Example: with 50 items, a last visible position of 49 returns true and 48
                    // returns false.
                    if (layoutManager.findLastVisibleItemPosition() >= messageAdapter.getItemCount() - 1) {
                        return true;
                    }
                } catch (Exception e) {
                }
            }
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        conversationUri = getIntent().getStringExtra("conversation_uri");
        // The body runs only when the conversation URI is present; finishIfFailed finishes the
        // activity otherwise. The URI is read again from the intent on every resume.
        if (!CommonUtils.finishIfFailed(this, conversationUri != null && !conversationUri.isEmpty(), "No conversation URI specified in Intent")) {
            String[] paths = getIntent().getStringArrayExtra("image_path_upload_list");
            // Shared image paths are attached once and then removed from the intent, so a later
            // resume does not attach them again.
            if (paths != null && paths.length > 0) {
                attachFiles(paths);
                getIntent().removeExtra("image_path_upload_list");
            }

            // Monitors started here are stopped in onPause, keeping registration balanced across
            // pause and resume.
            activityHelper.register();
            chatStateTracker.start();
            // Caps the input box at about 4.3 lines plus padding on both sides. Example: 8 px
            // padding and a 40 px line height give 16 + 172 = 188 px.
            messageInput.setMaxHeight(getResources().getDimensionPixelSize(R.dimen.conversation_message_input_box_padding) * 2 + (int) (4.3F * messageInput.getLineHeight()));
            sessionMonitor.start();
            messageAdapter.resume();
            // One-shot extras are applied in priority order: picturePath, then sharedText, then
            // contextContentId. Each is removed after use; picturePath also removes sharedText, so
            // that text is not applied on a later resume.
            if (getIntent().getStringExtra("picturePath") != null && !getIntent().getStringExtra("picturePath").isEmpty()) {
                attachFile(getIntent().getStringExtra("picturePath"));
                getIntent().removeExtra("picturePath");
                getIntent().removeExtra("sharedText");
            } else if (getIntent().getStringExtra("sharedText") != null
                    && !getIntent().getStringExtra("sharedText").isEmpty()) {
                messageInput.setText("");
                messageInput.append(getIntent().getStringExtra("sharedText"));
                getIntent().removeExtra("sharedText");
            } else if (!TextUtils.isEmpty(getIntent().getStringExtra("contextContentId"))) {
                contextContentId = getIntent().getStringExtra("contextContentId");
                getIntent().removeExtra("contextContentId");
                // The context user comes from the URI extra when one is given; with only a PIN, a
                // ContactLookupCondition built from the PIN is watched instead.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("contextUserUri"))) {
                    contextUserUri = getIntent().getStringExtra("contextUserUri");
                    getIntent().removeExtra("contextUserUri");
                } else if (!TextUtils.isEmpty(getIntent().getStringExtra("contextUserPin"))) {
                    String contactPin = getIntent().getStringExtra("contextUserPin");
                    if (!TextUtils.isEmpty(contactPin)) {
                        ConditionMonitor.watch(new ContactLookupCondition(this, contactPin));
                    }
                }
                if (!TextUtils.isEmpty(getIntent().getStringExtra("contextContentType"))) {
                    contextContentType = getIntent().getStringExtra("contextContentType");
                    getIntent().removeExtra("contextContentType");
                }
            }

            BbmLog.logPerformance("close", "Conversation");

            presenceTracker.start();
            typingTracker.start();
            // needsRefresh is cleared before the draft is saved, so each time it is set the save
            // runs at most once.
            if (needsRefresh) {
                needsRefresh = false;
                if (chatService != null && conversationUri != null && !conversationUri.isEmpty()) {
                    chatService.saveDraftMessage(conversationUri);
                }
            }
            Alaskaki.getAdsModel().connection.addListener(eventListener);
            ConditionMonitor.watch(new PrivateChatTipCondition(this));
        }
    }

    final void resetIfDeleted() {
        if (contentDeleted) {
            CommonUtils.dismissAllMessages();
            resetComposeState();
        }
    }

    /**
     * Sends the composed text by the first matching route: the large-message task when
     * highImageQuality is true; a quoted reply when the quote marker, quote JSON and undeleted
     * content are all present; a file send when a pending attachment remains; otherwise a
     * non-empty text as a context message, timebombed text or plain text. An empty text with no
     * attachment sends nothing, but the cleanup after the branches still runs.
     */
    private void sendText(String text, boolean highImageQuality) {
        // MessagePriority is used for quote and context messages, TextPriority for timebombed and
        // plain texts; both follow the same high-priority switch on the panel.
        MessagePriority priority = inputPanel.getIsHighPriority() ? MessagePriority.High : MessagePriority.None;
        TextPriority textPriority = inputPanel.getIsHighPriority() ? TextPriority.High : TextPriority.None;
        boolean replying = "contextContentType_quote".equals(contextContentType) && !contentDeleted && quoteJson != null;
        if (highImageQuality) {
            new LargeMessageTask(this, text, new LargeMessageListener(this)).execute(new Void[0]);
        } else if (replying) {
            ObjectStore objectStore = (ObjectStore) chatService;
            objectStore.register(MessageFactory.textMessageWithContext(text, conversationUri, MessageContentType.Quote).setQuote(quoteJson).setPriority(priority));
            resetComposeState();
        } else if (!TextUtils.isEmpty(pendingAttachmentPath) && !contentDeleted) {
            if (inputPanel.hasTimebombValue()) {
                chatService.sendFileWithTimebomb(text, pendingAttachmentPath,
                        Lists.newArrayList(new String[]{conversationUri}), inputPanel.getTimebombCount());

                // Delete the temporary file
                if (cameraFileUri != null) {
                    TransferFileUtils.deleteTempPicture(this, cameraFileUri);
                }
            } else {
                chatService.sendFile(text, pendingAttachmentPath,
                        Lists.newArrayList(new String[]{conversationUri}));
            }
            // Cleared so a later send cannot resend the same file.
            pendingAttachmentPath = null;
            resetComposeState();
        } else if (text.length() != 0) {
            // Context messages go to contextUserUri rather than the conversation URI, with the
            // content type parsed from its label and the context id attached.
            if (!TextUtils.isEmpty(contextContentId) && !contentDeleted) {
                ObjectStore objectStore = (ObjectStore) chatService;
                objectStore.register(MessageFactory.textMessageWithContext(text, contextUserUri, MessageContentType.fromLabel(contextContentType)).setId(contextContentId).setPriority(priority));
            } else if (inputPanel.hasTimebombValue()) {
                chatService.sendTextWithTimebomb(text, conversationUri, inputPanel.getTimebombCount(), textPriority);
            } else {
                // Clearing editedText ends an edit once the replacement goes out as a new plain
                // message.
                editedText = null;
                ObjectStore objectStore = (ObjectStore) chatService;
                objectStore.register(MessageFactory.textMessage(text, Lists.newArrayList(new String[]{conversationUri})).setPriority(textPriority));
            }
        }
        // Cleanup shared by every route: clear the input, stop the status timer, scroll to the
        // newest message, drop the one-shot context fields and hide the bar.
        messageInput.setText("");
        if (sendTimer != null) {
            sendTimer.cancel();
        }
        refreshUnread();
        if (!TextUtils.isEmpty(contextContentId)) {
            // Set to empty rather than null; both count as absent wherever TextUtils.isEmpty is
            // used.
            contextContentId = "";
        }
        if (!TextUtils.isEmpty(contextContentType)) {
            contextContentType = "";
        }
        inputPanel.resetState();
        setAttachmentVisible(false);
        // cameraFileUri is dropped without deleting the file here; only the timebombed attachment
        // route deletes it.
        cameraFileUri = null;
        // Opportunistic contact last contacted
        if (contactSource.get().isPresent()) {
            // Looked up only while the cached id is not positive; a lookup that returns a
            // non-positive id skips the update and is tried again on the next send.
            if (contactId <= 0L) {
                contactId = ContactsSyncUtils.getContactsProviderId(this, contactSource.get().get());
            }
            if (contactId > 0L) {
                ContactsSyncUtils.updateLastContacted(this, contactId);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While an ephemeral message is being viewed or is pending, lifting or cancelling the
        // touch ends the view: both flags are reset and EphemeralViewActivity is told to stop. The
        // event still reaches the base class.
        if ((messageAdapter.ephemeralManager.viewing.get().booleanValue()
                || messageAdapter.ephemeralManager.pending.get().booleanValue())
                && (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP)
                ) {
            BbmLog.logGesture("Ephemeral message released", ConversationActivity.class);
            messageAdapter.ephemeralManager.viewing.set(Boolean.FALSE);
            messageAdapter.ephemeralManager.pending.set(Boolean.FALSE);
            EphemeralViewActivity.stopView(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window contents out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        if (savedInstanceState != null) {
            // Restores the camera output URI saved by onSaveInstanceState, so a photo taken while
            // the activity was recreated can still be attached in onActivityResult.
            cameraFileUri = (Uri) savedInstanceState.getParcelable("parcelable_camera_file_uri");
        }
        chatService = Alaskaki.getAdsModel();
        setContentView(R.layout.activity_private_conversation);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        View childView = getLayoutInflater().inflate(R.layout.view_private_chat_titlebar, toolbar);
        ImageView avatarView = (ImageView) childView.findViewById(R.id.private_chat_icon);
        typingIndicator = childView.findViewById(R.id.text_is_typing);
        avatarView.setOnClickListener(new ShowTipClickListener(this));
        setupToolbar(toolbar, "");
        final EmoticonPanelViewLayout root = (EmoticonPanelViewLayout) findViewById(R.id.conversation_root);
        getWindow();
        conversationUri = getIntent().getStringExtra("conversation_uri");
        // Setup stops here when the URI is missing, leaving the fields below unset.
        if (CommonUtils.finishIfFailed(this, !TextUtils.isEmpty(conversationUri), "No conversation URI specified in Intent")) {
            return;
        }
        // These sources depend on conversationUri, so they are created only after the check above.
        conversationSource = new ConversationComputed(this);
        editAllowed = new MessageRecallComputed(this);
        contactSource = new ContactAvatarComputed(this);
        orientationValue = new ObservableValue<>(getResources()
                .getConfiguration()
                .orientation);
        sendTimer = new DelayedStatusSender(conversationUri, 0);
        ImageOptions options = new ImageOptions();
        options.setCacheFraction(0.25f);
        // The thumbnail fetcher serves attachment previews and the adapter's images; fade-in and
        // the disk cache are off, and the memory cache size comes from options.
        thumbnailLoader = new ImageFetcher(this, 200);
        thumbnailLoader.fadeIn = false;
        thumbnailLoader.diskCacheEnabled = false;
        thumbnailLoader.initImageCache(options);

        // The sponsor fetcher has no disk cache and preloads a default sponsor image from
        // resources.
        sponsorAdLoader = new ImageFetcher(this, -1);
        sponsorAdLoader.diskCacheEnabled = false;
        sponsorAdLoader.loadResourceImage(R.drawable.default_sponsor_ad);
        new QueuedUrlLoader(this, this, true, 604800, LoadPriority.MEDIUM);
        getResources().getDimensionPixelSize(R.dimen.conversation_sticker_message_height);
        inputPanel = (EmoticonInputPanel) findViewById(R.id.emoticon_input_panel);
        inputPanel.setHasStickerPicker(true);
        inputPanel.setStickerPickerListener(new StickerSelectListener(this));
        inputPanel.setOnCartClickedListener(new CartClickListener(this));

        inputPanel.setKeyboardEnterAsNewLineOverrideAllowed(true);
        inputPanel.setOnActionClickedListener(actionClickListener);
        messageInput = inputPanel.getMessageInput();
        root.setEmoticonInputPanel(inputPanel);
        inputPanel.setLowerPanelVisibilityListener(new OrientationChangeListener(this));

        // The client is only built here; onStart connects it and onStop disconnects it, and
        // fetchCurrentLocation falls back to LocationManager when it is not connected.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(connectionFailedListener)
                .build();
        messageInput.addTextChangedListener(textWatcher);
        // Typed text is limited to 65,999 characters when large messages are supported, else 2000;
        // 2000 is also the length above which sendComposedMessage treats text as a large message.
        final int maxMessageLength = chatService.isLargeMessageSupported() ? 65999 : 2000;
        inputLimiter = MaxLengthTextWatcher.attach(messageInput, maxMessageLength);

        // Restore the saved zoom factor (if any)
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Defaults to 1 when no zoom factor was saved; onDestroy writes the list's current factor
        // under the same key.
        float conversationZoomFactor = settings.getFloat("conversation_zoom_factor", 1f);

        messageList = (BbmBubbleListView) findViewById(R.id.list_messages);
        messageList.setScaleFactor(conversationZoomFactor);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Stacking from the end keeps a short conversation anchored at the bottom, next to the
        // input box.
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);
        messageAdapter = new ChatAdapter(this, messageList, chatService, conversationUri);
        // The adapter receives the message action, sticker and image fetcher hooks; onDestroy
        // clears imageWorker before destroying the adapter.
        messageAdapter.actionListener = messageListener;
        messageAdapter.isGroupChat = false;
        messageAdapter.stickerClickCallback = selectionListener;
        messageAdapter.imageWorker = thumbnailLoader;
        messageList.setAdapter(messageAdapter);
        messageList.setOnScrollListener(new ScrollStateListener(this));
        root.setOnRootTouchListener(new ListViewCallback(this, messageList));
        // Reattaches the saved file and reopens the saved lower panel; a stored value that is not
        // a LowerPanelMode is ignored.
        if (savedInstanceState != null) {
            attachmentPath = savedInstanceState.getString("attachment_path");
            if (attachmentPath != null) {
                attachFile(attachmentPath);
            }
            Serializable lowerPanelMode = savedInstanceState.getSerializable("lowerPanelState");
            if (lowerPanelMode instanceof LowerPanelMode) {
                inputPanel.setLowerPanel((LowerPanelMode) lowerPanelMode);
            }
        }
        activityHelper = new ConnectivityMonitor(this);
        chatService.saveDraftMessage(conversationUri);
    }

    @Override
    public void onBackPressed() {
        // The draft is saved before navigating up, only when the model and URI are present.
        if (chatService != null && !TextUtils.isEmpty(conversationUri)) {
            chatService.saveDraftMessage(conversationUri);
        }
        navigateUp();
    }

    final void openFilePicker() {
        // Launches the picker only if write permission is held; otherwise a request is made, and
        // onRequestPermissionsResult calls this method again after a grant.
        if (PermissionUtils.checkOrRequest(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSION_FILE_TRANSFER_ATTACH_FROM_GALLERY, R.string.rationale_write_external_storage)) {
            Intent attachIntent = CommonUtils.createImagePickerIntent(this);
            startActivityForResult(attachIntent, REQUEST_CODE_SEND_MEDIA);
        }
    }

    final void checkLocationPermission() {
        // The same retry pattern for location: after a grant this runs again. With permission but
        // location services off, a runnable is posted to the handler instead of fetching.
        if (PermissionUtils.checkOrRequest(this, Manifest.permission.ACCESS_FINE_LOCATION, PERMISSION_ACCESS_LOCATION, R.string.rationale_access_location)) {
            if (LocationUtil.isLocationEnabled(this)) {
                fetchCurrentLocation();
            } else {
                handler.post(new EnableLocationRunnable(this));
            }
        }
    }

    @Override
    public void onStop() {
        googleApiClient.disconnect();
        googleApiClient.unregisterConnectionCallbacks(connectionCallbacks);
        googleApiClient.unregisterConnectionFailedListener(connectionFailedListener);
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        googleApiClient.connect();
    }

    /**
     * Tries a last known location first: from the fused provider when the client is connected,
     * otherwise from the best LocationManager provider when fine location is granted. A result is
     * sent at once; a null result shows a progress dialog and asks LocationRequestListener, which
     * receives that dialog, for a single fix within the configured timeout.
     */
    final void fetchCurrentLocation() {
        Location location = null;
        if (googleApiClient.isConnected()) {
            location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        } else {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // With enabledOnly false, getBestProvider may name a provider that is switched off;
            // getLastKnownLocation then tends to return null and the single-fix path runs.
            String bestProvider = locationManager.getBestProvider(new Criteria(), false);
            if (PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                location = locationManager.getLastKnownLocation(bestProvider);
            }
        }
        if (location != null) {
            sendLocation(location);
        } else {
            final ProgressDialog dialog = new ProgressDialog(this, 2);
            SingleLocationListener listener = new LocationRequestListener(this, dialog);
            dialog.setMessage(getString(R.string.location_service_acquiring));
            dialog.show();
            listener.requestSingleLocation(getApplicationContext(), getResources().getInteger(R.integer.quick_action_location_timeout));
        }
    }

    final void showProtectedPolicyActivity() {
        startActivity(new Intent(this, ProtectedPolicyActivity.class));
    }

    /**
     * Address lookup and sending happen in LocationLookupTask, which receives the application
     * context.
     */
    private void sendLocation(Location location) {
        if (location != null) {
            new LocationLookupTask(this, getApplicationContext()).execute(new Location[]{location});
        }
    }

    @Override
    public void onPause() {
        // Teardown mirrors onResume: the flag, adapter, listener and monitors started there are
        // stopped here.
        resumed = false;
        messageAdapter.pause();
        chatService.connection.removeListener(eventListener);
        activityHelper.unregister();
        chatStateTracker.stop();
        // The draft keeps the trimmed text together with the current timebomb count for this
        // conversation.
        final String text = StringUtils.trimTrailingWhitespace(messageInput.getText().toString());
        Alaskaki.getAdsModel().storeDraft(conversationUri, text, inputPanel.getTimebombCount());
        sendTimer.pause();
        presenceTracker.stop();
        typingTracker.stop();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (contentDeleted) {
            CommonUtils.dismissAllMessages();
        }
        // References are dropped and listeners cleared so views, loaders and the adapter stop
        // pointing at this activity.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (thumbnailLoader != null) {
            thumbnailLoader.detachActivity(this);
            thumbnailLoader = null;
        }
        if (sponsorAdLoader != null) {
            sponsorAdLoader.detachActivity(this);
            sponsorAdLoader = null;
        }
        SharedPreferences.Editor editor = Alaskaki.getPreferences().edit();
        // The zoom factor is read before messageList is set to null further down.
        editor.putFloat("conversation_zoom_factor", messageList.getScaleFactor().get());
        editor.apply();
        messageList.setOnTouchListener(null);
        messageList.setOnScrollListener(null);
        messageList.setOnLongClickListener(null);
        messageAdapter.imageWorker = null;
        inputPanel.setStickerPickerListener(null);
        inputPanel.setOnCartClickedListener(null);
        messageAdapter.destroy();
        messageAdapter = null;
        messageList = null;
        messageInput.removeTextChangedListener(null);
        messageInput.setOnKeyListener(null);
        messageInput = null;
        inputLimiter.detach();
        inputLimiter = null;
        inputPanel.setStickerPickerListener(null);
        inputPanel.setOnCartClickedListener(null);
        inputPanel.setLowerPanelVisibilityListener(null);
        inputPanel.release();
        inputPanel.removeAllViews();
        inputPanel = null;
        // Any delete, retract or long-message dialog still showing is dismissed.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        conversationSource.dispose();
        editAllowed.dispose();
        contactSource.dispose();
        if (CommonUtils.isSdk21OrLater()) {
            EphemeralViewActivity.stopView(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        BbmLog.logDebug("TPA: onActivityResult: " + resultCode + " req: " + requestCode + " data: " + intent);
        super.onActivityResult(requestCode, resultCode, intent);
        BbmLog.logLifecycle("onActivityResult", PrivateConversationActivity.class);
        // Only successful results are handled; cancelled pickers and captures leave state
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    String packUid = intent.getStringExtra("purchasedStickerPackId");
                    // The returned sticker pack id is opened in the emoticon search.
                    inputPanel.showEmoticonSearch(packUid);
                    break;
                case 3:
                    // User has chosen a photograph.
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        Bitmap photo = (Bitmap) extras.getParcelable("data");
                        try {
                            String targetFileName = TransferFileUtils.getTransferDirectory(this) + File.separator
                                    + chatService.getCurrentAvatarHash()
                                    + ".jpg";
                            Bitmap targetBitmap = ImageUtil.cropSquare(photo);
                            int quality = 100;
                            while (targetBitmap != null) {
                                File targetFile = new File(targetFileName);
                                // An existing file is removed first so each try writes a new file.
                                if (targetFile.exists() && !targetFile.delete()) {
                                    BbmLog.logError("file delete failed: " + targetFileName, new Object[0]);
                                    break;
                                }
                                if (!targetFile.createNewFile()) {
                                    BbmLog.logError("file creation failed: " + targetFileName, new Object[0]);
                                    break;
                                }
                                FileOutputStream out = new FileOutputStream(targetFile);
                                boolean compressed;
                                try {
                                    compressed = targetBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                                } finally {
                                    out.close();
                                }
                                if (!compressed) {
                                    break;
                                }
                                if (targetFile.length() < 32768L) {
                                    ((ObjectStore) chatService).register(MessageFactory.requestChangeAvatar(targetFileName).setAutoDelete(true));
                                    CommonUtils.showToast(this, getString(R.string.setas_activity_bbm_picture_updated));
                                    break;
                                }
                                // reduce quality and try again
                                quality -= 10;
                            }
                        } catch (Exception e) {
                            BbmLog.logError(e);
                        }
                    }
                    break;
                case 4:
                    String fileToSave = intent.getStringExtra("extra_selected_file_path");
                    // Uses the fileTransfer field's id when the field is set, otherwise the id
                    // from the result intent, and accepts that transfer into the chosen path.
                    String transferId = fileTransfer == null ? intent.getStringExtra("extra_active_file_transfert_id") : fileTransfer.id;
                    ((ObjectStore) chatService).register(MessageFactory.fileTransferAccept(transferId, fileToSave));
                    break;
                case GALLERY:
                    if (intent != null) {
                        // Chosen files go through attachFiles, which attaches one file for
                        // composing or sends several at once.
                        attachFiles(intent.getStringArrayExtra("all_path"));
                    }
                    break;
                case CAMERA:
                    // Works from the URI saved before launching the camera, restored in onCreate
                    // if the activity was recreated. The file is attached for composing, then a
                    // copy of the photo is saved; an IOException from savePicture is logged and
                    // leaves the attachment in place.
                    if (cameraFileUri != null) {
                        String filePath;
                        try {
                            filePath = TransferFileUtils.resolveFilePath(this, cameraFileUri);
                            resetIfDeleted();
                            inputPanel.closeLowerPanel();
                            attachFile(filePath);
                            // Save a copy of the taken photo
                            TransferFileUtils.savePicture(this, cameraFileUri);
                        } catch (IOException e) {
                            BbmLog.logError(e);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        BbmLog.logDebug("PrivateConversationActivity.onRequestPermissionsResult: requestCode=" + requestCode + " " + PermissionUtils.describeResults(permissions, grantResults));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Android delivers empty arrays when the request is interrupted; that case is only logged.
        if (permissions.length != 0 || grantResults.length != 0) {
            // Each branch either retries the action on a full grant or shows the denial rationale
            // for the permission tied to that code.
            if (requestCode == PERMISSION_VOICE_NOTE || requestCode == PERMISSION_SAVE_CAMERA_IMAGE) {
                if (PermissionUtils.allGranted(grantResults)) {
                    inputPanel.setLowerPanel(LowerPanelMode.VoiceNote);
                } else {
                    if (requestCode == PERMISSION_VOICE_NOTE) {
                        PermissionUtils.showPermissionDenied(this, Manifest.permission.RECORD_AUDIO, R.string.rationale_record_audio_denied);
                    } else {
                        PermissionUtils.showPermissionDenied(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.rationale_write_external_storage_denied);
                    }
                }
            } else if (requestCode == PERMISSION_FILE_TRANSFER_TAKE_PHOTO || requestCode == PERMISSION_FILE_TRANSFER_TAKE_PHOTO_CAMERA) {
                if (PermissionUtils.allGranted(grantResults)) {
                    // The camera URI is stored for the CAMERA case in onActivityResult and for
                    // onSaveInstanceState.
                    cameraFileUri = CommonUtils.startCameraCapture(this, CAMERA);
                } else if (requestCode == PERMISSION_FILE_TRANSFER_TAKE_PHOTO_CAMERA) {
                    PermissionUtils.showPermissionDenied(this, Manifest.permission.CAMERA, R.string.rationale_camera_denied);
                } else {
                    PermissionUtils.showPermissionDenied(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.rationale_write_external_storage_denied);
                }
            } else if (requestCode == PERMISSION_FILE_TRANSFER_ATTACH_FROM_GALLERY) {
                if (PermissionUtils.allGranted(grantResults)) {
                    // Rerunning openFilePicker now passes its permission check and launches the
                    // picker.
                    openFilePicker();
                } else {
                    PermissionUtils.showPermissionDenied(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.rationale_write_external_storage_denied);
                }
            } else if (requestCode == PERMISSION_ACCESS_LOCATION) {
                if (PermissionUtils.allGranted(grantResults)) {
                    checkLocationPermission();
                } else {
                    PermissionUtils.showPermissionDenied(this, Manifest.permission.ACCESS_FINE_LOCATION, R.string.rationale_access_location_denied);
                }
            }
        } else {
            BbmLog.logWarning("empty permissions and/or grantResults");
        }
    }

    /**
     * A null array does nothing. A single non-null path is attached for composing after clearing
     * any dismissed content. Two or more paths are sent at once, each with an empty caption,
     * skipping null entries; with a timebomb set, ResetTimebombRunnable is posted 200 ms later.
     * The lower panel is closed for any non-empty array.
     */
    private void attachFiles(String[] paths) {
        if (paths != null) {
            if (paths.length > 0) {
                inputPanel.closeLowerPanel();
            }
            if (paths.length == 1) {
                if (paths[0] != null) {
                    resetIfDeleted();
                    attachFile(paths[0]);
                }
            } else {
                if (inputPanel.hasTimebombValue()) {
                    for (String path : paths) {
                        if (path != null) {
                            chatService.sendFileWithTimebomb("", path, Lists.newArrayList(new String[]{conversationUri}), inputPanel.getTimebombCount());
                        }
                    }
                    handler.postDelayed(new ResetTimebombRunnable(this), 200L);
                } else {
                    for (String path : paths) {
                        if (path != null) {
                            chatService.sendFile("", path, Lists.newArrayList(new String[]{conversationUri}));
                        }
                    }
                }
            }
        }
    }

    /**
     * A null path or missing file returns silently. Images over 20 MiB (20,971,520 bytes) and
     * other files over 16 MiB (16,777,216 bytes) get an error dialog instead; for example, an 18
     * MiB photo is attached but an 18 MiB document is refused. An accepted file gets a new
     * attachment bar with thumbnail or type icon, name and size, and both path fields are set. The
     * list scrolls to the end either way.
     */
    private void attachFile(String attachmentFilePath) {
        File attachmentFile = null;
        if (attachmentFilePath != null) {
            attachmentFile = new File(attachmentFilePath);
        }
        if (attachmentFile == null || !attachmentFile.exists()) {
            return;
        } else {
            if (FileUtils.isImage(attachmentFile.getPath()) && attachmentFile.length() > 20971520L) {
                String errorString = String.format(getString(R.string.conversation_file_image_transfer_canceled_dialog_too_large),
                        attachmentFile.getName());
                showErrorDialog(errorString);
            } else if (!FileUtils.isImage(attachmentFile.getPath()) && attachmentFile.length() > 16777216L) {
                String errorString = String.format(getString(R.string.conversation_file_transfert_canceled_dialog_too_large),
                        attachmentFile.getName());
                showErrorDialog(errorString);
            } else {
                inputPanel.hideAttachment();
                attachmentBar = new AttachmentView(this);
                attachmentBar.setCancelButtonOnClickListener(new RemoveAttachmentLogListener(this));

                pendingAttachmentPath = attachmentFilePath;
                attachmentPath = attachmentFilePath;
                int fileIconResId = FileUtils.getFileIconResId(attachmentFilePath);
                if (FileUtils.isImage(attachmentFilePath)) {
                    // The type icon is loaded first, then the image itself into the bar's
                    // thumbnail.
                    thumbnailLoader.loadResourceImage(fileIconResId);
                    thumbnailLoader.loadImage(attachmentFilePath, attachmentBar.getThumbnail());
                } else {
                    attachmentBar.getThumbnail().setImageResource(fileIconResId);
                }
                attachmentBar.setPrimaryText(attachmentFile.getName());
                attachmentBar.setSecondaryText(FileUtils.formatFileSize(this, attachmentFile.length()));
                setAttachmentVisible(true);
            }
            refreshUnread();
        }
    }

    private void showErrorDialog(final String errorString) {
        BaseInfoDialogFragment dialogFragment = BaseInfoDialogFragment.newInstance(false);
        dialogFragment.setTitleRes(R.string.conversation_file_transfert_canceled_dialog_title);
        dialogFragment.setFirstLineText(errorString);
        dialogFragment.setNegativeButtonRes(R.string.ok);
        // Only the OK button is shown, so the dialog just acknowledges the refused file.
        dialogFragment.hasPositiveButton = false;
        dialogFragment.showDialog(this);
    }

    /**
     * Returns the compose area to a plain state after a send, edit or quote: paths, context id and
     * user, the deleted flag and the edited text are cleared and the bar hidden.
     * contextContentType and quoteJson are left alone here; sendText empties the type after each
     * send.
     */
    final void resetComposeState() {
        attachmentPath = null;
        pendingAttachmentPath = "";
        contextContentId = null;
        contextUserUri = null;
        contentDeleted = false;
        editedText = null;
        setAttachmentVisible(false);
    }

    private void setAttachmentVisible(boolean visible) {
        if (visible) {
            // Shows whichever attachmentBar was built last, by attachFile or by the edit and quote
            // actions.
            inputPanel.showAttachment(attachmentBar);
        } else {
            inputPanel.hideAttachment();
        }
    }

    // finish conditions
    @Override
    public final boolean canLeave() throws ObservableException {
        // Leaving is refused when the conversation's triState is NO, or when it is YES but the
        // private chat state is not established; every other combination allows it. Example: YES
        // with an established chat returns true.
        Conversation conversation = chatService.getConversation(conversationUri);
        return conversation.triState != TriState.NO
                && !(conversation.triState == TriState.YES
                && new ConversationState(conversation.privateData).state != ChatState.STATE_ESTABLISHED);
    }

    @Override
    public final void exitActivity() throws ObservableException {
        // Goes straight to the base finish, skipping the back-out prompt of this class's finish
        // override.
        super.finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are read back in onCreate; attachment_path is omitted when null, so nothing
        // is reattached then.
        outState.putParcelable("parcelable_camera_file_uri", cameraFileUri);
        if (null != attachmentPath)
            outState.putString("attachment_path", attachmentPath);

        outState.putSerializable("lowerPanelState", inputPanel.getLowerPanelMode());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // orientationValue publishes the new orientation to its observers. In landscape the action
        // bar is hidden while the lower panel is open and shown otherwise; portrait always shows
        // it.
        orientationValue.set(Integer.valueOf(newConfig.orientation));
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getDelegate().getSupportActionBar() != null) {
                if (inputPanel.isLowerPanelOpen()) getDelegate().getSupportActionBar().hide();
                else getDelegate().getSupportActionBar().show();
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (getDelegate().getSupportActionBar() != null) {
                getDelegate().getSupportActionBar().show();
            }
        }
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            // With a hardware keyboard attached, EmptyInputFocusCondition is watched.
            ConditionMonitor.watch(new EmptyInputFocusCondition(this));
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Builds the long-press menu for one message. Ordinary view types pass through three
        // switches: delete and possibly retract, then edit, resend or voice note playback, then
        // the header and quote. Large text messages depend instead on the large message status
        // read from the message context.
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu info must be a AdActionType; the list view supplies it.
        final AdActionType acMenuInfo = (AdActionType) menuInfo;
        final int viewType = acMenuInfo.viewType;
        final MessageItem messageItem = messageAdapter.buildItem(acMenuInfo.position);
        final Message2 message2 = messageItem.message;
        final boolean failed = MessageStatus2.Failed == message2.status;
        final boolean recalled = RecallStatus.Recalled == message2.recallStatus;
        // viewType is used as an index into MessageViewType.values(), so it must be an ordinal of
        // that enum.
        final MessageViewType type = MessageViewType.values()[viewType];
        if (type != MessageViewType.ITEM_VIEW_TYPE_LARGE_TEXT_INCOMING
                && type != MessageViewType.ITEM_VIEW_TYPE_LARGE_TEXT_OUTGOING) {
            // The listed view types get no delete or retract items; every other type can be
            // deleted, and retract is added when CommonUtils.isMessageRecallable allows it.
            switch (type) {
                case ITEM_VIEW_TYPE_PROTECTED_MESSAGE_REJECTED:
                case ITEM_VIEW_TYPE_EXPIRED:
                case ITEM_VIEW_TYPE_SCREENCAP_DETECTED:
                case ITEM_VIEW_TYPE_CALL_EVENT:
                case ITEM_VIEW_TYPE_INVITE_REQUEST:
                case ITEM_VIEW_TYPE_REINVITE_REQUEST:
                case ITEM_VIEW_TYPE_OC_CONTACT_INVITE_REQUEST:
                case ITEM_VIEW_TYPE_KEY_EXCHANGE:
                case ITEM_VIEW_TYPE_OTHER:
                case ITEM_VIEW_TYPE_DATA_NOT_AVAILABLE:
                case ITEM_VIEW_TYPE_DATA_DELETED:
                    break;

                default:
                    if (CommonUtils.isMessageRecallable(message2)) {
                        menu.add(0, R.id.slide_menu_item_options_retract_message, 0, R.string.positive_btn_delete_retract_confirmation);
                    }
                    menu.add(0, R.id.slide_menu_item_options_delete_message, 0, R.string.context_menu_option_delete);
                    break;
            }

            switch (type) {
                // An outgoing text falls through into the incoming case. Example: a failed
                // outgoing text gets resend but not edit, because edit needs it not failed; a
                // sent, writable, unrecalled outgoing text gets edit only.
                case ITEM_VIEW_TYPE_TEXT_OUTGOING:
                    if (!messageItem.readOnly && !recalled && !failed) {
                        menu.add(0, R.id.slide_menu_item_options_edit, 0, R.string.context_menu_option_edit);
                    }
                    // falls through
                case ITEM_VIEW_TYPE_TEXT_INCOMING:
                    if (failed) {
                        menu.add(0, R.id.slide_menu_item_options_resend_message, 0, R.string.context_menu_resend_message);
                    }
                    break;
                case ITEM_VIEW_TYPE_VOICE_NOTE_INCOMING:
                case ITEM_VIEW_TYPE_VOICE_NOTE_OUTGOING:
                    menu.setHeaderTitle(R.string.voicenote);
                    menu.add(0, R.id.slide_menu_item_options_play_voice_note, 0, R.string.slide_menu_play_in_media_player);
                    break;
                default:
                    break;
            }

            switch (type) {
                case ITEM_VIEW_TYPE_TEXT_OUTGOING:
                case ITEM_VIEW_TYPE_TEXT_INCOMING:
                case ITEM_VIEW_TYPE_TEXT_WITH_CONTEXT_INCOMING:
                case ITEM_VIEW_TYPE_TEXT_WITH_CONTEXT_OUTGOING:
                    menu.setHeaderTitle(R.string.message);
                    // Recalled texts keep the header but lose the quote action.
                    if (!recalled) {
                        menu.add(0, R.id.slide_menu_item_options_quote_message, 0, R.string.context_menu_quote_message);
                    }
                    break;
                default:
                    break;
            }
        } else {
            // The status stays Unspecified, adding no items, unless the context record's status is
            // YES and it carries large message data. Failed allows delete; Available allows delete
            // and, for outgoing messages, retract.
            LargeMessageStatus largeMessageStatus = LargeMessageStatus.Unspecified;
            Message3 msg3 = chatService.getTextMessageContext(message2.textMessageContextId);
            if (msg3.status == TriState.YES && msg3.largeMessage != null) {
                LargeMessage largeMessage = new LargeMessage();
                largeMessage.readFrom(msg3.largeMessage);
                largeMessageStatus = largeMessage.status;
            }
            switch (largeMessageStatus) {
                case Failed:
                    menu.add(0, R.id.slide_menu_item_options_delete_message, 0, R.string.context_menu_option_delete);
                    break;
                case Available:
                    if (type == MessageViewType.ITEM_VIEW_TYPE_LARGE_TEXT_OUTGOING)
                        menu.add(0, R.id.slide_menu_item_options_retract_message, 0, R.string.positive_btn_delete_retract_confirmation);
                    menu.add(0, R.id.slide_menu_item_options_delete_message, 0, R.string.context_menu_option_delete);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // The menu info carries the adapter position, used to rebuild the message the menu was
        // opened for.
        AdActionType acMenuInfo = (AdActionType) item.getMenuInfo();
        final Message2 message2 = messageAdapter.buildItem(acMenuInfo.position).message;
        boolean recallable;
        switch (item.getItemId()) {
            case R.id.slide_menu_item_options_delete_message:
                // Delete returns at once after storing the dialog, so onDestroy can dismiss it.
                dialog = CommonUtils.createDeleteDialog(this, new DeleteMessageClickListener(this, message2));
                return true;
            case R.id.slide_menu_item_options_resend_message:
                BbmLog.logGesture("resend message", PrivateConversationActivity.class);
                final long messageId = message2.messageId;
                ((ObjectStore) chatService).register(MessageFactory.resendTextMessage(conversationUri, messageId));
                CommonUtils.showToast(PrivateConversationActivity.this, getString(R.string.message_resent));
                break;
            case R.id.slide_menu_item_options_edit:
                BbmLog.logGesture("edit message", getClass());
                // Editing replaces the message: the original is deleted from the conversation, its
                // text is loaded into the input with the cursor at the end, and editedText marks
                // the edit until sendText clears it. If the recall check fails, the method returns
                // false and nothing changes.
                if (CommonUtils.tryRecallMessage(PrivateConversationActivity.this, false, editAllowed.get().booleanValue())) {
                    resetComposeState();
                    attachmentBar = new AttachmentView(this);
                    attachmentBar.setCancelButtonOnClickListener(new AttachmentRemoveListener(this));

                    editedText = message2.message;
                    attachmentBar.setPrimaryText(Alaskaki.getInstance().getString(R.string.conversation_message_editing, message2.message));
                    // pre-load any text we are editing into edit box for editing
                    messageInput.setText(message2.message);

                    final long messageIdentity = message2.messageId;
                    ((ObjectStore) chatService).register(MessageFactory.deleteMessage(conversationUri, messageIdentity));
                    Alaskaki.getEventTracker().recordRecallMessage(message2);
                    messageInput.setSelection(messageInput.getText().length());
                    // The keyboard runnable is delayed 200 ms and posted after the input text and
                    // selection are set.
                    handler.postDelayed(new KeyboardPanelRunnable(this), 200L);
                } else {
                    return false;
                }
                setAttachmentVisible(true);
                refreshUnread();
                break;
            case R.id.slide_menu_item_options_quote_message:
                BbmLog.logGesture("quote message", ConversationActivity.class);
                resetComposeState();
                attachmentBar = new AttachmentView(this);
                attachmentBar.setCancelButtonOnClickListener(new AttachmentRemoveListener(this));

                // Quoting stores the quote marker and a JSON object with the sender's display
                // name, the text and the timestamp as a string; the next sendText sends a reply
                // with them. A JSONException is logged and the partly filled object is kept.
                String quote = getString(R.string.quote_message_label, message2.message);
                attachmentBar.setPrimaryText(quote);
                messageInput.setSelection(messageInput.getText().length());
                handler.postDelayed(new KeyboardPanelResetRunnable(this), 200L);
                contextContentType = "contextContentType_quote";
                quoteJson = new JSONObject();
                final Contact2 sendingContact = Alaskaki.getAdsModel().getUser(message2.senderUri);
                try {
                    quoteJson.put("source", sendingContact.displayName);
                    quoteJson.put("text", message2.message);
                    quoteJson.put("timestamp", Long.toString(message2.timestamp));
                } catch (JSONException e) {
                    BbmLog.logError(e, "error generating quote object", new Object[0]);
                }
                setAttachmentVisible(true);
                break;
            case R.id.slide_menu_item_options_play_voice_note:
                BbmLog.logGesture("play voice note", PrivateConversationActivity.class);
                // Voice notes play only when a file transfer id exists and its transfer's consent
                // is YES; the player gets the file URI, content type and suggested file name.
                if (!TextUtils.isEmpty(message2.fileTransferId)) {
                    FileTransfer fileTransfer = chatService.getFileTransfer(message2.fileTransferId);
                    if (fileTransfer.consent == TriState.YES) {
                        Intent intent = new Intent(this, AudioPlayerActivity.class);
                        intent.setDataAndType(Uri.fromFile(new File(fileTransfer.path)),
                                fileTransfer.contentType);
                        intent.putExtra("extra_suggested_filename",
                                fileTransfer.suggestedFilename);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.slide_menu_item_options_retract_message:
                // A confirmation dialog is shown only when the recall check passes; its result is
                // returned, so false leaves the item unhandled.
                recallable = CommonUtils.tryRecallMessage(this, false, editAllowed.get().booleanValue());
                if (recallable) {
                    dialog = CommonUtils.createRetractDialog(this, new UpdateMessageClickListener(this, message2));
                }
                return recallable;
            default:
                break;
        }
        // Resend, edit, quote and voice note reach the base class, whose result is returned.
        return super.onContextItemSelected(item);
    }

    @Override
    public void finish() {
        boolean backOutPromptDisabled = Alaskaki.getSettings().hidePrivateChatBackoutAlert();
        // With the prompt turned off the activity finishes at once. Otherwise
        // LeaveConfirmListener decides after the dialog.
        if (backOutPromptDisabled) {
            super.finish();
            return;
        }

        // The dialog carries a don't-ask-again checkbox; LeaveConfirmListener receives the dialog
        // itself along with this activity.
        CustomInfoCheckboxDialog dialog = CustomInfoCheckboxDialog.getPositiveButton();
        dialog.setTitleRes(R.string.private_chat);
        dialog.setFirstLineText(getString(R.string.private_chat_back_out_dialog_text, Integer.valueOf(1)));
        dialog.setFirstLabel(R.string.private_chat_back_out_dialog_dont_ask_me_again);
        dialog.setNegativeButtonRes(R.string.cancel_narrowbutton);
        dialog.setPositiveButtonRes(R.string.ok);
        dialog.positiveListener = new LeaveConfirmListener(this, dialog);
        dialog.showDialog(PrivateConversationActivity.this);
    }

    /**
     * Switches the input hint text and hint colour between the protected chat look and the normal
     * one.
     */
    static void setProtectedHint(PrivateConversationActivity activity, boolean enabled) {
        if (enabled) {
            activity.messageInput.setHint(R.string.hint_protected_enabled_chat);
            activity.messageInput.setHintTextColor(activity.getResources().getColor(R.color.protected_text_color));
            EditText text = activity.messageInput;
            activity.getResources().getColor(R.color.protected_text_color);
        } else {
            activity.messageInput.setHint(R.string.conversation_enter_a_message);
            activity.messageInput.setHintTextColor(activity.getResources().getColor(R.color.EditNoBox_hint_color));
            EditText text = activity.messageInput;
            activity.getResources().getColor(R.color.listItemTitle);
        }
    }

    /**
     * Exposes the base finish to the static forceFinish helper, which cannot call super itself.
     */
    private void superFinish() {
        super.finish();
    }
}
