/*
 * Shows a group's conversation topics and lets the user open one, return one to a caller, or
 * delete one. onCreate wraps a GroupChatListAdapter over the presence model's topic list for
 * groupUri in an AnimatedRecyclingAdapter. It then gives the list to a ContextualMenuHandler along
 * with this activity, which implements SelectionHandler. The callbacks populateMenu,
 * handleItemClick and deselect act on the current selection. The "extra_for_result" flag decides
 * whether a chosen conversation opens GroupConversationActivity or is handed back through
 * setResult. Binding, the header refresher and the action mode follow the resume, pause and
 * destroy lifecycle.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.bali.ui.main.base.GroupActivity;
import com.melralin.bali.ui.main.groups.GroupsMainToolbar;
import com.melralin.group.Conversation;
import com.melralin.group.GroupConversationDeleteRequest;
import com.melralin.group.GroupRepository;
import com.melralin.group.GroupService;
import com.melralin.ui.AnimatedRecyclingAdapter;
import com.melralin.ui.ContextualMenuHandler;
import com.melralin.ui.StableIdListAdapter;
import com.melralin.ui.SelectionHandler;
import com.melralin.util.GroupHelper;

import java.util.ArrayList;

public class GroupChatListActivity extends GroupActivity implements SelectionHandler<Conversation> {

    @Override
    public final String titleOf(Conversation item) {
        return null;
    }

    @Override
    public final void deselect(Conversation item) {
        // pickingForResult comes from the "extra_for_result" extra read in onCreate; both branches
        // put the same two extras.
        if (!pickingForResult) {
            final Intent intent = new Intent(this, GroupConversationActivity.class);
            intent.putExtra("groupConversationUri", item.uri);
            intent.putExtra("groupUri", groupUri);
            startActivity(intent);
        } else {
            // The launching intent is reused, so any extras the caller put in it come back in the
            // result together with the conversation and group uri.
            final Intent intent = getIntent();
            intent.putExtra("groupConversationUri", item.uri);
            intent.putExtra("groupUri", groupUri);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    @Override
    public final boolean handleItemClick(MenuItem clickedItem, ArrayList<Conversation> selectedItems) {
        AppLog.logGesture("ActionMode delete chat item Clicked", GroupChatListActivity.class);

        boolean processFinished = false;

        // Only the first selected conversation is deleted; an empty selection sends nothing and
        // returns false.
        if (selectedItems.size() > 0) {
            final Conversation conv = selectedItems.get(0);

            ((GroupService) chatService).send(new GroupConversationDeleteRequest(conv.uri));
            chatList.notifyDataSetChanged();
            // After the delete request is sent, an empty string is stored under the conversation
            // uri through the same shared service.
            chatService.putSetting(conv.uri, "");
            processFinished = true;
        }


        return processFinished;
    }

    @Override
    public final void populateMenu(ActionMode mode, Menu menu, ArrayList<Conversation> selectedItems) {
        // With an empty selection the menu is left exactly as it was.
        if (selectedItems.size() > 0) {
            menu.clear();
            final MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.actionmode_group_chat_list, menu);
            final Conversation conv = selectedItems.get(0);
            // The action mode title is replaced only when the conversation exists and has a
            // non-empty name.
            if (null != conv && !conv.name.isEmpty()) {
                actionModeHelper.setTitle(conv.name);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.group_chatlist_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.group_chatlist_menu_start_chat:
                GroupHelper.startNewGroupChatDialog(this, groupUri);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        baseContext = this.getBaseContext();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chats);
        // Set during onCreate, before the list can deliver any selection to deselect.
        pickingForResult = getIntent().getBooleanExtra("extra_for_result", false);
        mainToolbar = (GroupsMainToolbar)findViewById(R.id.main_toolbar);

        setupToolbar(mainToolbar,"");
        mainToolbar.setup(groupUri);

        final ListView chatList_ui = (ListView) findViewById(R.id.groupChatslist);
        // Rows come from the presence model's topic list for this group; the same model is held in
        // the static chatService field.
        chatList = new GroupChatListAdapter(this, Alaskaki.getPresenceModel().getGroupTopicsList(groupUri));
        chatListAdapter = new AnimatedRecyclingAdapter(this, chatList);
        chatListAdapter.maxInFlight = 3;
        chatList_ui.setAdapter(this.chatListAdapter);

        // Receives this activity, which implements SelectionHandler<Conversation>, together with
        // the list view and the main toolbar id.
        actionModeHelper = new ContextualMenuHandler<Conversation>(this, this, chatList_ui, R.id.main_toolbar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header refresher runs only while the activity is in the foreground, and onPause
        // stops it.
        mainToolbar.headerRefresher.start();
        chatListAdapter.resume(); // resumes binding
    }

    @Override
    protected void onPause() {
        mainToolbar.headerRefresher.stop();

        super.onPause();
        chatListAdapter.pause(); // pauses binding
        actionModeHelper.dismiss();
    }


    @Override
    public void onDestroy() {
        // The adapter and the toolbar are released and their fields set to null, so the activity
        // no longer references them.
        if (null != this.chatListAdapter) {
            this.chatListAdapter.destroy();
            this.chatListAdapter = null;
        }

        if (null != mainToolbar) {
            mainToolbar.release();
            mainToolbar = null;
        }

        actionModeHelper.release();

        super.onDestroy();
    }

    StableIdListAdapter<Conversation, String> chatList;
    private GroupsMainToolbar mainToolbar;
    AnimatedRecyclingAdapter chatListAdapter;
    Context baseContext;
    /**
     * Because it is static final, every instance shares the presence model obtained when the class
     * is first initialized; it is cast to GroupService whenever a request must be sent.
     */
    final static GroupRepository chatService = Alaskaki.getPresenceModel();
    ContextualMenuHandler<Conversation> actionModeHelper;
    private boolean pickingForResult;
}
