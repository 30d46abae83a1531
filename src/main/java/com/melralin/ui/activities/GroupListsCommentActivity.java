/*
 * Shows the comment thread of one group list and lets the user post a new comment. onCreate reads
 * the "listUri" extra and builds the screen only when that value is present. The screen is a
 * toolbar titled with the list name, an emoticon input panel, and a list view that falls back to a
 * clickable empty view. sendComment reads the messageInput, service and listUri fields that
 * onCreate fills, so it only works after a successful onCreate. While the activity is resumed,
 * notifications for this list's comments are ignored. onDestroy detaches listeners and releases
 * the input panel and image fetcher.
 */
package com.melralin.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.bali.ui.main.base.GroupActivity;
import com.melralin.group.GroupRepository;
import com.melralin.group.GroupService;
import com.melralin.group.GroupListDiscuss;
import com.melralin.ui.EmoticonInputPanel;
import com.melralin.ui.EmoticonPanelViewLayout;
import com.melralin.ui.PanelActionListener;
import com.melralin.ui.SendEditText;
import com.melralin.util.CommonUtils;
import com.melralin.util.GroupHelper;
import com.melralin.util.image.ImageFetcher;

public class GroupListsCommentActivity extends GroupActivity {
	/**
	 * Built with this activity at construction time and handed to the input panel in onCreate as
	 * its action listener.
	 */
	private final PanelActionListener actionListener = new GroupListsCommentCallbacks(this);
    ImageFetcher imageManager;

    SendEditText messageInput;
    EmoticonInputPanel inputPanel;

    protected GroupRepository service;

    private GroupListsCommentAdapter commentAdapter;
    private TextView emptyView;
    ListView commentsList;

    String listUri;

    // Sends the typed comment to the list and clears the input
    static void sendComment(GroupListsCommentActivity activity) {
        // An empty field sends nothing. length() counts characters, so text made only of spaces is
        // still sent.
        if (activity.messageInput.length() > 0) {
            GroupRepository service = activity.service;
            String listUri = activity.listUri;
            String text = activity.messageInput.getText().toString();
            ((GroupService) service).send(new GroupListDiscuss(listUri, text));
            // The field is cleared only after send returns, so a throwing send leaves the text in
            // place.
            activity.messageInput.setText("");
        }
    }

    public GroupListsCommentActivity() {
        super(GroupListsActivity.class);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned before the URI check because both the toolbar title and sendComment use it.
        service = Alaskaki.getPresenceModel();

        listUri = getIntent().getStringExtra("listUri");
        // Layout and listener setup run only when finishIfFailed returns false. The condition it
        // receives is false for a null or empty URI, and in that case the view fields stay null.
        if (!CommonUtils.finishIfFailed(this, listUri != null && !listUri.isEmpty(),
                "No list URI specified in Intent")) {

            setContentView(R.layout.activity_group_lists_comment);

            final EmoticonPanelViewLayout panelLayout = (EmoticonPanelViewLayout) findViewById(R.id.viewRoot);
            imageManager = GroupHelper.getAvatarDisplayOptions(this);

            Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
            // The title is the name of the list found by listUri inside the group given by the
            // inherited groupUri.
            setupToolbar(toolbar, service.getGroupList(listUri, groupUri).name);

            emptyView = (TextView) findViewById(R.id.list_no_comment_text);
            inputPanel = (EmoticonInputPanel) findViewById(R.id.emoticon_input_panel);
            inputPanel.setOnActionClickedListener(actionListener);
            panelLayout.setEmoticonInputPanel(inputPanel);
            messageInput = inputPanel.getMessageInput();

            emptyView.setOnClickListener(new NoCommentViewClickListener(this));

            ListView commentListView = (ListView) findViewById(R.id.list_comment_list);
            commentsList = commentListView;
            // ALWAYS_SCROLL makes the list jump to the bottom whenever the adapter's data grows,
            // so new comments come into view.
            commentListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            commentAdapter = new GroupListsCommentAdapter(this);
            commentListView.setAdapter(commentAdapter);
            commentListView.setEmptyView(emptyView);
            // Opens at the newest comment: with 5 comments the selection is position 4.
            commentListView.setSelection(commentAdapter.getCount() - 1);
            commentListView.setOnItemClickListener(new CommentsItemClickListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null checks cover an onCreate that stopped after a failed URI check, which leaves
        // these fields unset.
        if (messageInput != null) {
            messageInput.setOnFocusChangeListener(null);
            messageInput.removeTextChangedListener(null);
            messageInput.setOnKeyListener(null);
            messageInput = null;
        }

        if (inputPanel != null) {
            inputPanel.setStickerPickerListener(null);
            inputPanel.setOnCartClickedListener(null);
            inputPanel.release();
            inputPanel.removeAllViews();
            inputPanel = null;
        }

        if (imageManager != null) {
            // The cache is closed before the fetcher is detached from the activity and dropped.
            imageManager.closeImageCache();
            imageManager.detachActivity(this);
            imageManager = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the key lets this list's comment notifications show again once the screen is no
        // longer in front.
        Alaskaki.getNotificationManager().setIgnoreKey(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Alaskaki.getNotificationManager().setIgnoreKey(GroupHelper.getGroupIgnoreNotificationKey(listUri, "groupListComments"));
    }

}
