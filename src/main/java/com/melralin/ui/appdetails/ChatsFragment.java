/*
 * Drives the chat list tab: a list over a lazily created message feed, an expandable list of
 * system messages, invite and private-chat rows, and a contextual action mode for selected items.
 * onCreateView wires the views, adapters, image loader and two mutually blocking selection
 * handlers. onFragmentShown (also reached from onResume when the tab is visible) resumes the list
 * and starts the observable monitors, and onFragmentHidden (also run from onPause) stops them;
 * onDestroy and onDetach release what onCreateView built. A selection first goes through
 * populateMenu, which picks the menu and title. handleItemClick then opens a profile or group, or
 * goes through showChatOptions and an EndChatTask whose callback is given the selected items. A
 * system message opens in a dialog whose id survives instance-state saving, so onResume can reopen
 * it.
 */
package com.melralin.ui.appdetails;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.ContentHub;
import com.melralin.R;
import com.melralin.ads.Ad;
import com.melralin.ads.AdUtils;
import com.melralin.ads.ChatListAd;
import com.melralin.bali.ui.banner.ScrollBoundsTracker;
import com.melralin.bali.ui.main.base.ToolbarFragment;
import com.melralin.async.Computed;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableMonitor;
import com.melralin.async.ObservableValue;
import com.melralin.call.CallManager;
import com.melralin.group.GroupClearSplatRequest;
import com.melralin.group.GroupConversation;
import com.melralin.group.GroupRequests;
import com.melralin.group.GroupService;
import com.melralin.model.ClearMessageHistoryRequest;
import com.melralin.model.ConversationStopAction;
import com.melralin.model.Contact2;
import com.melralin.model.ContactFlag;
import com.melralin.model.Conversation;
import com.melralin.model.MessageFactory;
import com.melralin.model.Notification4;
import com.melralin.model.ObjectStore;
import com.melralin.model.UserDataModel;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.telemetry.EventTracker;
import com.melralin.telemetry.MetricName;
import com.melralin.ui.AnimatedRecyclingAdapter;
import com.melralin.ui.BbmWebView;
import com.melralin.ui.ContextualMenuHandler;
import com.melralin.ui.SelectionHandler;
import com.melralin.ui.activities.BroadcastActivity;
import com.melralin.ui.activities.ConversationActivity;
import com.melralin.ui.activities.ConversationItem;
import com.melralin.ui.activities.GroupConversationActivity;
import com.melralin.ui.activities.MainActivity;
import com.melralin.ui.activities.StartGroupChatActivity;
import com.melralin.ui.activities.TeamChatSetupActivity;
import com.melralin.ui.activities.ViewProfileActivity;
import com.melralin.ui.chats.ChatListAdapter;
import com.melralin.ui.dateofbirth.DismissClickListener;
import com.melralin.ui.dateofbirth.ProgressWebViewClient;
import com.melralin.ui.messages.SystemMessageListAdapter;
import com.melralin.util.ChatLauncher;
import com.melralin.util.CommonUtils;
import com.melralin.util.GroupHelper;
import com.melralin.util.StringUtils;
import com.melralin.util.cache.ConversationCache;
import com.melralin.util.image.ImageOptions;
import com.melralin.util.image.LegacyImageLoader;
import com.melralin.util.chat.EndChatTask;
import com.google.common.collect.Lists;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "Chats" fragment for the app
 */
public class ChatsFragment extends ToolbarFragment implements SelectionHandler {
    /**
     * Renders the feed from getChatsResult; wrapped by listAdapter, and closed and set to null in
     * onDetach.
     */
    private ChatListAdapter chatsAdapter;
    private ListView chatsList;
    /**
     * Wraps chatsAdapter for view recycling; paused and resumed as the tab is hidden and shown,
     * and destroyed and set to null in onDestroy.
     */
    private AnimatedRecyclingAdapter listAdapter;
    Context context;
    View invitesItem;
    TextView invitesCount;
    /**
     * Static, so it outlives a single fragment instance: onDetach stores the first visible row
     * here and onCreateView scrolls a new instance back to it, starting from row 0.
     */
    private static int savedScrollPosition = 0;
    View limitedConnectionLayout;
    View emptyLayout;
    View privateChatItem;
    TextView privateChatTitle;
    TextView privateChatSubtitle;
    /**
     * Rebuilt for each dialog in showSystemMessage and bound to that message's id; serves as the
     * dialog's delete button handler.
     */
    private DialogInterface.OnClickListener deleteListener;
    /**
     * Set to true by markPendingRefresh and back to false each time onFragmentShown runs.
     */
    boolean pendingRefresh;
    /**
     * Absent until getChatsResult first runs; getConversationCount treats an absent feed as zero
     * conversations.
     */
    private Optional<ObservableValue<List<ConversationItem>>> chatsResult = Optional.absent();
    /**
     * Message in the open dialog. Its id is saved in onSaveInstanceState and resolved again in
     * onCreateView, which lets onResume reopen the dialog after recreation.
     */
    Notification4 systemMessage;
    SystemMessageListAdapter systemMessageAdapter;
    android.support.v7.app.AlertDialog systemMessageDialog;
    View systemMessageLayout;
    ExpandableListView systemMessageList;
    /**
     * Set in onFragmentShown on a fresh tab entry and consumed by trackChatListVisit, so visit
     * telemetry counts once per entry.
     */
    boolean newChatEntry;
    private ScrollBoundsTracker scrollListener;
    /**
     * Menu resource sets for multi-selection: select-all plus delete while some conversations are
     * unselected, delete alone once every one is selected. deleteMenuItems refers to the same
     * array as deleteMenu.
     */
    final Integer[] selectAllAndDeleteMenu = {R.menu.select_all_menu,
            R.menu.delete_menu};
    final Integer[] deleteMenu = {R.menu.delete_menu};
    final Integer[] deleteMenuItems = deleteMenu;
    /**
     * One handler per list; onCreateView makes each the other's blocking handler so the two lists
     * do not share one action mode.
     */
    ContextualMenuHandler<ConversationItem> chatsSelection;
    ContextualMenuHandler<Object> systemMessageSelection;
    private LegacyImageLoader imageLoader;
    final ContentHub appCore = Alaskaki.getAppModels();

    /**
     * Each monitor is built with this fragment, started in onFragmentShown and stopped in
     * onFragmentHidden; the conversation and group monitors are stopped again in onDestroy.
     */
    private final ObservableMonitor conversationsListener = new ConnectionBannerTask(this);
    final Computed<Integer> countListener = new ItemCountTask(this);
    private final ObservableMonitor groupsListener = new InviteCountUpdater(this);
    private final ObservableMonitor invitesListener = new PrivateChatBadgeUpdater(this);
    private final ObservableMonitor updatesListener = new MessageListUpdater(this);
    /**
     * Unlike the other monitors, started only when not already running, and stopped on hide.
     */
    private final ConditionMonitor adsListener = new ChatListAdsMonitor(this);
    Computed<Boolean> flagListener = new EmptyStateCondition(this);
    ObservableMonitor notifyListener = new ChatListVisibilityUpdater(this);

    /**
     * Counts a visit of the chat list once per new entry into the tab.
     */
    static void trackChatListVisit(ChatsFragment fragment, int itemCount) {
        // newChatEntry is set only in onFragmentShown on a fresh entry into the tab, and cleared
        // here. Later item-count updates in the same visit therefore add nothing. Example:
        // entering with 12 chats adds 1 visit and 12 items; a later update with 13 chats adds
        // neither.
        if (fragment.newChatEntry) {
            EventTracker tracker = Alaskaki.getEventTracker();
            tracker.chatListVisitsPerDay++;
            tracker.chatListTotalPerDay += itemCount;
            BbmLog.logDebug("Mixpanel Track Chat List Visits = " + tracker.chatListVisitsPerDay + ", total = "
                    + tracker.chatListTotalPerDay);
            fragment.newChatEntry = false;
        }
    }

    /**
     * Lets code outside the class reach the private showSystemMessage.
     */
    static void openSystemMessage(ChatsFragment fragment, Notification4 message) {
        fragment.showSystemMessage(message);
    }

    /**
     * Ends, shreds, blocks or clears the given chats and removes the selected ads.
     */
    static void endChats(ChatsFragment fragment, List items, boolean block, boolean shred, boolean clearHistory) {
        // Plain removals and conference histories are collected during the loop and sent
        // afterwards, so every history clear goes out in one ClearMessageHistoryRequest.
        ArrayList<String> conversationsToRemove = new ArrayList<>();
        ArrayList<String> historyToClear = new ArrayList<>();
        // Unchecked cast: every element must be a ConversationItem, otherwise the loop throws
        // ClassCastException.
        for (ConversationItem item : (List<ConversationItem>) items) {
            // Ads skip all chat handling: client-side chat list ads are removed and server ads are
            // hidden.
            if (item.isChatListAd) {
                Alaskaki.getConversationModel().removeClientAd(item.channelEntity);
                continue;
            }
            if (item.isAd) {
                Alaskaki.getConversationModel().hideChatListAd(item.adminEntity);
                continue;
            }
            // For a chat the checks run in order and exactly one action is taken. clearHistory
            // wins for conferences, shred applies only to non-conferences, block only to
            // conferences, anything else is removed. Example: a conference with clearHistory and
            // block both true only has its history cleared; a non-conference with shred false is
            // removed. A null conversation does nothing.
            if (!item.isGroup) {
                Conversation conversation = item.conversation;
                if (conversation != null) {
                    if (clearHistory && conversation.conference) {
                        if (!TextUtils.isEmpty(conversation.conversationUri)) {
                            historyToClear.add(conversation.conversationUri);
                        }
                    } else if (shred && !conversation.conference) {
                        ((ObjectStore) Alaskaki.getAdsModel()).register(MessageFactory.stopConversation(
                                ConversationStopAction.Shred, conversation.conversationUri));
                    } else if (block && conversation.conference) {
                        ((ObjectStore) Alaskaki.getAdsModel()).register(MessageFactory.stopConversation(
                                ConversationStopAction.Block, conversation.conversationUri));
                    } else {
                        conversationsToRemove.add(conversation.conversationUri);
                    }
                    // The cached entry is dropped for every handled chat, whichever action was
                    // taken.
                    ConversationCache.remove(conversation.conversationUri);
                }
                continue;
            }
            // For a group, a pending draft is cleared before the delete request is sent.
            if (item.pending) {
                Alaskaki.getGroupModel().setDraft(item.contact.uri, null);
            }
            ((GroupService) Alaskaki.getGroupModel()).send(GroupRequests.deleteConversation(item.contact.uri));
        }
        // Removals are registered one stop request per URI, after every item has been classified.
        if (!conversationsToRemove.isEmpty()) {
            for (String uri : conversationsToRemove) {
                ((ObjectStore) Alaskaki.getAdsModel()).register(MessageFactory.stopConversation(
                        ConversationStopAction.Remove, uri));
            }
        }
        // All collected conference URIs go out in a single request, then each is reset in the
        // local model.
        if (!historyToClear.isEmpty()) {
            BbmLog.logInfo("clear mpc history", fragment.getClass());
            ((ObjectStore) fragment.appCore.dataStore).register(new ClearMessageHistoryRequest().setConversationUris(historyToClear));
            for (String uri : historyToClear) {
                Alaskaki.getAdsModel().resetConversation(uri, "", 0);
            }
        }
    }

    /**
     * Always returns true. The flag it sets is reset on the next onFragmentShown.
     */
    static boolean markPendingRefresh(ChatsFragment fragment) {
        fragment.pendingRefresh = true;
        return true;
    }

    /**
     * Undoes what showSystemMessage set: clears the selected conversation and drops the dialog and
     * message references, so onResume does not reopen the dialog.
     */
    static void onSystemMessageDialogClosed(ChatsFragment fragment) {
        Alaskaki.getNotificationManager().setSelectedConversation((String) null);
        fragment.systemMessageDialog = null;
        fragment.systemMessage = null;
    }

    /**
     * Returns the chat list feed, creating it on first use.
     */
    final ObservableValue<List<ConversationItem>> getChatsResult() {
        // Created on first call only. The loading flag is set before the feed is requested, and
        // the feed is stored with fromNullable, so a null feed leaves the field absent and the
        // next call asks again.
        ObservableValue<List<ConversationItem>> chatsResult = this.chatsResult.orNull();
        if (chatsResult == null) {
            UserDataModel adsModel = Alaskaki.getAdsModel();
            adsModel.loadingFlag.set(true);
            chatsResult = adsModel.getMessageFeed();
            this.chatsResult = Optional.fromNullable(chatsResult);
        }
        return chatsResult;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before any view is built, so each new view starts from this cleared prefetch state.
        Alaskaki.getConversationModel().clearPrefetchedAds(true);
        context = inflater.getContext();
        setHasOptionsMenu(true);
        View mainView;
        mainView = inflater.inflate(R.layout.fragment_chats, container, false);

        BbmLog.logLifecycle("onCreateView", ChatsFragment.class);

        emptyLayout = mainView.findViewById(R.id.chats_empty_layout);
        chatsList = (ListView) mainView.findViewById(R.id.chatslist);
        // The same tracker is the list's scroll listener and is handed to chatsAdapter, so the
        // adapter sees the list's scroll bounds.
        scrollListener = new ScrollBoundsTracker();
        chatsList.setOnScrollListener(scrollListener);
        systemMessageLayout = mainView.findViewById(R.id.system_message_layout);
        systemMessageList = (ExpandableListView) mainView.findViewById(R.id.system_message_list);
        limitedConnectionLayout = mainView.findViewById(R.id.limited_connection_layout);
        privateChatItem = mainView.findViewById(R.id.private_chat_item);
        privateChatTitle = (TextView) mainView.findViewById(R.id.private_chat_title);
        privateChatSubtitle = (TextView) mainView.findViewById(R.id.private_chat_subtitle);
        // Click handlers are built with this fragment so they can act on its state.
        privateChatItem.setOnClickListener(new PrivateConversationClickListener(this));
        invitesItem = mainView.findViewById(R.id.invites_item);
        invitesCount = (TextView) mainView.findViewById(R.id.invites_count);
        invitesItem.setOnClickListener(new InviteClickListener(this));
        // Create an image loader for the chat avatars
        final int profileTileSize = getResources().getDimensionPixelSize(R.dimen.updates_item_avatar_size);
        imageLoader = new LegacyImageLoader(getActivity(), profileTileSize);
        imageLoader.downsample = true;
        // Setting default bitmap to display while loading
        imageLoader.loadResourceImage(R.drawable.default_channel);
        final ImageOptions options = new ImageOptions();
        // Caps the cached image dimension at 1024 pixels before the cache is initialised.
        options.maxDimension = 1024;
        imageLoader.initImageCache(options);
        imageLoader.fadeInBitmap = false;
        // The first view creation is where getChatsResult builds the feed.
        chatsAdapter = new ChatListAdapter(getChatsResult(), getActivity(), imageLoader, scrollListener);
        // Wrap with the recycling adapter to gain recycler pattern support
        listAdapter = new AnimatedRecyclingAdapter(getActivity(), chatsAdapter);
        listAdapter.maxInFlight = 3;
        chatsList.setAdapter(listAdapter);
        // chatsSelection uses this fragment as its callback (populateMenu, handleItemClick,
        // deselect); system messages use a separate ContextualActionCallback.
        chatsSelection = new ContextualMenuHandler<ConversationItem>(getActivity(), this, chatsList, R.id.main_toolbar);
        systemMessageSelection = new ContextualMenuHandler<Object>(getActivity(), new ContextualActionCallback(this), systemMessageList,
                R.id.main_toolbar);
        systemMessageSelection.setBlockingHandler(chatsSelection);
        chatsSelection.setBlockingHandler(systemMessageSelection);
        systemMessageAdapter = new SystemMessageListAdapter();
        systemMessageList.setAdapter(systemMessageAdapter);
        systemMessageList.setOnGroupClickListener(new GroupClickListener(this));
        systemMessageList.setOnGroupExpandListener(new GroupExpandListener(this));
        systemMessageList.setOnGroupCollapseListener(new GroupCollapseListener(this));
        systemMessageList.setOnChildClickListener(new ChildClickListener(this));
        View floatingActionButton = mainView.findViewById(R.id.floating_action_button);
        floatingActionButton.setOnClickListener(new ActivityClickListener(this));
        // Only the message is restored here; onResume reloads it by id and shows the dialog.
        if (savedInstanceState != null) {
            String id = savedInstanceState.getString("SavedSystemMessageId");
            if (id != null && !TextUtils.isEmpty(id)) {
                systemMessage = Alaskaki.getAdsModel().getSystemMessage(id);
            }
        }
        //restore scroll position
        chatsList.setSelection(savedScrollPosition);
        return mainView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_chat_fragment, menu);

        MenuItem searchMenu = menu.findItem(R.id.menu_global_search);
        // The search item may be missing from the inflated menu, hence the null check.
        if (searchMenu != null) {
            searchMenu.setOnMenuItemClickListener(new SearchMenuItemListener(this));
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (menu != null) {
            final MenuItem teamChatItem = menu.findItem(R.id.menu_bbm_team_care);
            if (teamChatItem != null) {
                // The team chat entry shows only while the data store reports a pending invite.
                teamChatItem.setVisible(appCore.dataStore.hasInvitePending());
            }
        }
        super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true; anything else goes to the superclass. The casts require the
        // host activity to be a MainActivity.
        switch (item.getItemId()) {

            case R.id.menu_invite:
                ((MainActivity) getActivity()).showInviteMenu();
                return true;

            case R.id.menu_start_chat:
                ChatLauncher.showStartChat((MainActivity) getActivity());
                return true;

            case R.id.menu_bbm_group_chat:
                ((MainActivity) getActivity()).launchActivity(StartGroupChatActivity.class);
                return true;
            case R.id.menu_bbm_team_care:
                Intent intent = new Intent(getActivity(), TeamChatSetupActivity.class);
                getActivity().startActivity(intent);
                return true;
            case R.id.menu_broadcast_message:
                ((MainActivity) getActivity()).launchActivity(BroadcastActivity.class);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds and shows the system message dialog
     *
     * @param systemMessage
     *         Notification4 to be shown in the dialog
     */
    private void showSystemMessage(Notification4 systemMessage) {
        Activity activity = getActivity();
        // Without a live activity there is nothing to attach a dialog to, so the call is dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Only one dialog at a time: a showing dialog is closed before the new one is built.
        if (systemMessageDialog != null && systemMessageDialog.isShowing()) {
            systemMessageDialog.dismiss();
            systemMessageDialog = null;
        }
        // Stored so onSaveInstanceState can persist its id across recreation.
        this.systemMessage = systemMessage;
        String systemMessageId = systemMessage.id;
        deleteListener = new SystemMessageDialogClickListener(this, systemMessageId);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context, R.style.BBMAppTheme_dialog);
        // The string key is the value of Context.LAYOUT_INFLATER_SERVICE.
        View dialogView = ((LayoutInflater) context.getSystemService("layout_inflater"))
                .inflate(R.layout.alertdialog_system_message, null);
        BbmWebView webView = (BbmWebView) dialogView.findViewById(R.id.system_message_webview);
        BbmWebView.prepareForShow(webView);
        webView.setIsTextEditor(false);
        // When the web view must stay hidden until loaded, it starts GONE and a
        // ProgressWebViewClient is given both the web view and the dialog view.
        if (CommonUtils.shouldHideWebViewUntilLoaded()) {
            webView.setVisibility(View.GONE);
            webView.setWebViewClient(new ProgressWebViewClient(context, webView, dialogView));
        }
        if (!TextUtils.isEmpty(null)) {
            webView.loadUrl(null);
        } else {
            // The message body is loaded as HTML in UTF-8 with no base URL.
            webView.loadDataWithBaseURL(null, systemMessage.body, "text/html", "UTF-8", null);
        }
        builder.setView(dialogView);
        if (deleteListener != null) {
            builder.setNegativeButton(context.getResources().getString(R.string.delete), deleteListener);
        }
        builder.setPositiveButton(context.getResources().getString(R.string.save), new DismissClickListener());
        systemMessageDialog = builder.show();
        // mark message as read if not read
        if (!systemMessage.read) {
            try {
                // Marks the message read by registering a one-element list change on the system
                // message list; a JSONException is swallowed so the dialog stays open.
                JSONObject messageUpdate = new JSONObject().put("id", systemMessageId).put("read", true);
                List<JSONObject> messageUpdates = Lists.newArrayList(new JSONObject[]{messageUpdate});
                ((ObjectStore) Alaskaki.getAdsModel()).register(MessageFactory.requestListChange(messageUpdates,
                        "systemMessage"));
            } catch (JSONException e) {
                //swallow
            }
        }
        // The selected conversation is set to the message id while the dialog is up, then reset in
        // onSystemMessageDialogClosed and onPause.
        Alaskaki.getNotificationManager().setSelectedConversation(systemMessageId);
        Alaskaki.getNotificationManager().refresh();
        // Both closing paths have listeners, so dismiss and cancel each lead to cleanup.
        systemMessageDialog.setOnDismissListener(new DismissListener(this));
        systemMessageDialog.setOnCancelListener(new CancelListener(this));
    }

    @Override
    public final void onFragmentShown() {
        resetToolbarTitle(getResources().getString(R.string.nav_chats));
        Alaskaki.getConversationModel().setPrefetchAllowed(true);
        pendingRefresh = false;
        // The cast requires a MainActivity host. chatTabSelected is read and then reset, so only
        // the first show after a tab selection counts as a new entry.
        MainActivity activity = (MainActivity) getActivity();
        boolean isNewEntry = false;
        if (activity.mainFragment != null) {
            isNewEntry = activity.mainFragment.chatTabSelected;
            activity.mainFragment.chatTabSelected = false;
        }
        // Only a new entry arms visit tracking and refreshes settings; re-shows within the same
        // visit skip both.
        if (isNewEntry) {
            newChatEntry = true;
            // Prefetch Post ads
            CommonUtils.updateSettingsAndRefresh(context, false);
            BbmLog.logDebug("Insert ChatList ads - New entry in Chats List, Prefetch Post ads.");
        } else {
            BbmLog.logDebug("Insert ChatList ads - Not a new entry in Chats List, not going to prefetch Post ads.");
        }
        // Paired with stopFragmentTimer in onFragmentHidden to measure time spent in the tab.
        Alaskaki.getEventTracker().startFragmentTimer(MetricName.TimeInChatsTab);
        // Set global flags
        Alaskaki.getAdsModel().setGlobalFlag("hasNewMessage", false);
        Alaskaki.getAdsModel().setGlobalFlag("hasNewSystemMessage", false);
        ((GroupService) appCore.settings).send(new GroupClearSplatRequest().withChats());
        // The adapter is resumed before the monitors start delivering updates.
        listAdapter.resume();
        groupsListener.start();
        invitesListener.start();
        conversationsListener.start();
        updatesListener.start();
        notifyListener.start();
        // The ads monitor is started only when not already running. The other listeners are
        // started on every selection and stopped in onFragmentHidden.
        if (!adsListener.running) {
            adsListener.start();
        }
    }

    @Override
    public final void onFragmentHidden() {
        // Open action modes are finished so no selection survives while the tab is hidden; null
        // checks cover a call before onCreateView built the handlers.
        if(chatsSelection != null) {
            chatsSelection.finishActionMode();
        }
        if(systemMessageSelection != null) {
            systemMessageSelection.finishActionMode();
        }
        listAdapter.pause();

        // stop listeners
        groupsListener.stop();
        invitesListener.stop();
        conversationsListener.stop();
        updatesListener.stop();
        notifyListener.stop();

        BbmLog.logLifecycle("onPause", ChatsFragment.class);
        Alaskaki.getEventTracker().stopFragmentTimer(MetricName.TimeInChatsTab);
        // The dialog is closed on hide; systemMessage stays set unless the close callbacks reset
        // it.
        if (systemMessageDialog != null && systemMessageDialog.isShowing()) {
            systemMessageDialog.dismiss();
        }

        CommonUtils.dismissAllMessages();

        // stop ads listener for chat lists
        if (adsListener != null) {
            adsListener.stop();
        }
        // Mirrors onFragmentShown, which re-enables prefetching.
        Alaskaki.getConversationModel().setPrefetchAllowed(false);

    }

    @Override
    public void onResume() {
        super.onResume();
        BbmLog.logLifecycle("onResume", ChatsFragment.class);
        // Reloads the message by id rather than reusing the stored object, so the dialog shows the
        // model's current copy.
        if (systemMessage != null) {
            String id = systemMessage.id;
            if (!TextUtils.isEmpty(id)) {
                showSystemMessage(Alaskaki.getAdsModel().getSystemMessage(id));
            }
        }
        // defer data load until this tab is active
        if (getUserVisibleHint()) {
            onFragmentShown();
        }
    }

    @Override
    public void onPause() {
        // Every pause runs the hide path and clears the selected conversation before the
        // superclass pause.
        onFragmentHidden();
        Alaskaki.getNotificationManager().setSelectedConversation((String) null);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        BbmLog.logLifecycle("onDestroy ", ChatsFragment.class);
        // Releases the adapter and stops the two monitors, then clears the list views and detaches
        // listeners before the superclass destroy.
        chatsAdapter.release();
        conversationsListener.stop();
        groupsListener.stop();
        chatsList.removeAllViewsInLayout();
        chatsList.clearFocus();
        if (listAdapter != null) {
            listAdapter.destroy();
            listAdapter = null;
        }
        invitesItem.setOnClickListener(null);
        systemMessageList.removeAllViewsInLayout();
        systemMessageList.setOnGroupExpandListener(null);
        systemMessageList.setOnGroupCollapseListener(null);
        systemMessageList.setOnLongClickListener(null);
        deleteListener = null;
        systemMessageAdapter = null;
        systemMessage = null;
        // A showing dialog is closed, and the reference is dropped in either case.
        if (systemMessageDialog != null && systemMessageDialog.isShowing()) {
            systemMessageDialog.dismiss();
        }
        systemMessageDialog = null;
        if (imageLoader != null) {
            imageLoader.closeImageCache();
        }
        // Both selection handlers built in onCreateView are released last.
        chatsSelection.release();
        systemMessageSelection.release();
        super.onDestroy();
    }

    private int getConversationCount() {
        int count = 0;
        // Returns 0 while the feed is absent or its current list is null, otherwise that list's
        // size.
        if (chatsResult.isPresent()) {
            if (chatsResult.get().get2() != null) {
                count = chatsResult.get().get2().size();
            }
        }
        return count;
    }

    @Override
    public final boolean handleItemClick(MenuItem menuItem, ArrayList selectedObjects) {
        // An empty selection is never handled.
        if (selectedObjects.size() <= 0) {
            return false;
        }
        switch (menuItem.getItemId()) {
            case R.id.contextual_profile_screen:
            case R.id.contextual_open_group:
            case R.id.contextual_chat_list_ad_open:
                // Open actions apply only to a single selected item; a null item returns false.
                if (selectedObjects.isEmpty() || selectedObjects.size() == 1) {
                    ConversationItem item = (ConversationItem) selectedObjects.get(0);
                    if (item == null) {
                        return false;
                    } else if (item.isChatListAd) {
                        openChatItem(item);
                    } else if (item.isAd) {
                        openChatItem(item);
                    } else if (item.isGroup) {
                        // A group without a group URI is an invalid state and throws
                        // IllegalStateException instead of opening an empty profile.
                        com.melralin.group.Conversation groupConversation = item.contact;
                        if (groupConversation.groupUri == null || groupConversation.groupUri.isEmpty()) {
                            BbmLog.logError("ChatsFragment: Group URI is empty.");
                            throw new IllegalStateException("Group URI is empty.");
                        }
                        GroupHelper.openGroupProfile(getContext(), groupConversation.groupUri);
                        getActivity().overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_out);
                    } else if (!item.isGroup) {
                        // A one-to-one chat opens the profile of its first participant.
                        String jid = item.conversation.participants.get(0);
                        Intent viewProfile = new Intent(getActivity(), ViewProfileActivity.class);
                        viewProfile.putExtra("user_uri", jid);
                        getActivity().startActivity(viewProfile);
                        getActivity().overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_out);
                    } else {
                        BbmLog.logError("ChatsFragment: Selected chat is not a conversation chat.");
                        throw new IllegalStateException("Selected chat is not a conversation chat.");
                    }
                }
                return true;
            // Block always goes through the chat options dialog.
            case R.id.contextual_block_chat:
                showChatOptions(selectedObjects, true);
                return true;
            case R.id.contextual_delete:
                // A selection containing any real chat goes through the options dialog; one made
                // only of ads is removed directly, client ads removed and server ads hidden.
                if (hasNonAdItem(selectedObjects)) {
                    showChatOptions(selectedObjects, false);
                } else {
                    for (Object selectedObject : selectedObjects) {
                        ConversationItem item = (ConversationItem) selectedObject;
                        if (item.isChatListAd) {
                            ChatListAd ad = item.channelEntity;
                            Alaskaki.getConversationModel().removeClientAd(ad);
                            BbmLog.logDebug("Insert ads in Chat - Added to removedAds:" + ad.orderingIndex);
                        } else if(item.isAd){
                            Alaskaki.getConversationModel().hideChatListAd(item.adminEntity);
                        }
                    }
                }
                return true;
            case R.id.contextual_select_all:
                // Select all only acts when the list holds more than one conversation; otherwise
                // it logs a warning. This case then falls through and returns false.
                int conversations = getConversationCount();
                if (conversations > 1) {
                    chatsSelection.listHelper.selectAll();
                } else {
                    BbmLog.logWarning("select all action happen when chat list size is %d", conversations, getClass());
                }
        }
        return false;
    }

    private static boolean hasNonAdItem(ArrayList<ConversationItem> items) {
        // True when any item is neither kind of ad; null or empty input returns false.
        if(items != null){
            for(ConversationItem item : items) {
                if(!item.isAd && !item.isChatListAd) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void populateMenu(ActionMode actionMode, Menu menu, ArrayList selectedObjects) {
        // Builds the contextual menu and action mode title for the current selection; an empty
        // selection leaves the menu untouched.
        int itemCount = selectedObjects.size();
        if (itemCount <= 0) {
            return;
        }
        int conversations = getConversationCount();
        chatsSelection.selectItem(2);
        // With several items selected, select-all is dropped once every conversation is selected.
        // Example: 5 conversations with 5 selected gives delete only; 3 selected gives select-all
        // plus delete. The title is the count in locale format, such as 1,234.
        if (itemCount > 1) {
            ContextualMenuHandler.inflateMenus(conversations == selectedObjects.size()
                    ? deleteMenu : selectAllAndDeleteMenu, actionMode, menu);
            chatsSelection.setActionModeTitle(NumberFormat.getNumberInstance().format(itemCount));
            MenuItem menuItem = menu.findItem(R.id.contextual_delete);
            menuItem.setTitle(getResources().getString(R.string.delete));
        } else {
            // A single selection takes its title and menu from the item's type; the type checks
            // run in a fixed order.
            ConversationItem conversationItem = (ConversationItem) selectedObjects.get(0);
            if (conversationItem != null) {
                StringBuilder nameBuilder = new StringBuilder();
                // For a chat list ad, the title comes from the ad object for the matching ad type;
                // any other type, or an object of another class, leaves the title empty.
                if (conversationItem.isChatListAd) {
                    ChatListAd ad = conversationItem.channelEntity;
                    String name = "";
                    switch(ad.adType) {
                        case ADMOB_NATIVE_APP_INSTALL:
                            if (ad.adObject instanceof com.google.android.gms.ads.formats.f_2) {
                                final CharSequence headLine = ((com.google.android.gms.ads.formats.f_2) ad.adObject)
                                        .f();
                                if (!TextUtils.isEmpty(headLine)) {
                                    name = headLine.toString();
                                }
                            }
                            break;
                        case ADMOB_NATIVE_CONTENT:
                            if (ad.adObject instanceof com.google.android.gms.ads.formats.h) {
                                final CharSequence headLine = ((com.google.android.gms.ads.formats.h) ad.adObject).f();
                                if (!TextUtils.isEmpty(headLine)) {
                                    name = headLine.toString();
                                }
                            }
                            break;
                        case FACEBOOK_NATIVE_AD:
                            if (ad.adObject instanceof com.facebook.ads.s) {
                                final com.facebook.ads.s facebookNativeAd =
                                        (com.facebook.ads.s) ad.adObject;
                                if (!StringUtils.isBlank(facebookNativeAd.g())) {
                                    name = facebookNativeAd.g();
                                }
                            }
                            break;
                    }
                    nameBuilder.append(name);
                    ContextualMenuHandler.inflateMenus(selectAllAndDeleteMenu, actionMode, menu);
                } else if (conversationItem.isAd) {
                    String name = AdUtils.getButtonText(conversationItem.adminEntity, context);
                    nameBuilder.append(name);
                    Integer[] menuItems;
                    if (!StringUtils.isBlank(name)) {
                        menuItems = new Integer[]{
                                R.menu.select_all_menu, R.menu.delete_menu, R.menu.contextual_ad_open};
                    } else {
                        menuItems = selectAllAndDeleteMenu;
                    }
                    ContextualMenuHandler.inflateMenus(menuItems, actionMode, menu);
                    if (!StringUtils.isBlank(name) && menu.findItem(R.id.contextual_chat_list_ad_open) != null) {
                        menu.findItem(R.id.contextual_chat_list_ad_open).setTitle(name);
                    }
                } else if (conversationItem.isGroup) {
                    String chatTitle;
                    // get chat title
                    if (conversationItem.contact.defaultConversation && !TextUtils.isEmpty(conversationItem.subtitle)) {
                        chatTitle = conversationItem.subtitle;
                    } else {
                        chatTitle = conversationItem.contact.name;
                    }
                    nameBuilder.append(chatTitle);
                    // Select-all is offered only when the list holds more than one conversation.
                    Integer[] menuItems = conversations > 1 ? new Integer[]{R.menu.actionmode_open_group, R.menu.select_all_menu, R.menu.delete_menu} : new Integer[]{
                            R.menu.actionmode_open_group, R.menu.delete_menu};
                    ContextualMenuHandler.inflateMenus(menuItems, actionMode, menu);
                    menu.findItem(R.id.contextual_delete).setTitle(getResources().getString(R.string.chats_end_chat));
                    menu.findItem(R.id.contextual_open_group).setTitle(getResources().getString(R.string.chats_open_group));
                } else {
                    Conversation conversation = conversationItem.conversation;
                    List<String> participants = conversation.participants;
                    // show the subject for a conference with a subject, else the participants' names
                    if (conversation.conference && !TextUtils.isEmpty(conversation.subject)) {
                        nameBuilder.append(conversation.subject);
                    } else {
                        for (int i = 0; i < participants.size(); i++) {
                            String dn = MessageTextHelper.getDisplayName(Alaskaki.getAdsModel()
                                    .getUser(participants.get(i)));
                            // A separator is added only before a non-empty name after the first.
                            // Example: names A, empty and B give "A, B".
                            if (i > 0 && !TextUtils.isEmpty(dn)) {
                                nameBuilder.append(", ");
                            }
                            nameBuilder.append(dn);
                        }
                    }
                    // A one-to-one chat with an eligible contact gets select-all and delete; other
                    // one-to-one chats also get a profile entry. Conferences and multi-person
                    // chats get block and the multi-person delete.
                    if (participants.size() == 1 && !conversation.conference) {
                        Integer[] menuItems;
                        if (MessageTextHelper.isEligibleContact(participants.get(0))) {
                            menuItems = selectAllAndDeleteMenu;
                        } else {
                            menuItems = conversations > 1 ? new Integer[]{R.menu.contextual_profile_screen, R.menu.select_all_menu, R
                                    .menu.delete_menu} : new Integer[]{R.menu.contextual_profile_screen, R.menu.delete_menu};
                        }
                        ContextualMenuHandler.inflateMenus(menuItems, actionMode, menu);
                    } else {
                        Integer[] menuItems = conversations > 1 ? new Integer[]{R.menu.select_all_menu, R.menu.actionmode_block_chat, R.menu
                                .delete_multiperson_chat_menu} : new Integer[]{R.menu.actionmode_block_chat, R.menu
                                .delete_multiperson_chat_menu};
                        ContextualMenuHandler.inflateMenus(menuItems, actionMode, menu);
                    }
                    // For any chat, delete is relabelled as end chat.
                    menu.findItem(R.id.contextual_delete).setTitle(getResources().getString(R.string.chats_end_chat));
                }
                chatsSelection.setActionModeTitle(nameBuilder.toString());
            }
        }
    }

    private void openChatItem(ConversationItem conversationItem) {
        // Null items and chat list ads are ignored.
        if(conversationItem == null || conversationItem.isChatListAd){
            return;
        }
        String eventName;
        Intent openIntent;
        // An ad never opens a chat: a display ad opens its URL, a channel ad only logs an error,
        // and other subtypes do nothing.
        if (conversationItem.isAd) {
            Ad ad = conversationItem.adminEntity;
            switch (ad.subType) {
                case Display:
                    AdUtils.openAdUrlAndRefresh(ad, ad.browseUrl, AdUtils.bannerFormat, conversationItem.position, getActivity());
                    break;
                case Channel:
                    BbmLog.logError("Ads with subtype channel are not supported");
                    break;
                default:
                    break;
            }
            return;
        } else if (!conversationItem.isGroup) {
            // A one-to-one or conference chat opens by conversation URI; a group opens with both
            // its conversation URI and group URI.
            Alaskaki.getInstance().touch();
            openIntent = new Intent(getActivity(), ConversationActivity.class);
            String conversationUri = conversationItem.conversation.conversationUri;
            openIntent.putExtra("conversation_uri", conversationUri);
            eventName = "Conversation";
        } else {
            openIntent = new Intent(getActivity(), GroupConversationActivity.class);
            openIntent.putExtra("groupConversationUri", conversationItem.contact.uri);
            openIntent.putExtra("groupUri", conversationItem.contact.groupUri);
            eventName = "Group conversation";
        }

        // Prefetched ads are cleared only after a chat activity has started.
        startActivity(openIntent);
        Alaskaki.getConversationModel().clearPrefetchedAds(false);
        BbmLog.logError("open", eventName);
        getActivity().overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_out);
    }

    private void showChatOptions(ArrayList<ConversationItem> selectedItems, boolean isBlockable){
        if (selectedItems == null || selectedItems.isEmpty()) {
            return;
        }
        // Scans the selection to set the flags for EndChatTask; the callback is given the same
        // items.
        boolean manyChats = selectedItems.size() > 1;
        CallManager callManager = CallManager.getInstance(context);
        boolean oneOnOneChat = false;
        boolean greyResult = false;
        boolean canShred = false;
        boolean onCall = false;
        for (ConversationItem conversationItem : selectedItems) {
            Conversation conversation = conversationItem.conversation;
            // greyResult turns true once any group is seen, oneOnOneChat once any conference is
            // seen.
            greyResult |= conversationItem.isGroup;
            oneOnOneChat |= conversation != null && conversation.conference;
            // Contact checks run only while neither a group nor a conference has been seen yet.
            if (!greyResult && !oneOnOneChat && conversation != null && !conversation.participants.isEmpty()) {
                Contact2 contact = Alaskaki.getAdsModel().getUser(conversation.participants.get(0));
                if (contact != null) {
                    // An active call with the contact, or a connection to it, sets onCall.
                    if (callManager.isActiveCallWithContact(contact) || callManager.isConnectedToContact(contact)) {
                        onCall = true;
                    }
                    // Shred is offered only for a single selection whose contact carries the Shred
                    // flag and whose conversation is not a channel.
                    if (!manyChats && contact.hasFlag(ContactFlag.Shred) && !conversation.channel) {
                        canShred = true;
                    }
                }
            }
            // Once both a group and a conference are found, no later item can change the flags, so
            // the scan stops.
            if (greyResult && oneOnOneChat) {
                break;
            }
        }
        new EndChatTask(getActivity(), manyChats, greyResult, oneOnOneChat, onCall, isBlockable, canShred,
                new ResultCallback(this, selectedItems)).start();
    }

    @Override
    public final void onFragmentRefresh() {
        if (chatsList != null) {
            // A refresh scrolls the list back to its first row.
            chatsList.smoothScrollToPositionFromTop(0, 0);
        }
    }

    @Override
    public final String titleOf(Object systemMessage) {
        // Items here have no separate title, so null is returned.
        return null;
    }

    @Override
    public final void deselect(Object o) {
        // Handling deselect opens the item through openChatItem.
        openChatItem((ConversationItem) o);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-empty id is saved; onCreateView reads it back under the same key.
        if (systemMessage != null) {
            String id = systemMessage.id;
            if (!TextUtils.isEmpty(id)) {
                outState.putString("SavedSystemMessageId", id);
            }
        }
    }

    @Override
    public void onDetach() {
        BbmLog.logLifecycle("onDetach", ChatsFragment.class);
        // Scroll position is stored before the adapter is closed; the next onCreateView restores
        // it.
        savedScrollPosition = chatsList.getFirstVisiblePosition();
        if (imageLoader != null) {
            imageLoader.resumeWork();
            imageLoader.cancelWork();
            // The loader's work is cancelled and it is detached from the activity before the
            // adapter is closed and set to null.
            imageLoader.detachActivity(getActivity());
        }
        if (chatsAdapter != null) {
            chatsAdapter.close();
            chatsAdapter = null;
        }
        super.onDetach();
    }

    /**
     * Sizes the system message list: when expanded it grows up to a row limit, then scrolls;
     * when collapsed it shows a single row.
     */
    static void resizeSystemMessageList(ChatsFragment fragment, boolean expanded) {
        if (expanded) {
            ViewGroup.LayoutParams layoutParams = fragment.systemMessageList.getLayoutParams();
            int maxMessages = fragment.getResources().getInteger(R.integer.max_system_messages_before_scroll_enabled);
            // The header row is left out of the count. Past the limit, the height is limit plus
            // one rows. Example: limit 3 and 6 entries gives 5 > 3, so 4 rows of avatar height;
            // otherwise the list wraps its content.
            if (fragment.systemMessageList.getCount() - 1 > maxMessages) {
                int rowHeight = fragment.getResources().getDimensionPixelSize(R.dimen.avatar_size);
                maxMessages++;
                layoutParams.height = maxMessages * rowHeight;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            fragment.systemMessageList.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = fragment.systemMessageList.getLayoutParams();
            // Collapsed, the list is one avatar-sized row high.
            layoutParams.height = fragment.getResources().getDimensionPixelSize(R.dimen.avatar_size);
            fragment.systemMessageList.setLayoutParams(layoutParams);
        }
    }

}
