/*
 * Lists a channel's chats in a single-column sticky-header grid and lets the user delete them
 * through a contextual action mode. ChannelChatSectionLoader supplies items to
 * ChannelChatListAdapter, which is given a main-thread executor. ContextualMenuHandler drives
 * selection and calls back into this activity, as the SelectionHandler, for menu setup, menu
 * clicks and taps. onResume starts the toolbar refresh, the adapter and the empty-state monitor,
 * and onPause stops the same three. Deletion runs EndChatTask, and deleteConversation sends the
 * removal request for a single conversation to the store.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.channels.ChannelBaseActivity;
import com.melralin.bali.ui.channels.ChannelsMainToolbar;
import com.melralin.model.UserDataModel;
import com.melralin.model.MessageFactory;
import com.melralin.d.lists.ListSource;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.ContextualMenuHandler;
import com.melralin.ui.ListAndValue;
import com.melralin.ui.SelectionHandler;
import com.melralin.ui.StickyGridAdapter;
import com.melralin.util.MainThreadExecutor;
import com.melralin.util.chat.EndChatTask;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.google.common.collect.Lists;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity displays chats for this channel
 *
 */
public class ChannelChatListActivity extends ChannelBaseActivity implements SelectionHandler {

    // Main grid view
    StickyGridHeadersGridView chatsGrid;
    /**
     * Holds the Start Chat button that onCreate wires to StartChatClickListener.
     */
    View emptyLayout;

    // The data adapter
    private StickyGridAdapter<ConversationItem, String, Integer> adapter;
    private ListSource<ListAndValue<ConversationItem, Integer>> dataSource;
    private ContextualMenuHandler<ConversationItem> actionModeHelper;

    private ChannelsMainToolbar toolbar;

    /**
     * deleteConversation casts this to UserDataModel, so getAdsModel must return that type.
     */
    final UserDataModel store = Alaskaki.getAdsModel();

    /**
     * The status icons are resolved once in onCreate.
     */
    Drawable unreadIcon;
    Drawable readIcon;
    Drawable draftIcon;
    Drawable sentIcon;
    Drawable deliveredIcon;
    Drawable failIcon;
    Drawable clockIcon;
    Drawable readReceiptIcon;
    Drawable availableIcon;
    Drawable sendingIcon;

    /**
     * Started in onResume and stopped in onPause.
     */
    private final ObservableMonitor lifecycleListener = new ChatsEmptyStateTask(this);

    public ChannelChatListActivity() {
        super();

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_channel_chat_list);

        getWindow();

        toolbar = (ChannelsMainToolbar) findViewById(R.id.channels_main_toolbar);
        setupToolbar(toolbar, "");

        // Binds the toolbar to the channel URI that ChannelBaseActivity provides.
        toolbar.bindChannel(this, getChannelUri());

        unreadIcon = getResources().getDrawable(R.drawable.ic_item_message_unread);
        readIcon = getResources().getDrawable(R.drawable.ic_item_message_read);
        draftIcon = getResources().getDrawable(R.drawable.ic_item_message_draft);
        sentIcon = getResources().getDrawable(R.drawable.ic_item_message_sent);
        deliveredIcon = getResources().getDrawable(R.drawable.ic_item_message_delivered);
        failIcon = getResources().getDrawable(R.drawable.ic_item_message_fail);
        clockIcon = getResources().getDrawable(R.drawable.ic_item_message_clock);
        readReceiptIcon = getResources().getDrawable(R.drawable.ic_item_message_r);
        availableIcon = getResources().getDrawable(R.drawable.ic_item_message_available);
        sendingIcon = getResources().getDrawable(R.drawable.ic_item_message_sending);


        chatsGrid = (StickyGridHeadersGridView) findViewById(R.id.channel_chats_list);

        emptyLayout = findViewById(R.id.chats_empty_layout);

        // The most important part...the adapter.
        dataSource = new ChannelChatSectionLoader(this);
        adapter = new ChannelChatListAdapter(this, this, dataSource, MainThreadExecutor.create());

        // Stick it in
        chatsGrid.setNumColumns(1);
        // With one column and zero spacing, the grid lays out like a plain list.
        chatsGrid.setHorizontalSpacing(0);
        chatsGrid.setVerticalSpacing(0);

        chatsGrid.setAdapter(adapter);


        // Created after the adapter is set on the grid; onPause finishes its action mode and
        // onDestroy releases it.
        actionModeHelper = new ContextualMenuHandler<ConversationItem>(this, this, chatsGrid, R.id.channels_main_toolbar);


        // Start Chat button
        emptyLayout.findViewById(R.id.enable_channel_chat_button).setOnClickListener(new StartChatClickListener(this));
    }


    /**
     * Returns null for every item.
     */
    @Override
    public final String titleOf(Object item) {
        return null;
    }

    /**
     * Opens the tapped conversation: null and group items are ignored, and any other item starts
     * ConversationActivity with its conversation URI and a fade-and-scale transition.
     */
    @Override
    public final void deselect(Object ci) {
        ConversationItem conv = (ConversationItem) ci;

        if(conv!=null && !conv.isGroup) {
            Intent intent = new Intent(this, ConversationActivity.class);
            intent.putExtra("conversation_uri", conv.conversation.conversationUri);
            startActivity(intent);
            BbmLog.logUserAction("open", "Conversation");
            overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_out);
        }

    }

    @Override
    public void onResume() {
        toolbar.startRefresh();
        adapter.onStart();
        lifecycleListener.start();
        super.onResume();
    }


    @Override
    public void onPause() {
        // Ends any open action mode so that the selection does not outlive the pause.
        if (actionModeHelper != null)
            actionModeHelper.finishActionMode();

        toolbar.stopRefresh();
        adapter.onStop();
        lifecycleListener.stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and relies on onCreate having created the handler.
        actionModeHelper.release();
    }


    
    
    @Override
	public final boolean handleItemClick(MenuItem item, ArrayList selected) {
		boolean handled = false;
		// An empty selection is not handled, so the caller gets false.
		if (selected.isEmpty() || selected.size() <= 0)
			return handled;

		switch (item.getItemId()) {
	        case R.id.contextual_delete:
	        	if (selected != null && !selected.isEmpty()) {
	        		// Delete starts an EndChatTask with six false flags; its update listener
	        		// receives the selected items.
	        		new EndChatTask(this,
	        				false, false, false, false, false, false, new ChannelChatUpdateListener(this, selected))
	        		        .start();
	        	}
	            // Delete reports true; any other menu id falls through and returns false.
	            handled = true;
	            break;
		    }
		
		return handled;
		
	}

    @Override
    public final void populateMenu(ActionMode mode, Menu menu, final ArrayList selected) {
        // Nothing is inflated for an empty selection.
        final int sizeFinal = selected.size();
        if (selected.isEmpty() || sizeFinal <= 0)
            return;
        Integer[] menuResources = {R.menu.delete_menu};
        actionModeHelper.selectItem(2);
        // Several items get the delete menu and a locale-formatted count as the title; for
        // example, 3 selected shows "3", and 1234 shows "1,234" in a US locale.
        if (sizeFinal != 1) {
            ContextualMenuHandler.inflateMenus(menuResources, mode, menu);
            actionModeHelper.setActionModeTitle(NumberFormat.getNumberInstance().format(sizeFinal));
        } else {
            // A single selection gets the menu only when it is not a group and has exactly one
            // participant, titled with that participant's display name; otherwise the menu stays
            // empty.
            ConversationItem item = (ConversationItem) selected.get(0);
            if(!item.isGroup) {
	            List<String> pins = item.conversation.participants;
	            if (pins.size() == 1) {
	                String pin = pins.get(0);
	                String title = MessageTextHelper.getDisplayName(Alaskaki.getAdsModel().getUser(pin));
	                actionModeHelper.setActionModeTitle(title);
	                ContextualMenuHandler.inflateMenus(menuResources, mode, menu);
	            }
            }
        }
    }

    /**
     * Builds a one-element list holding {"conversationUri": uri}, wraps it in a "conversation"
     * list-remove request and registers that request with the store; a JSONException is only
     * logged.
     */
    static void deleteConversation(ChannelChatListActivity activity, ConversationItem item) {
        try {
            ArrayList list = Lists.newArrayList(new JSONObject[]{new JSONObject().put("conversationUri", item.conversation.conversationUri)});
            activity.store.register(MessageFactory.requestListRemove(list, "conversation"));
        } catch (JSONException e) {
            BbmLog.logError(e);
        }
    }


}
