/*
 * Shows the items of one group list in a ListView. Two spinner headers sit above the list, one for
 * sort order and one for a filter whose labels carry live item counts. onCreate needs a listUri
 * and a listName in the Intent and finishes early without either. Adding, completing, deleting and
 * restoring items are sent to the group service as requests, and context-menu actions use the item
 * id stored when the menu was built. While the screen is resumed, a refresh monitor runs and
 * notifications for this list are ignored; onPause undoes both.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.bali.ui.main.base.GroupActivity;
import com.melralin.group.GroupClearSplatListRequest;
import com.melralin.group.GroupListItem;
import com.melralin.group.GroupListItemRestore;
import com.melralin.group.GroupRepository;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.group.ItemStatus;
import com.melralin.group.ListItemPriority;
import com.melralin.group.ListItemStatus;
import com.melralin.group.ListItemStatusChange;
import com.melralin.async.ObservableMonitor;
import com.melralin.ui.HeadedSpinnerAdapter;
import com.melralin.ui.InlineImageEditText;
import com.melralin.ui.MaxLengthTextWatcher;
import com.melralin.ui.SpinnerSelectionListener;
import com.melralin.util.CommonUtils;
import com.melralin.util.GroupHelper;

import java.util.ArrayList;
import java.util.List;

public class GroupListItemsActivity extends GroupActivity
{
    protected GroupRepository apiService;
    Context context;
    String listUri;
    String currentUserId;
    ListView itemsList;
    GroupListItemsAdapter itemAdapter;
    /**
     * Set by onCreateContextMenu and read by onContextItemSelected; it tracks the item whose menu
     * was opened most recently.
     */
    private String selectedItemId;
    /**
     * Index into the filter labels built by populateFilterSpinner; 2 is the "all items" entry.
     */
    int filterIndex = 2;
    int sortIndex = 0;
    InlineImageEditText addItemField;
    ArrayList<String> sortOptions  = new ArrayList <String>();
    ArrayList<String> filterOptions = new ArrayList <String>();
    ArrayList<String> categories = new ArrayList<String>();
    ArrayList<String> assignees = new ArrayList<String>();

    private Spinner sortSpinner;
    private Spinner filterSpinner;
    private HeadedSpinnerAdapter sortAdapter;
    private HeadedSpinnerAdapter filterAdapter;

    public GroupListItemsActivity()
    {
        // Hands GroupConversationActivity.class to the base class.
        super(GroupConversationActivity.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.group_listsitem_menu_view_Comments:
                AppLog.logGesture("Group View Comments Clicked", GroupPictureActivity.class);
                // Opening comments replaces this screen, because finish() follows startActivity.
                intent = new Intent(this, GroupListsCommentActivity.class);
                intent.putExtra("groupUri", groupUri);
                intent.putExtra("listUri", listUri);
                startActivity(intent);
                finish();
                break;

            case R.id.group_listsitem_menu_add:
                AppLog.logGesture("Group Add Item Clicked", GroupPictureActivity.class);
                openNewItemScreen();
                break;

            case R.id.group_listsitem_menu_delete:
                AppLog.logGesture("Group delete Item Clicked", GroupPictureActivity.class);
                ((GroupService) apiService).send(GroupsSupport.listRemove(listUri));

                break;

            default:
                break;
        }
        // Returns true for every item, including ones not handled here.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.group_listsitem_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        context = this;
        apiService = Alaskaki.getPresenceModel();

        listUri = getIntent().getStringExtra("listUri");
        currentUserId = Alaskaki.getAdsModel().getCurrentUserId();

        // Bail if we received no URI of the group list
        {
            final boolean uriSpecified = !TextUtils.isEmpty(listUri);
            // finishIfFailed ends the activity when the check fails, so returning here before
            // setContentView leaves no views to set up.
            if (CommonUtils.finishIfFailed( this, uriSpecified, "No list URI specified in Intent" )) {
                return;
            }
        }

        String listName = "";

        if (getIntent().hasExtra("listName")) {
            listName = getIntent().getStringExtra("listName");
        }

        // Bail if we received no list title
        {
            final boolean titleSpecified = ( !TextUtils.isEmpty(listName) );
            if (CommonUtils.finishIfFailed(this, titleSpecified, "Listname must be specified as title")) {
                return;
            }
        }

        setContentView(R.layout.activity_group_list_items);
        Toolbar mainToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setupToolbar(mainToolbar, listName);

        addItemField = (InlineImageEditText) findViewById(R.id.add_item_edit);
        addItemField.setOnEditorActionListener(new AddItemEditorActionListener(this));
        MaxLengthTextWatcher.attach(addItemField, 512);

         // The same layout is inflated twice so the sort and filter headers each get their own
         // Spinner with the same id.
         View v = LayoutInflater.from(this).inflate(
                R.layout.list_item_group_list_item_spinner, null, false);
        View listHeaderView = v;
        View v2 = LayoutInflater.from(this).inflate(
                R.layout.list_item_group_list_item_spinner, null, false);
        View filterView = v2;
        sortSpinner = (Spinner) listHeaderView.findViewById(R.id.spinner);
        filterSpinner = (Spinner) filterView.findViewById(R.id.spinner);

        sortAdapter = new HeadedSpinnerAdapter(this, getResources().getString(R.string.sort_by));
        filterAdapter = new HeadedSpinnerAdapter(this, getResources().getString(R.string.filter_by));
        // The sort labels come from a fixed string array, and the first one is selected by
        // default.
        sortAdapter.addAll(getResources().getStringArray(R.array.group_list_item_sort));
        sortAdapter.selectedPosition = 0;

        sortSpinner.setOnItemSelectedListener(
                new SpinnerSelectionListener(sortAdapter, new SortOrderChangeListener(this)));
        sortSpinner.setAdapter(sortAdapter);
        sortSpinner.setSelection(sortAdapter.selectedPosition);

        // This must come after filterAdapter and filterSpinner are assigned, because it fills and
        // attaches both.
        populateFilterSpinner();

        ImageView addNewItem = (ImageView) findViewById(R.id.add_new_list_item_button);

        if (addNewItem != null) {
            addNewItem.setOnClickListener(new AddNewClickListener(this));
        }

        itemsList = (ListView) findViewById(R.id.list_items_list);
        if (itemsList != null) {
            // The filter header is added first, so it sits above the sort header. Both headers
            // take list positions before the first item.
            itemsList.addHeaderView(filterView);
            itemsList.addHeaderView(listHeaderView);
        }

        View addItem = findViewById(R.id.add_list_item_button);

        if (addItem != null) {
            addItem.setOnClickListener(new AddListItemClickListener(this));
        }

        itemAdapter = new GroupListItemsAdapter(this);
        itemsList.setAdapter(itemAdapter);
        itemsList.setOnItemClickListener(new ListItemClickListener(this));
        // A long press goes through onCreateContextMenu and then onContextItemSelected.
        registerForContextMenu(itemsList);

        ((GroupService) apiService).send(new GroupClearSplatListRequest(listUri));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy(); }

    @Override
    public void onResume() {
        super.onResume();

        // The ignore-notification key is built from the list URI and "groupLists"; onPause resets
        // it to null.
        Alaskaki.getNotificationManager().setIgnoreNotificationKey(GroupHelper.getGroupIgnoreNotificationKey(listUri, "groupLists"));
        refreshListener.start();

    }


    @Override
    public void onPause()
    {
        Alaskaki.getNotificationManager().setIgnoreNotificationKey((String) null);
        refreshListener.stop();
        super.onPause();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // getItemAtPosition counts the two header rows, and a header row yields null, so
        // long-pressing a spinner header shows no menu.
        GroupListItem item = (GroupListItem) itemsList.getItemAtPosition(info.position);
        if (item == null) {
            return;
        }
        menu.setHeaderTitle(item.description);
        selectedItemId = item.id;

        // Items that are not deleted can be toggled between complete and incomplete or deleted.
        // Deleted items can only be restored or removed for good.
        if (!item.deleted) {
            if (item.status == ItemStatus.Completed) {
                menu.add(0, R.id.context_menu_item_groups_item_incomplete, 0, R.string.slide_menu_mark_incomplete);
            } else {
                menu.add(0, R.id.context_menu_item_groups_item_complete, 0, R.string.slide_menu_mark_complete);
            }
            menu.add(0, R.id.context_menu_item_groups_item_delete, 0, R.string.slide_menu_delete_item);
        } else {
            menu.add(0, R.id.context_menu_item_groups_item_restore, 0, R.string.slide_menu_restore_deleted_item);
            menu.add(0, R.id.context_menu_item_groups_item_remove_deleted, 0, R.string.slide_menu_remove_deleted_item);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.context_menu_item_groups_item_delete:
                ((GroupService) apiService).send(GroupsSupport.listItemRemove(listUri, selectedItemId).withRemoveDeletedItem(false));
                break;

            case R.id.context_menu_item_groups_item_complete:
                ((GroupService) apiService).send(GroupsSupport.listItemChange(listUri,
                        selectedItemId).withStatus(ListItemStatusChange.Completed));
                break;

            case R.id.context_menu_item_groups_item_incomplete:
                ((GroupService) apiService).send(GroupsSupport.listItemChange(listUri,
                        selectedItemId).withStatus(ListItemStatusChange.Pending));
                break;

            case R.id.context_menu_item_groups_item_restore:
                ((GroupService) apiService).send(new GroupListItemRestore(listUri, selectedItemId));
                break;

            case R.id.context_menu_item_groups_item_remove_deleted:
                ((GroupService) apiService).send(GroupsSupport.listItemRemove(listUri, selectedItemId).withRemoveDeletedItem(true));
                break;

            default:
                break;
        }
        return super.onContextItemSelected(item);
    }


    /**
     * Created with the activity, so start and stop in onResume and onPause act on the same
     * instance.
     */
    private final ObservableMonitor refreshListener = new ListItemsRefreshTask(this);

    /*
     * Below are GroupListItems sort and filter features code
     */

    public static int compareItems(GroupListItem item0, GroupListItem item1) {
        int priority0 =
                NotificationPriority.fromLabel(item0.priority.toString()).ordinal();
        int priority1 =
                NotificationPriority.fromLabel(item1.priority.toString()).ordinal();

        if (priority0 != priority1) {
            return priority1 - priority0;
        }

        return item0.description.compareToIgnoreCase(item1.description);
    }


    public final void populateFilterSpinner() {
        Resources resources = getResources();
        int allItems = 0, itemsIncomplete = 0, itemsComplete = 0, deletedItems = 0;

        // Completed and not-completed counts split every item, and deleted ones are also counted
        // separately. For five items, two of them completed and one of those deleted, the counts
        // are incomplete 3, complete 2, all 5 and deleted 1.
        for (GroupListItem item : (List<GroupListItem>) (List) apiService.getListItems(listUri).get()) {
            if (item.status != ItemStatus.Completed) {
                itemsIncomplete++;
            }
            if (item.status == ItemStatus.Completed) {
                itemsComplete++;
            }
            if (item.deleted) {
                deletedItems++;
            }

            allItems++;
        }

        String[] filter;
        {
            String ItemsIncomplete = resources.getString(R.string.group_list_item_filter_incomplete,
                    itemsIncomplete);

            String itemsComplete1 = resources.getString(R.string.group_list_item_filter_complete,
                    (itemsComplete));

            String allItems1 = resources.getString(R.string.group_list_item_filter_all,
                    (allItems));

            String deletedItems1 = resources.getString(R.string.group_list_item_filter_deleted,
                    deletedItems);

            String assignedtomeText = resources.getString(R.string.group_list_item_filter_assignedtome);

            // The label order fixes the meaning of filterIndex: 0 incomplete, 1 complete, 2 all, 3
            // deleted, 4 assigned to me.
            filter = new String[]{ItemsIncomplete, itemsComplete1, allItems1, deletedItems1, assignedtomeText};
        }
        // The adapter is cleared, refilled, rebound and reselected on every call, so the counts
        // can be refreshed while the current filter is kept.
        filterAdapter.clear();
        filterAdapter.addAll(filter);
        filterAdapter.selectedPosition = filterIndex;

        filterSpinner.setOnItemSelectedListener(
                new SpinnerSelectionListener(filterAdapter, new ListFilterChangeListener(this)));
        filterSpinner.setAdapter(filterAdapter);
        filterSpinner.setSelection(filterAdapter.selectedPosition);
    }


    final void openNewItemScreen() {
        Intent intent = new Intent(this, NewListItemActivity.class);
        intent.putExtra("listUri", listUri);
        intent.putExtra("groupUri", groupUri);
        startActivity(intent);
    }

    // Adds the typed item, or opens the new item screen when nothing was typed
    static void addItem(GroupListItemsActivity activity) {
        // Uses the raw length, so text of only spaces still counts as typed and is sent untrimmed.
        if (activity.addItemField.length() > 0) {
            String text = activity.addItemField.getText().toString();
            ((GroupService) activity.apiService).send(GroupsSupport.listItemAdd(activity.listUri, text,
                    ListItemPriority.Normal, ListItemStatus.Pending));
            activity.addItemField.setText("");
            CommonUtils.hideSoftKeyboard(activity, false);
        } else {
            activity.openNewItemScreen();
        }
    }

    /**
     * Opens the edit screen for one item, addressed by list, group and item id.
     */
    static void openEditItemScreen(GroupListItemsActivity activity, String itemId) {
        Intent intent = new Intent(activity, EditListItemActivity.class);
        intent.putExtra("listUri", activity.listUri);
        intent.putExtra("groupUri", activity.groupUri);
        intent.putExtra("itemId", itemId);
        activity.startActivity(intent);
    }

    static void resetAdapter(GroupListItemsActivity activity) {
        // Swaps in a fresh adapter instead of refreshing the old one.
        activity.itemAdapter = new GroupListItemsAdapter(activity);
        activity.itemsList.setAdapter(activity.itemAdapter);
    }
}
