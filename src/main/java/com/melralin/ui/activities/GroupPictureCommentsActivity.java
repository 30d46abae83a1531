/*
 * Shows a group's pictures one at a time in a swipeable pager. Below the picture it shows the
 * caption, date, like icon and comment list, and it lets the user send a comment, open a menu on a
 * comment or delete the picture. The picture URI from the intent goes into pictureUriHolder, which
 * the lifecycle methods and the send helpers read to know which picture is current. onCreate
 * builds the helper objects, each given this activity: a picture index source that feeds the
 * pager, a comments loader whose cache backs the list adapter, a delete-permission Computed and a
 * refresh monitor. The monitor runs only between onResume and onPause, and the static methods take
 * the activity as an argument and act on its fields and views.
 */
package com.melralin.ui.activities;

import com.melralin.util.CommonUtils;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.Computed;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.GroupActivity;
import com.melralin.bali.ui.main.groups.GroupsPictureToolbar;
import com.melralin.group.GroupClearSplatPictureCommentsRequest;
import com.melralin.group.GroupClearSplatPictureRequest;
import com.melralin.group.GroupPicture;
import com.melralin.group.GroupPictureComment;
import com.melralin.group.GroupPictureCommentAdd;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.ui.EmoticonInputPanel;
import com.melralin.util.GroupHelper;
import com.melralin.util.ObservableValue;
import com.melralin.util.image.ImageFetcher;
import com.google.common.collect.BiMap;

/**
 * The pictures of a group, one at a time, with their caption, likes and comments. It is opened
 * with "groupUri" and the picture to show first in "pictureUri"; "showComments" opens the comments
 * with it.
 */
public class GroupPictureCommentsActivity extends GroupActivity {
    /**
     * Starts empty and is set in onCreate once the intent's URI has been checked.
     */
    final ObservableValue<String> pictureUriHolder = new ObservableValue<String>("");
    PictureIndexLoader pictureSource;
    CommentsLoader commentsStore;
    Computed<Boolean> deleteVisibility;
    GroupPicture groupPicture;
    /**
     * Starts true and is cleared by onPictureChanged.
     */
    boolean refreshPending = true;
    boolean captionSingleLine = true;
    String commentText;

    GroupsPictureToolbar toolbar;
    ViewPager pager;
    PictureFragmentPagerAdapter pagerAdapter;
    TextView captionText;
    TextView dateAddedText;
    ImageView likeIcon;
    TextView commentCountText;
    ListView commentList;
    CommentsAdapter commentAdapter;
    EmoticonInputPanel inputPanel;
    EditText commentInput;
    ImageFetcher imageLoader;
    private ObservableMonitor refreshMonitor;

    public GroupPictureCommentsActivity() {
        super(GroupPictureActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pictureUri = getIntent().getStringExtra("pictureUri");
        // A missing or empty picture URI finishes the activity before any view or helper is
        // created, so every field below stays null in that case, and later callbacks check for it.
        if (CommonUtils.finishIfFailed(this, !TextUtils.isEmpty(pictureUri), "No picture URI specified in Intent")) {
            return;
        }
        pictureUriHolder.set(pictureUri);
        setContentView(R.layout.activity_group_picture_comments);
        toolbar = (GroupsPictureToolbar) findViewById(R.id.main_toolbar);
        setupToolbar(toolbar, "");
        imageLoader = GroupHelper.getAvatarDisplayOptions(this);

        // Each helper gets this activity rather than copied values, so it works on the same
        // fields. pictureSource must exist before the pager adapter is built, because the adapter
        // takes its value.
        pictureSource = new PictureIndexLoader(this);
        commentsStore = new CommentsLoader(this);
        deleteVisibility = new CommentPermissionLoader(this);
        refreshMonitor = new CommentsRefreshTask(this);

        pager = (ViewPager) findViewById(R.id.group_picture_pager);
        // pictureSource.get() is evaluated once here and handed to the adapter as a raw BiMap.
        pagerAdapter = new PictureFragmentPagerAdapter(this, getSupportFragmentManager(), (BiMap) pictureSource.get());
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new CommentPagerListener(this));

        captionText = (TextView) findViewById(R.id.group_picture_caption);
        dateAddedText = (TextView) findViewById(R.id.group_picture_date_added);
        likeIcon = (ImageView) findViewById(R.id.group_picture_like_icon);
        commentCountText = (TextView) findViewById(R.id.group_picture_comment_count);
        commentCountText.setOnClickListener(new ToggleVisibilityListener(this));
        commentList = (ListView) findViewById(R.id.group_picture_comment_list);
        // The list adapter is given the loader's cache field, so the list and the loader share one
        // object.
        commentAdapter = new CommentsAdapter(this, commentsStore.cache);
        commentList.setAdapter(commentAdapter);
        // A long press on a comment row leads to onCreateContextMenu, whose menuInfo carries the
        // row position.
        registerForContextMenu(commentList);

        inputPanel = (EmoticonInputPanel) findViewById(R.id.emoticon_input_panel);
        inputPanel.setOnActionClickedListener(new CommentsStubCallbacks(this));
        commentInput = inputPanel.getMessageInput();
        commentInput.setOnKeyListener(new EnterKeyListener(this));

        ((GroupService) Alaskaki.getAppModels().groups).send(new GroupClearSplatPictureRequest(pictureUri));
        ((GroupService) Alaskaki.getAppModels().groups).send(new GroupClearSplatPictureCommentsRequest(pictureUri));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Notifications for the shown picture are suppressed while the screen is visible.
        Alaskaki.getNotificationManager().setIgnoreKey(GroupHelper.getGroupIgnoreNotificationKey(pictureUriHolder.get(), "groupPictureUri"));
        // refreshMonitor is null when onCreate returned early, and this check keeps resume from
        // failing then.
        if (refreshMonitor != null) {
            refreshMonitor.start();
        }
    }

    @Override
    public void onPause() {
        if (refreshMonitor != null) {
            refreshMonitor.stop();
        }
        // A null key ends the suppression that onResume set for this picture.
        Alaskaki.getNotificationManager().setIgnoreKey((String) null);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // imageLoader is null if onCreate returned early, and clearing it after the detach drops
        // this activity's last use of it.
        if (imageLoader != null) {
            imageLoader.detachActivity(this);
            imageLoader = null;
        }
        // inputPanel too is null when onCreate stopped early.
        if (inputPanel != null) {
            inputPanel.release();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The delete item is always inflated, and onPrepareOptionsMenu decides whether it shows.
        getMenuInflater().inflate(R.menu.delete_menu, menu);
        return true;
    }

    /**
     * Admins may delete any picture, others only their own.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The item stays hidden while deleteVisibility is null. get() is unboxed, so the Computed
        // must yield a non-null Boolean.
        menu.findItem(R.id.contextual_delete).setVisible(deleteVisibility != null && deleteVisibility.get());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.contextual_delete) {
            // The press only starts GroupPictureDeleteCheckTask, and returning true marks the item
            // as handled. The request itself goes out through deletePicture.
            new GroupPictureDeleteCheckTask(this).start();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The comment's text heads the menu once its author is known.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The adapter position from the long-press info picks the comment, whose userUri is then
        // resolved to a contact for the menu builder.
        int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
        GroupPictureComment comment = (GroupPictureComment) commentAdapter.getItem(position);
        new CommentContextMenuBuilder(this, Alaskaki.getPresenceModel().getContact(comment.userUri), Alaskaki.getAdsModel(), position, menu).start();
    }

    /**
     * Removes the shown picture, from this device only or for the whole group, and closes.
     */
    final void deletePicture(boolean localPicture) {
        ((GroupService) Alaskaki.getAppModels().groups).send(GroupsSupport.groupPictureRequest(localPicture, pictureUriHolder.get()));
        // The screen closes right after the request is sent, without waiting for any result.
        finish();
    }

    /**
     * After the first refresh the pager follows the shown picture, and the delete check reruns.
     */
    static void onPictureChanged(GroupPictureCommentsActivity activity) {
        activity.refreshPending = false;
        // Invalidating makes Android call onPrepareOptionsMenu again, so the delete item's
        // visibility is read anew from deleteVisibility.
        activity.invalidateOptionsMenu();
    }

    /**
     * Hides or shows the caption and comments over the picture.
     */
    static void toggleChrome(GroupPictureCommentsActivity activity) {
        View details = activity.findViewById(R.id.group_picture_details);
        // Only VISIBLE counts as shown, so a view that is INVISIBLE also becomes VISIBLE. GONE
        // frees the details' layout space for the picture.
        details.setVisibility(details.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    static String formatDateAdded(GroupPictureCommentsActivity activity, GroupPicture picture) {
        // timestamp holds seconds and DateUtils expects milliseconds. Multiplying by the long
        // 1000L makes the product long, so 1,700,000,000 s becomes 1,700,000,000,000 ms without
        // int overflow.
        return DateUtils.formatDateTime(activity, picture.timestamp * 1000L, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
    }

    /**
     * Notes a picture view for the usage log (no analytics service here).
     */
    static void trackPictureView(GroupPicture picture) {
        // Only a debug-level log line with the picture URI is written.
        BbmLog.logDebug("group picture viewed: " + picture.uri);
    }

    /**
     * The enter key sends the comment when it is not set to start a new line.
     */
    static boolean access$4500(GroupPictureCommentsActivity activity) {
        // The activity argument is not read, and the answer comes only from the global
        // enter-as-newline setting.
        return !Alaskaki.getSettings().keyboardEnterAsNewLine();
    }

    /**
     * Sends the typed comment on the shown picture.
     */
    static void access$3100(GroupPictureCommentsActivity activity) {
        // The text is trimmed first, so input of only spaces or newlines sends nothing and leaves
        // the field as typed.
        String text = activity.commentInput.getText().toString().trim();
        if (text.length() > 0) {
            ((GroupService) Alaskaki.getAppModels().groups).send(new GroupPictureCommentAdd(text, activity.pictureUriHolder.get()));
            // The field is cleared only after the send call returns.
            activity.commentInput.setText("");
            // The list is made visible so the comments show after sending, even if they were
            // toggled away.
            activity.commentList.setVisibility(View.VISIBLE);
        }
    }
}
