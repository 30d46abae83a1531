/*
 * Shows one channel post with its comment thread, and lets the user comment, reply, hype, repost,
 * share and report. onCreate puts the post's header views at the top of the comment list and
 * creates the post and comments observers. onResume starts the observers, and onPause and
 * exitActivity stop them through releaseObservers. Post content reaches the header through
 * bindPostData, which loadPreviewData also calls for preview JSON; for a subscriber or the owner
 * of a channel with comments enabled, it calls loadComments once to build the pager, adapter and
 * channel observer. Selecting comments goes through a SelectionController, which calls back
 * populateMenu and handleItemClick, and the reply target and panel mode survive restarts through
 * saved state.
 */
package com.melralin.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Optional;
import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.async.ObservableStoreValue;
import com.melralin.bali.ui.channels.ChannelBaseActivity;
import com.melralin.bali.ui.channels.ChannelsMainToolbar;
import com.melralin.model.ChannelInfo;
import com.melralin.model.ChannelMarkPostAsHypedRequest;
import com.melralin.model.MessageFactory;
import com.melralin.model.UserDataModel;
import com.melralin.model.CommentSummary;
import com.melralin.model.Post;
import com.melralin.model.SubscribeReason;
import com.melralin.ui.EmoticonInputPanel;
import com.melralin.ui.EmoticonPanelViewLayout;
import com.melralin.ui.LinkifyTextView;
import com.melralin.ui.LowerPanelMode;
import com.melralin.ui.ObservingImageView;
import com.melralin.ui.PanelActionListener;
import com.melralin.ui.SelectionController;
import com.melralin.ui.SelectionHandler;
import com.melralin.ui.responses.CommentResponseHandler;
import com.melralin.ui.chats.ChannelPostCommentAdapter;
import com.melralin.ui.views.ChannelPostCommentListView;
import com.melralin.ui.views.VideoPostView;
import com.melralin.util.ActivityLauncher;
import com.melralin.util.ChannelUtils;
import com.melralin.util.DateFormatHelper;
import com.melralin.util.ImageLoader;
import com.melralin.util.PostUtils;
import com.melralin.util.StringUtils;
import com.melralin.util.ToastUtils;
import com.melralin.util.TriState;
import com.melralin.util.image.ImageUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewChannelPostActivity extends ChannelBaseActivity implements SelectionHandler
{
    /**
     * Matches a C (any case) followed by exactly eight hex digits as a whole word, e.g.
     * "cA1B2C3D4" in "see cA1B2C3D4 now"; postComment refuses to send a comment where this or the
     * plain pattern below finds a match.
     */
    static final Pattern commentIdPattern = Pattern.compile("\\b[Cc][0-9a-f]{8}\\b", Pattern.CASE_INSENSITIVE);

    /**
     * Matches any standalone run of exactly eight hex digits, so a comment holding "12345678" or
     * "deadbeef" is blocked, while "deadbeef1" is not matched because no word boundary follows the
     * eighth digit.
     */
    static final Pattern postIdPattern = Pattern.compile("\\b[0-9a-f]{8}\\b", Pattern.CASE_INSENSITIVE);

    /**
     * List position of the comment last picked through the action mode's reply item;
     * handleItemClick copies it from commentSelection.checkedPosition even when replies are
     * disabled.
     */
    public int replyPosition;
    /**
     * Given to the input panel's action button in onCreate and detached again in onDestroy.
     */
    private final PanelActionListener panelActionListener = new NoOpPanelListener(this);

    // Comments UI
    ChannelPostCommentListView commentsListView;

    /**
     * Bound to this channel in onCreate; its refresh starts in onResume and stops in
     * releaseObservers.
     */
    ChannelsMainToolbar toolbar;

    // Data sources
    String postKey;

    /**
     * Channel URI, a space, then postKey with its first word stripped; loadComments uses it as the
     * key for the comment store.
     */
    private String searchKey;

    /**
     * Read by toggleHype and the repost menu action without a null check, so it must be set before
     * either can run.
     */
    Post postData;

    /**
     * bindPostData reads subscribed, isOwner, commentsEnabled and the other flags without a null
     * check, so this must be set before it runs; onActivityResult defers a repost while it is
     * still null.
     */
    ChannelInfo channelInfo;

    /**
     * Loader for the post image, replaced in bindPostData when a non-empty image list arrives;
     * createGalleryIntent reads its URIs and mime type.
     */
    ImageLoader postImageInfo;

    ImageButton postReadButton;

    ImageButton postCommentsButton;

    /**
     * Hosts the message field and the lower panel; its panel mode is captured on pause and
     * restored on resume through lowerPanelMode.
     */
    EmoticonInputPanel inputPanel;

    /**
     * Text field whose content postComment sends; it is cleared only after a successful send and
     * set to null in onDestroy.
     */
    EditText messageInput;

    // Error message UI
    View commentsMessageBar;
    /**
     * Shown by showProgressAndReset and hidden by hideProgress; nothing else here changes it.
     */
    ProgressBar commentsProgressBar;
    TextView commentsMessageText;

    /**
     * Null until loadComments runs, and every use in this class checks for null first.
     */
    public ChannelPostCommentAdapter commentsAdapter;
    /**
     * Comment store from getChannelPostComment; once non-null it stops bindPostData from loading
     * comments again and lets onResume restart commentsObserver.
     */
    ObservableStoreValue<CommentSummary> commentsPager;

    // Data pickers
    private ObservableMonitor channelObserver;
    /**
     * Created in onCreate but only started once commentsPager exists, either in loadComments or in
     * a later onResume.
     */
    private ObservableMonitor commentsObserver;
    /**
     * Created with postKey in onCreate, started on each onResume and stopped in releaseObservers.
     */
    private ObservableMonitor postObserver;

    /**
     * Drives selection on the comment list and calls back this activity as SelectionHandler; its
     * action mode is finished on pause and it is released in onDestroy.
     */
    private SelectionController<CommentSummary> commentSelection;

    ImageView commentsMessageImage;

    private ImageButton postHypesButton;

    private ImageView postReportedIcon;

    TextView commentsCountView, commentsDisabledView;

    TextView readCountView;

    /**
     * Id of the comment being replied to; the empty string means a top-level comment. It is reset
     * to "" after a send and when back closes the panel, and kept across restarts through saved
     * state.
     */
    String parentCommentId;

    /**
     * Recreated for each menu passed to onPrepareOptionsMenu, and stopped in releaseObservers.
     */
    private ConditionMonitor menuObserver;

    private VideoPostView videoPostView;
    private Button postCtaButton;

    private LinkifyTextView postBodyView;

    private LinkifyTextView postTitleView;

    private TextView postTimestampView;

    private TextView postHypesCountView;

    private ObservingImageView postImageView;

    /**
     * Read from the intent; in preview canLeave returns true without asking the superclass, and
     * populateMenu adds no comment actions.
     */
    boolean isPreview;

    /**
     * Panel mode captured by releaseObservers or restored from saved state; when non-null on
     * resume it reopens that mode, and the startComment extra is ignored.
     */
    private LowerPanelMode lowerPanelMode;

    final UserDataModel dataStore = Alaskaki.getAdsModel();

    /**
     * Read from the intent and passed on to the video view when a post with playable media is
     * bound.
     */
    private String sharedTextId;

    private TextView postReportedCountView;

    /**
     * Metadata from the last media rebuild; bindPostData rebuilds the media area when this is
     * still null and metadata arrives.
     */
    private JSONObject postMetadata;
    /**
     * Concatenated JSON of the images last bound, compared in bindPostData so the media area is
     * rebuilt only when the images change.
     */
    private String lastCommentsKey;
    /**
     * isPaused and isRemoved are set by markPaused and markRemoved and cleared in
     * releaseObservers; isRemoved makes canLeave false and exitActivity show the removed text.
     */
    boolean isPaused;
    boolean isRemoved;

    /**
     * Builds the gallery intent for the post image. When the URI taken from the images equals the
     * one the loader holds, the loader's resolved URI is sent; otherwise the raw URI is. The mime
     * type always comes from postImageInfo, so it must already be set, and the post id is postKey
     * with its first word stripped.
     */
    static Intent createGalleryIntent(ViewChannelPostActivity activity, List<JSONObject> images)
    {
        Intent intent = new Intent(activity.getApplicationContext(), ChannelPostPhotoGalleryActivity.class);
        String imageUri = PostUtils.getImageUri(images);
        if (imageUri.equals(activity.postImageInfo.imageUri)) {
            intent.putExtra("imageUri", activity.postImageInfo.resolvedImageUri);
        } else {
            intent.putExtra("imageUri", imageUri);
        }
        intent.putExtra("mimeType", activity.postImageInfo.mimeType);
        intent.putExtra("postId", ChannelUtils.stripFirstWord(activity.postKey));
        return intent;
    }

    /**
     * Sends the typed comment, or a reply when parentCommentId is set. The text is trimmed and
     * every whitespace run becomes one space, so "  hi\n\nthere " is sent as "hi there"; text that
     * is empty after trimming is ignored.
     */
    static void postComment(ViewChannelPostActivity activity)
    {
        String text = activity.messageInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }

        String comment = text.replaceAll("\\s+", " ");
        Matcher commentIdMatcher = commentIdPattern.matcher(comment);
        Matcher postIdMatcher = postIdPattern.matcher(comment);

        // Comments that look like they contain a PIN are not sent; a warning is shown instead
        if (commentIdMatcher.find() || postIdMatcher.find()) {
            activity.inputPanel.closeLowerPanel();
            String message = activity.getString(R.string.channel_post_comment_PIN_in_comment);
            // The listener is only attached when ToastUtils holds a current toast after showToast,
            // and updateAction is needed so the toast shows the new action.
            RefreshClickListener listener = new RefreshClickListener(activity);
            ToastUtils.showToast(activity, message, 0);
            if (ToastUtils.currentToast != null && ToastUtils.currentToast.get() != null) {
                ToastUtils.currentToast.get().actionListener = listener;
                ToastUtils.currentToast.get().updateAction();
            }
            // The input keeps its text here, so the user can edit the comment and send it again.
            activity.messageInput.clearFocus();
        } else {
            activity.messageInput.setText("");
            activity.inputPanel.closeLowerPanel();
            // The channel id plus a random UUID tags this request and also keys the response
            // listener registered below, so each send gets its own callback.
            String cookie = activity.channelInfo.id + UUID.randomUUID().toString();
            // A blank parent id sends a top-level comment; otherwise the same message gets
            // setParentId and becomes a reply.
            if (StringUtils.isBlank(activity.parentCommentId)) {
                Alaskaki.getAdsModel().register(
                        MessageFactory.postChannelComment(activity.getChannelUri(), comment, cookie, activity.postKey));
            } else {
                Alaskaki.getAdsModel().register(
                        MessageFactory.postChannelComment(activity.getChannelUri(), comment, cookie, activity.postKey)
                                .setParentId(activity.parentCommentId));
            }
            if (activity.commentsAdapter != null) {
                activity.commentsAdapter.clearHighlight();
            }
            // Resets the target, so the next comment is top-level unless the user picks a reply
            // again.
            activity.parentCommentId = "";
            CommentResponseHandler callback = new ChannelPostUpdateListener(activity);
            // The handler's context is set before registration, so it is in place before any
            // response for this cookie can reach it.
            callback.context = activity;
            Alaskaki.getAdsModel().uiHelper.registerListener(cookie, callback, activity);
        }
    }

    /**
     * Asks for the opposite of the current hyped flag; postData itself is not changed here.
     */
    static void toggleHype(ViewChannelPostActivity activity)
    {
        boolean hyped = !activity.postData.hyped;
        ChannelMarkPostAsHypedRequest message = MessageFactory.channelMarkPostAsHyped(activity.getChannelUri(), hyped, activity.postKey);
        Alaskaki.getAdsModel().register(message);
    }

    static void showJoinChannelToast(ViewChannelPostActivity activity)
    {
        // The current toast is hidden first, so the join message does not stack on it.
        ToastUtils.hideCurrentToast();
        // A default toast is only created to read its default position
        Toast toast = new Toast(activity);
        String message = activity.getString(R.string.join_channel_image_toast_string);
        int gravity = toast.getGravity();
        int xOffset = toast.getXOffset();
        int yOffset = toast.getYOffset();
        // Keeps the default gravity and x offset, and raises y by the bottom-margin dimension,
        // e.g. a 24 px margin plus a 64 px default offset gives 88.
        ToastUtils.showToastAt(activity, message, gravity, xOffset,
                activity.getResources()
                        .getDimensionPixelOffset(R.dimen.view_custom_toast_root_margin_bottom) + yOffset, 0);
    }

    /**
     * Sets the flag and always returns true.
     */
    static boolean markPaused(ViewChannelPostActivity activity)
    {
        activity.isPaused = true;
        return true;
    }

    /**
     * Sets the removal flag read by canLeave and exitActivity, and always returns true.
     */
    static boolean markRemoved(ViewChannelPostActivity activity)
    {
        activity.isRemoved = true;
        return true;
    }

    /**
     * Fills the header from preview JSON in an intent extra; a blank extra does nothing. Entries
     * of postImages that are not objects are added as null, as optJSONObject returns null for
     * them. Counts are passed as "0", with no timestamp, flag, CTA or metadata. A JSONException is
     * logged and nothing is bound.
     */
    static void loadPreviewData(ViewChannelPostActivity activity)
    {
        String previewData = activity.getIntent()
                .getStringExtra("com.melralin.ui.activities.extra_channel_post_preview_data");
        if (StringUtils.isBlank(previewData)) {
            return;
        }

        try {
            JSONObject preview = new JSONObject(previewData);
            JSONArray imagesArray = preview.optJSONArray("postImages");
            ArrayList<JSONObject> images = new ArrayList<>();
            if (imagesArray != null) {
                for (int i = 0; i < imagesArray.length(); i++) {
                    images.add(imagesArray.optJSONObject(i));
                }
            }
            String content = preview.optString("postContent");
            // The image list passed here is never null, though it may be empty; bindPostData still
            // reads channelInfo, so channelInfo must be set before this call.
            activity.bindPostData(images, preview.optString("postTitle"), content, false, "0", "0", "0", null, false, 0L, null, null);
        } catch (JSONException e) {
            AppLog.logException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The layout must be set before any findViewById below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_post_comment_view);

        this.getWindow();

        final EmoticonPanelViewLayout emoticonPanelRootView = (EmoticonPanelViewLayout) findViewById(R.id.channel_post_comment_root_view);
        commentsListView = (ChannelPostCommentListView) this.findViewById(R.id.channel_post_comment_listview);

        inputPanel = (EmoticonInputPanel)this.findViewById(R.id.emoticon_input_panelinPost);
        // The root layout is given the panel so it can coordinate the panel with its own layout.
        emoticonPanelRootView.setEmoticonInputPanel(inputPanel);
        inputPanel.setOnActionClickedListener(panelActionListener);

        toolbar = (ChannelsMainToolbar) findViewById(R.id.channels_main_toolbar);
        // The toolbar starts with an empty title and takes the channel's data from bindChannel.
        this.setupToolbar(toolbar, "");
        this.toolbar.bindChannel(this, getChannelUri());

        // Find the editable element of the reply form so we can store UI state.
        this.messageInput = this.inputPanel.getMessageInput();

        // Prepare the post header row
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent because the list adds it as a header view below.
        View headerRow = inflater.inflate(R.layout.activity_channel_post_headerrow, null);

        postTitleView = (LinkifyTextView) headerRow.findViewById(R.id.post_title_overlay);

        postBodyView = (LinkifyTextView) headerRow.findViewById(R.id.post_body);

        // Tapping the post body goes through ReplyClickListener.
        postBodyView.setOnClickListener(new ReplyClickListener(this));
        postCtaButton = (Button) headerRow.findViewById(R.id.post_cta_button);
        postTimestampView = (TextView) headerRow.findViewById(R.id.post_timestamp);
        commentsCountView = (TextView) headerRow.findViewById(R.id.post_comments_count);
        postHypesCountView = (TextView) headerRow.findViewById(R.id.post_hypes_count);

        postImageView = (ObservingImageView) headerRow.findViewById(R.id.post_image);

        postCommentsButton = (ImageButton)headerRow.findViewById(R.id.post_comments_button);
        postHypesButton = (ImageButton)headerRow.findViewById(R.id.post_hypes_button);

        postReportedIcon = (ImageView) headerRow.findViewById(R.id.post_reported);
        postReportedCountView = (TextView) headerRow.findViewById(R.id.post_reported_count);

        postReadButton = (ImageButton)headerRow.findViewById(R.id.post_read_button);
        readCountView = (TextView) headerRow.findViewById(R.id.post_read_count);

        videoPostView = (VideoPostView) headerRow.findViewById(R.id.video_post_view);

        // The hype button goes through ToggleClickListener.
        postHypesButton.setOnClickListener(new ToggleClickListener(this));

        commentsListView.addHeaderView(headerRow);
        // The post shows as the list's header before the comments' adapter is set, and without it.
        commentsListView.setAdapter(null);

        this.commentsMessageBar = this.findViewById(R.id.channel_posts_comments_message_bar);
        this.commentsMessageBar.setVisibility(View.GONE);
        this.commentsProgressBar = (ProgressBar) this.findViewById(R.id.channel_posts_comments_progress_bar);
        this.commentsMessageImage = (ImageView) this.findViewById(R.id.channel_posts_comments_message_image);
        this.commentsMessageText = (TextView) this.findViewById(R.id.channel_posts_comments_message_text);
        this.commentsDisabledView = (TextView) this.findViewById(R.id.comments_disabled);

        parentCommentId = "";

        // Created here but not started; it depends on commentsPager, which only loadComments sets.
        commentsObserver = new CommentsStatusTask(this);

        commentSelection = new SelectionController<CommentSummary>(this, this, commentsListView, R.id.channels_main_toolbar);
        // Items get no click listener; comment actions go through commentSelection's action mode
        // instead.
        this.commentsListView.setOnItemClickListener(null);

        // postKey must be in the intent, as searchKey is built from it on the next line.
        postKey = this.getIntent().getStringExtra("PostKey");
        searchKey = getChannelUri() + " " + ChannelUtils.stripFirstWord(postKey);

        isPreview = this.getIntent().getBooleanExtra("com.melralin.ui.activities.extra_channel_post_preview", false);
        sharedTextId = this.getIntent().getStringExtra("com.melralin.ui.activities.shared_channel_post_text_id");
        // The post observer watches postKey and is started in onResume.
        postObserver = new PostFetchTask(this, postKey);
    }


    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);

        // lowerPanelMode holds whatever releaseObservers last captured, so an open keyboard or
        // emoticon panel can come back after the activity is recreated.
        bundle.putString("ParentCommentID", parentCommentId);
        bundle.putSerializable("LowerPanelMode", lowerPanelMode);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        // Both values are read back before onResume, where setReplyParent reopens the panel for
        // this reply target.
        parentCommentId = savedInstanceState.getString("ParentCommentID");
        lowerPanelMode = (LowerPanelMode) savedInstanceState.getSerializable("LowerPanelMode");
    }

    @Override
    protected void onDestroy()
    {
        // Listeners are detached and the field nulled, so the destroyed activity is no longer
        // referenced from the input.
        if (messageInput != null)
        {
            // Remove listeners
            messageInput.setOnFocusChangeListener(null);
            messageInput.removeTextChangedListener(null);
            messageInput.setOnKeyListener(null);
            messageInput = null;
        }

        if (inputPanel != null)
        {
            // Every panel listener is cleared before the panel is released and emptied of its
            // views.
            inputPanel.setStickerPickerListener(null);
            inputPanel.setOnCartClickedListener(null);
            inputPanel.setOnActionClickedListener(null);
            inputPanel.release();
            inputPanel.removeAllViews();
            inputPanel = null;
        }

        commentSelection.release();

        if (toolbar != null)
        {
            // Stops the toolbar's refresh task and clears its channel fields and avatar.
            ChannelsMainToolbar mainToolbar = toolbar;
            if (mainToolbar.refreshTask != null) {
                mainToolbar.refreshTask.dispose();
            }
            mainToolbar.headerClickListener = null;
            mainToolbar.channelUri = null;
            mainToolbar.channelName = null;
            mainToolbar.channelStatus = null;
            mainToolbar.avatar = null;
            mainToolbar.refreshTask.stop();
        }

        if (videoPostView != null) {
            videoPostView.release();
        }


        // super.onDestroy runs last, after all views and tasks here are released.
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();


        // With the startComment extra and no saved panel mode, the keyboard opens for a reply to
        // parentCommentId, which is "" after onCreate, so the comment is top-level.
        if (getIntent().getBooleanExtra("startComment", false) && lowerPanelMode == null)
        {
            replyToComment(parentCommentId);
        }
        else if (lowerPanelMode != null)
        {
            // Restore previous UI state
            setReplyParent(parentCommentId, lowerPanelMode);
        }

        // Data observers should be reconnected
        toolbar.startRefresh();

        // The comments status follows the comments pager, which loadComments sets.
        if (this.commentsObserver != null && this.commentsPager != null) {
            // On first resume this is skipped because the pager is null; loadComments starts the
            // observer itself.
            commentsObserver.start();
        }

        if (this.postObserver != null) {
            postObserver.start();
        }

        if (this.commentsAdapter != null) {
            // Redraws rows that may have changed while the activity was paused.
            this.commentsAdapter.notifyDataSetChanged();
        }

        Alaskaki.getNotificationManager().cancelChannelNotifications();
        Alaskaki.getNotificationManager().cancelPostNotifications();
        // Marks this post as active and clears its pending notifications; releaseObservers sets
        // the active post back to null.
        Alaskaki.getNotificationManager().setActivePost(postKey);

    }

    /**
     * Shared by onPause and exitActivity. It clears the paused and removed flags, stops the
     * toolbar and each observer that exists, clears the active post, and suspends the panel, the
     * selection and the video.
     */
    private void releaseObservers()
    {
        // Data observers
        isRemoved = false;
        isPaused = false;

        toolbar.stopRefresh();

        if(postObserver != null) {
            postObserver.stop();
        }

        if(channelObserver != null) {
            channelObserver.stop();
        }

        if(commentsObserver != null)
        {
            commentsObserver.stop();
        }

        if(menuObserver != null) {
            menuObserver.stop();
        }

        Alaskaki.getNotificationManager().setActivePost((String) null);

        // Suspend the UI.
        lowerPanelMode = this.inputPanel.getLowerPanelMode();
        this.inputPanel.closeLowerPanel();
        if (this.commentSelection != null)
        {
            // Ends any comment selection, so no action mode is left over a stopped activity.
            this.commentSelection.finishActionMode();
        }

        if (videoPostView != null) {
            if (videoPostView.videoView != null) {
                // The video is paused, not released; onDestroy releases it.
                videoPostView.videoView.pause();
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        releaseObservers();
    }


    final void hideProgress() {
        commentsProgressBar.setVisibility(View.GONE);
    }

    final void showProgressAndReset() {
        commentsProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Loads comments for searchKey: it sets the pager, starts the comments observer, creates the
     * channel observer once, and puts a new adapter on the list in place of the null one set in
     * onCreate. Any exception is logged, and the fields set before it stay as they are.
     */
    final void loadComments()
    {
        JSONObject postJson = new JSONObject();
        try {
            postJson.put("id", this.searchKey);

            // Setting the pager here is what keeps bindPostData from calling this again.
            commentsPager = Alaskaki.getAdsModel().getChannelPostComment(searchKey, true);
            commentsObserver.start();

            // The channel observer is created and started only once, even if this method runs
            // again.
            if(channelObserver == null)
            {
                channelObserver = new PostRefreshTask(this);
                channelObserver.start();
            }

            // The adapter takes the current channelInfo, postKey and preview flag, and this
            // activity as its callback.
            commentsAdapter = new ChannelPostCommentAdapter(this.commentsPager, channelInfo, postKey,isPreview, this);
            this.commentsListView.setAdapter(commentsAdapter);

        } catch (Exception e) {
            AppLog.log("error in searching: " + e,new Object[0]);
        }
    }

    /**
     * Opens the lower panel in the given mode through LowerPanelRunnable after 200 ms on the
     * calling thread's looper, and sets the reply target at once; a non-empty id also makes the
     * list scroll when its size changes.
     */
    private void setReplyParent(String commentId, LowerPanelMode mode)
    {
        new Handler().postDelayed(new LowerPanelRunnable(this, mode), 200);

        parentCommentId = commentId;
        if(!commentId.isEmpty()) {
            this.commentsListView.scrollOnSizeChange = true;
        }
    }

    /**
     * Opens the keyboard for a reply to commentId; an empty id gives a top-level comment.
     */
    public final void replyToComment(String commentId)
    {

        setReplyParent(commentId, LowerPanelMode.Keyboard);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Handle repost
        if( requestCode == 0
                && resultCode == 1) {

            // A repost returned before the post's channel loaded waits through
            // ConditionMonitor.watch; otherwise it is prepared at once with the known channel.
            if (this.channelInfo == null) {
                ConditionMonitor.watch(new PostLoadedCallback(this, data));
            } else {
                ChannelUtils.prepareRepost(data, this, channelInfo);
            }
        }

        // Handle subscribe to other chanel
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Request code 100 with RESULT_OK comes back from subscribing to another channel.
            ChannelUtils.handleSubscribedChannelIntent(this, data);
        }
    }


    /**
     * Fills the post header. The media area is rebuilt only when the image list or metadata
     * changed; title, body, CTA, counts, timestamp and badge are refreshed on every call. It ends
     * by loading comments once, for a subscriber or the owner, when comments are enabled.
     */
    final void bindPostData( List<JSONObject> images,
                             String title,
                             String body,
                             boolean addHypes,
                             String hypes,
                             String commentCount,
                             String readCount,
                             String timeStamp,
                             boolean isFlagged,
                             long numOfFlags,
                             JSONObject cta,
                             JSONObject metadata) {


        final String imagesKey;
        if (images == null) {
            imagesKey = "null";
        } else {
            // The key is each image's JSON joined in order, so the same images in the same order
            // give the same key; a null list gives the key "null".
            StringBuilder builder = new StringBuilder();
            for (JSONObject image : images) {
                builder.append(image.toString());
            }
            imagesKey = builder.toString();
        }
        // The rebuild runs on the first call, for a null list, when the images differ from the
        // last call, or when metadata first arrives. A second call with the same two images and
        // metadata already set skips it.
        if (lastCommentsKey == null
                || images == null
                || !lastCommentsKey.equals(imagesKey)
                || (postMetadata == null && metadata != null)) {
            lastCommentsKey = imagesKey;
            postMetadata = metadata;
            // Update the image if it has changed
            if (images != null && images.size() > 0) {
                // An empty or null list keeps the previous loader, so an image seen before can
                // still be displayed.
                this.postImageInfo = PostUtils.createImageLoader(images, getChannelUri(), postKey);
            }

            // Playable media goes to the video view and takes precedence over the still image.
            if (ChannelUtils.hasPlayableMedia(metadata)) {
                videoPostView.bind(images, getChannelUri(), postKey, metadata, sharedTextId, null, null, null);
                videoPostView.start();
            } else if (this.postImageInfo != null && !StringUtils.isBlank(this.postImageInfo.imageUri)) {
                final int metaImageWidth = postImageInfo.width;
                final int metaImageHeight = postImageInfo.height;
                final int displayWidth = getResources().getDisplayMetrics().widthPixels;
                // Height is scaled to fill the display width, e.g. an 800x600 image on a 1080 px
                // wide display gets 600/800*1080 = 810.
                final int displayHeight = (int) ((float) metaImageHeight / (float) metaImageWidth * displayWidth);
                final int maxDimension = ImageUtil.getMaxBitmapDimension(this);
                // A height over the bitmap limit is capped and the width scaled to match, e.g. a
                // 500x2000 image at 1080 wide needs 4320; with a 2048 limit it becomes 2048 high
                // and 2048*500/2000 = 512 wide.
                if (displayHeight > maxDimension) {
                    postImageView.getLayoutParams().height = maxDimension;
                    postImageView.getLayoutParams().width = maxDimension * metaImageWidth / metaImageHeight;
                } else {
                    postImageView.getLayoutParams().height = displayHeight;
                    postImageView.getLayoutParams().width = displayWidth;
                }
                postImageInfo.display(postImageView, null,
                        postImageView.getLayoutParams().width,
                        postImageView.getLayoutParams().height);

                postImageView.setVisibility(View.VISIBLE);
                postImageView.setLimitedLengthAnimation(false);
                postImageView.setOnClickListener(new PostListClickListener(this, images));
            } else {
                postImageView.setVisibility(View.GONE);
            }
        }

        if (StringUtils.isBlank(title)) {
            postTitleView.setVisibility(View.GONE);
        } else {
            postTitleView.setVisibility(View.VISIBLE);
            postTitleView.setText(title);
        }

        // The body is set as SPANNABLE, with the browser URL from the metadata appended by
        // appendBrowserUrl.
        postBodyView.setText(ChannelUtils.appendBrowserUrl(body, metadata), TextView.BufferType.SPANNABLE);

        // Setup CTA button
        if (ChannelUtils.hasTextAndUrl(cta)) {
            postCtaButton.setVisibility(View.VISIBLE);
            postCtaButton.setText(ChannelUtils.getText(cta));
            postCtaButton.setOnClickListener(new JsonLinkClickListener(this, cta));
        } else {
            postCtaButton.setVisibility(View.GONE);
        }

        // Uses the default locale, so counts are grouped as the user's locale expects.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();

        // Setup Hypes
        if(hypes.isEmpty()) {
            // An empty count shows as "0"; the comment and read counts below do the same.
            hypes = "0";
        }
        postHypesCountView.setText(StringUtils.formatNumber(hypes, numberFormat));
        postHypesButton.setImageResource
                (addHypes? R.drawable.ic_feeds_like_selected : R.drawable.ic_feeds_like);
        // Rebuilds the options menu, which runs onPrepareOptionsMenu and restarts menuObserver.
        invalidateOptionsMenu();

        // Setup the comments
        if(channelInfo.commentsEnabled) {
            if(commentCount.isEmpty()) {
                commentCount = "0";
            }
            this.commentsCountView.setText(StringUtils.formatNumber(commentCount, numberFormat));
        }

        // Setup the read count
        if(channelInfo.isOwner) {
            if(readCount.isEmpty()) {
                readCount = "0";
            }
            readCountView.setText(StringUtils.formatNumber(readCount, numberFormat));
        }

        // Setup the timestamp
        if (timeStamp != null) {
            postTimestampView.setVisibility(View.VISIBLE);
            // The timestamp is in milliseconds and must be numeric, as Long.valueOf throws
            // NumberFormatException otherwise; "1500" gives 1 second, while "999" gives 0 and
            // shows an empty text.
            Long dateTimeStamp = Long.valueOf(timeStamp)/1000;
            postTimestampView.setText(dateTimeStamp > 0 ? DateFormatHelper.formatDateTime(this, dateTimeStamp) : "");
        } else {
            postTimestampView.setVisibility(View.GONE);
        }

        // Update badge view
        ChannelUtils.updateBadgeView(channelInfo,
                numOfFlags,
                isFlagged,
                postReportedIcon,
                postReportedCountView);

        // Comments load at most once: loadComments sets commentsPager, which stops this check from
        // calling it again. They load only for a subscriber or the owner of a channel with
        // comments enabled.
        if((channelInfo.subscribed || channelInfo.isOwner) && this.commentsPager == null) {
            if(channelInfo.commentsEnabled) {
                loadComments();
            }
        }
    }

    /**
     * A removed post returns false; otherwise a preview returns true and any other post follows
     * the superclass. For example, a removed preview still returns false.
     */
    @Override
    protected final boolean canLeave() throws ObservableException
    {
        return !isRemoved && (isPreview || super.canLeave());
    }

    @Override
    protected final void exitActivity() throws ObservableException
    {
        // The superclass runs first; then the input panel is hidden so nothing can be typed.
        super.exitActivity();
        this.inputPanel.setVisibility(View.GONE);
        // Only a removed post gets the removed text in the overlay.
        if (isRemoved) {
            ((TextView) this.findViewById(R.id.view_channel_removed_overlay_text))
                    .setText(getString(R.string.post_removed));
        }
        // Stops the observers here as well, since exiting does not go through onPause.
        releaseObservers();
    }


    @Override
    public final String getChannelUri()
    {
        return super.getChannelUri();
    }


    /**
     * Returns null for every item; populateMenu sets the action mode title itself from the
     * comment's author.
     */
    @Override
    public final String titleOf(Object item) {
        return null;
    }

    /**
     * Close the panel when back button is pressed.
     */
    @Override
    public void onBackPressed()
    {
        // closeLowerPanel returns true when a panel was closed; the back press is then used up and
        // also drops the reply target and highlight.
        if (this.inputPanel.closeLowerPanel())
        {
            if (commentsAdapter != null) {
                commentsAdapter.clearHighlight();
            }
            parentCommentId = "";
            return;
        }

        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.channels_view_post_menu_items, menu);
        // call the super...
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        if (menu != null)
        {
            // A running observer from an earlier menu is stopped, so only one observer updates the
            // menu at a time.
            if (menuObserver != null && menuObserver.running) {
                menuObserver.stop();
            }
            menuObserver = new MenuUpdateTask(this, menu);
            menuObserver.start();
        }

        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retval = true;

        switch (item.getItemId())
        {
            case R.id.button_repost:
            case R.id.menu_repost:
                // The repost carries the image URI only when the post has images; otherwise null
                // is passed.
                List<JSONObject> images = postData.images;
                String imagesUri = null;
                if (images != null && images.size() > 0) {
                    ImageLoader imgData = PostUtils.createImageLoader(images, channelInfo.uri, postKey);
                    imagesUri = imgData.imageUri;
                }

                ChannelUtils.startChannelPicker(this, postData.title, postData.content, imagesUri, postKey);
                break;
            case R.id.menu_share:
                // The share item loads this channel by URI, together with the post key.
                ChannelUtils.loadChannelByUri((Activity) this, getChannelUri(), postKey);
                break;
            case R.id.menu_report_post:
                ChannelUtils.showReportPostDialog(this, getChannelUri(), postKey);
                break;
            case R.id.menu_remove_report_post:
                ChannelUtils.sendChannelEvent(getChannelUri(), postKey);
                break;
            case R.id.menu_join:
                ActivityLauncher.joinChannel(channelInfo, this, null, SubscribeReason.SocialInvitation);
                break;
            case R.id.menu_preview:
                ChannelUtils.requestChannelDefault(this,
                        getChannelUri(), Optional.of(SubscribeReason.SocialInvitation));
                break;
            default:
                AppLog.log("Unexpected other menu selected",new Object[0]);
                // Unknown items are logged and handed to the superclass, whose result is returned.
                retval = super.onOptionsItemSelected(item);
                break;
        }
        return retval;
    }


    @Override
    public final boolean handleItemClick(MenuItem menuItem, ArrayList selection)
    {
        // Comment actions apply only to a single selected comment; anything else is left
        // unhandled.
        if (selection.size() != 1) return false;

        CommentSummary commentModel = (CommentSummary)selection.get(0);

        switch(menuItem.getItemId())
        {
            case R.id.actionmode_menu_channel_copy_comment:
                ChannelUtils.copyPinToClipboard(this, this, commentModel.text);
                return true;

            case R.id.actionmode_menu_channel_reply_comment:
                // With replies disabled, no reply opens, but replyPosition is still updated.
                if(!channelInfo.repliesDisabled) {
                    replyToComment(commentModel.id);
                }
                replyPosition = commentSelection.checkedPosition;
                return true;

            case R.id.actionmode_menu_channel_delete_comment:
                ChannelUtils.showDeleteCommentDialog(getChannelUri(), postKey, commentModel.id, this);
                return true;

            case R.id.actionmode_menu_channel_report_comment:
                // An already reported comment sends sendCommentReport at once, matching the
                // remove-complaint label from populateMenu; otherwise the report dialog opens.
                if(commentModel.reported) {
                    ChannelUtils.sendCommentReport(getChannelUri(), commentModel.id, postKey);
                } else {
                    ChannelUtils.showReportCommentDialog(this, getChannelUri(), commentModel.id, postKey);
                }
                return true;

            case R.id.actionmode_menu_channel_block_subscriber:
                ChannelUtils.showBlockSubscriberDialog(this, commentModel, channelInfo, postKey);
                return true;
        }

        // Ids not handled above return false.
        return(false);

    }


    @Override
    public final void deselect(Object item)
    {
        // We don't care if the item changes
    }

    /**
     * Builds the action menu for selected comments. It clears the menu, re-reads channel info, and
     * leaves it empty when the user is not subscribed or in preview. For one selected comment it
     * adds reply and copy from the base menu, then delete and block for the owner, or report or
     * remove-report for others.
     */
    @Override
    public final void populateMenu(ActionMode mode, Menu menu, ArrayList items)
    {

        int count = items.size();
        if (count > 0)
        {
            menu.clear();
            ChannelInfo channelInfo = Alaskaki.getAdsModel().getChannelInfo(getChannelUri());

            if(!channelInfo.subscribed || isPreview) {
                return;
            }

            // selectItem is called with 1 before the menu is built.
            this.commentSelection.selectItem(1);

            if (count == 1)
            {
                CommentSummary commentModel = (CommentSummary) items.get(0);
                if (commentModel != null)
                {
                    MenuInflater menuInflater = mode.getMenuInflater();
                    menuInflater.inflate(R.menu.actionmode_channel_viewpost, menu);
                    commentSelection.setActionModeTitle(commentModel.authorName);

                    // An id that splits into more than two space-separated parts, e.g. "a b c",
                    // hides the reply item; an id with fewer parts gets its row highlighted
                    // through the adapter.
                    String[] splitedId = commentModel.id.split(" ");
                    if (splitedId.length > 2) {
                        menu.findItem(R.id.actionmode_menu_channel_reply_comment).setVisible(false);
                    } else if (commentsAdapter != null) {
                        commentsAdapter.hideReplyImage();
                        // invoke refresh
                        View row = commentsAdapter.getView(commentSelection.checkedPosition, null, commentsListView);
                        if (row != null) {
                            commentsAdapter.highlightRow(row, commentSelection.checkedPosition);
                        }
                    }

                    if(channelInfo.isOwner) {
                        menu.add(0, R.id.actionmode_menu_channel_delete_comment, 0, getString(R.string.delete_comment)).setIcon(R.drawable.ic_delete);

                        // The block item is skipped for the channel owner's own comments and for
                        // authors already blocked.
                        if (!commentModel.fromChannelOwner && !commentModel.authorBlocked) {
                            String blockSubscriber =
                                    String.format(getString(R.string.channel_block_subscriber),
                                            commentModel.authorName);

                            menu.add(0,
                                    R.id.actionmode_menu_channel_block_subscriber,
                                    0,
                                    blockSubscriber).setIcon(R.drawable.ic_meeting_decline);
                        }

                    } else {
                        // Both labels use the same item id, so handleItemClick tells report and
                        // remove-report apart by commentModel.reported.
                        if (commentModel.reported) {
                            // apply report / remove report
                            menu.add(0, R.id.actionmode_menu_channel_report_comment, 0,
                                    getString(R.string.channel_post_secondary_slidemenu_remove_complaint))
                                    .setIcon(R.drawable.ic_header_channel_report);
                        } else {
                            menu.add(0, R.id.actionmode_menu_channel_report_comment, 0, getString(R.string.channel_post_comment_report))
                                    .setIcon(R.drawable.ic_header_channel_report);
                        }
                    }
                }
            }
        }
    }

}
