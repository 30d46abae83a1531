/*
 * Builds the form for adding one item to the list named by the "listUri" intent extra, and sends a
 * create-list-item request when saveItem runs. onCreate makes four labeled spinner adapters, sets
 * up the views and fills the priority spinner with three fixed entries. populateSpinners then
 * fills the list, category and assignee spinners from the group's lists, items and members, and
 * initToolbar wires the buttons last. onResume and onPause start and stop the refresh monitor.
 * saveItem turns the selections and due-date state into request fields and finishes.
 */
package com.melralin.ui.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.bali.ui.main.base.GroupActivity;
import com.melralin.bali.ui.toolbar.ButtonToolbar;
import com.melralin.d.lists.ListLoader;
import com.melralin.group.Contact;
import com.melralin.group.GroupListItem;
import com.melralin.group.GroupMember;
import com.melralin.group.GroupRepository;
import com.melralin.group.GroupService;
import com.melralin.group.GroupRequests;
import com.melralin.group.ListItemPriority;
import com.melralin.group.ListItemStatus;
import com.melralin.async.ObservableListValue;
import com.melralin.async.ObservableMonitor;
import com.melralin.ui.BottomUpActivityTransition;
import com.melralin.ui.InlineImageEditText;
import com.melralin.ui.MaxLengthTextWatcher;
import com.melralin.ui.LabeledSpinnerAdapter;
import com.melralin.ui.SpinnerSelectionListener;
import com.melralin.util.CommonUtils;
import com.melralin.util.DateUtilsCompat;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * The activity to create a list item for a group.
 */
public class NewListItemActivity extends GroupActivity {
    protected LabeledSpinnerAdapter listAdapter;
    protected LabeledSpinnerAdapter categoryAdapter;
    protected LabeledSpinnerAdapter assigneeAdapter;
    protected LabeledSpinnerAdapter priorityAdapter;
    /**
     * Lookup table read by findKeyByValue: keys are category keys and values are their labels.
     */
    protected final HashMap<String, String> categoryLabels = new HashMap<String, String>();
    /**
     * Maps member id to display name for group members whose trust is not NO. saveItem reverses it
     * to turn a selected name into a contact id.
     */
    protected final HashMap<String, String> assigneeNames = new HashMap<String, String>();
    protected final View.OnTouchListener spinnerTouchListener = new ItemTouchHideKeyboardListener(this);

    private final TextWatcher titleWatcher = new ItemNameTextWatcher(this);
    private final CompoundButton.OnCheckedChangeListener dueSwitchListener =
            new ItemDueDateCheckedListener(this);
    final DatePickerDialog.OnDateSetListener dueDateListener =
            new ItemDueDateSetListener(this);

    private final ObservableMonitor lifecycleListener =
            new ItemRefreshTask(this);

    protected GroupRepository groupService;
    protected Spinner listSpinner;
    protected Spinner categorySpinner;
    protected Spinner assigneeSpinner;
    protected Spinner prioritySpinner;
    protected String listUri;
    protected Button dueDateButton;
    protected SwitchCompat dueDateSwitch;
    protected InlineImageEditText titleEditText;
    /**
     * Due date in seconds, not milliseconds. It is multiplied by 1000 for display and set to 0 by
     * saveItem when the due switch is off.
     */
    protected long dueTimestamp;
    protected ButtonToolbar buttonToolbar;

    /**
     * List name preselected in the list spinner. populateSpinners looks it up from listUri only
     * when it is empty, so a name set earlier survives a repopulation.
     */
    String selectedListName;

    // Enables the add button only while a title is entered
    static void updatePositiveButton(NewListItemActivity activity) {
        // buttonToolbar is only assigned in initToolbar, the last step of onCreate, so calls made
        // before then do nothing.
        if (activity.buttonToolbar != null) {
            activity.buttonToolbar.setPositiveButtonEnabled(!CommonUtils.isTextEmpty(activity.titleEditText));
        }
    }

    public NewListItemActivity() {
        addListener2(new BottomUpActivityTransition());
    }

    /**
     * Supplies the list names shown in the list spinner through getList.
     */
    protected ListLoader<String> dataObserver = new SpinnerListNamesLoader(this);

    @Override
    protected void onResume() {
        super.onResume();
        // Drops the cached data before lifecycleListener starts. onPause stops the monitor before
        // the base class pauses, so it runs only between resume and pause.
        dataObserver.cache.invalidate();
        lifecycleListener.start();
    }

    @Override
    protected void onPause() {
        lifecycleListener.stop();
        super.onPause();
    }

    /**
     * Returns the category key for a category label.
     *
     * @param label The category label
     * @return The category key
     */
    protected final String findKeyByValue(String label) {
        // Linear scan over all entries. A label held by no key returns "", and if several keys
        // share a label, HashMap iteration order decides which one is returned.
        for (String key : categoryLabels.keySet()) {
            if (TextUtils.equals(label, categoryLabels.get(key))) {
                return key;
            }
        }
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        listUri = intent.getStringExtra("listUri");
        // When listUri is null or empty the check fails. If finishIfFailed returns true, onCreate
        // stops before inflating the layout or touching any view.
        if (CommonUtils.finishIfFailed(this, (listUri != null) && !listUri.isEmpty(), "No List URI specified in Intent")) {
            return;
        }
        setContentView(R.layout.activity_edit_list_item);

        groupService = Alaskaki.getGroupRepository();

        // Initialize adapters
        listAdapter = new LabeledSpinnerAdapter(this, getString(R.string.group_add_list_item_list));
        categoryAdapter = new LabeledSpinnerAdapter(this, getString(R.string.group_add_list_item_category));
        assigneeAdapter = new LabeledSpinnerAdapter(this, getString(R.string.group_add_list_item_assign_to));
        priorityAdapter = new LabeledSpinnerAdapter(this, getString(R.string.group_add_list_item_priority));

        // Must run before the priority setup below, because initViews is where prioritySpinner is
        // found.
        initViews();

        // Create list of values for priority spinner
        ArrayList<String> priorityItems = new ArrayList<String>();
        priorityItems.add(getString(NotificationPriority.LOW.resourceId));
        priorityItems.add(getString(NotificationPriority.NORMAL.resourceId));
        priorityItems.add(getString(NotificationPriority.HIGH.resourceId));
        priorityAdapter.replaceItems(priorityItems);
        // Selects the entry at NORMAL's ordinal, which is the same position-to-enum mapping that
        // saveItem reverses through values().
        priorityAdapter.selectedPosition = NotificationPriority.NORMAL.ordinal();
        prioritySpinner.setOnItemSelectedListener(new SpinnerSelectionListener(priorityAdapter, null));
        prioritySpinner.setAdapter(priorityAdapter);
        prioritySpinner.setSelection(priorityAdapter.selectedPosition);

        populateSpinners();

        initToolbar();
    }

    protected void initViews() {
        // Initialize List spinner
        listSpinner = (Spinner) findViewById(R.id.list_item_list_name);
        if (listSpinner != null) {
            listSpinner.setOnTouchListener(spinnerTouchListener);
        }

        titleEditText = (InlineImageEditText) findViewById(R.id.list_item_title);

        if (titleEditText != null) {
            titleEditText.addTextChangedListener(titleWatcher);
        }
        MaxLengthTextWatcher.attach(titleEditText, 512);

        // Initialize Category spinner
        categorySpinner = (Spinner) findViewById(R.id.list_item_category_spinner);
        if (categorySpinner != null) {
            categorySpinner.setOnTouchListener(spinnerTouchListener);
        }
        // Initialize Assign to spinner
        assigneeSpinner = (Spinner) findViewById(R.id.list_item_assign_to_spinner);
        if (assigneeSpinner != null) {
            assigneeSpinner.setOnTouchListener(spinnerTouchListener);
        }
        dueDateSwitch = (SwitchCompat) findViewById(R.id.list_item_due_switch);
        if (dueDateSwitch != null) {
            dueDateSwitch.setOnCheckedChangeListener(dueSwitchListener);
        }
        // Defaults the due date to now, truncated to whole seconds. The button shows that date
        // with an abbreviated month and the year.
        dueTimestamp = millisToSeconds(Calendar.getInstance().getTimeInMillis());
        dueDateButton = (Button) findViewById(R.id.list_item_due_date);
        dueDateButton.setOnClickListener(
                new ItemDueDateClickListener(this));
        dueDateButton.setText(
                DateUtilsCompat.formatDateWithFlags(
                        getApplicationContext(),
                        dueTimestamp * 1000,
                        DateUtils.FORMAT_ABBREV_MONTH
                                | DateUtils.FORMAT_SHOW_YEAR)
        );
        // Initialize Priority spinner
        prioritySpinner = (Spinner) findViewById(R.id.list_item_priority_spinner);
        if (prioritySpinner != null) {
            prioritySpinner.setOnTouchListener(spinnerTouchListener);
        }
    }

    protected void initToolbar() {
        buttonToolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
        buttonToolbar.setTitle(getResources().getString(R.string.group_add_list_item_button));
        buttonToolbar.setPositiveButtonLabel(getResources().getString(R.string.add));
        buttonToolbar.setPositiveButtonEnabled(false);

        buttonToolbar.setNegativeButtonOnClickListener(
                new ItemNegativeClickListener(this));

        buttonToolbar.setPositiveButtonOnClickListener(
                new ItemPositiveClickListener(this));

        setupToolbarDefault(buttonToolbar);
    }

    protected final void saveItem(final String listUri) {
        final String title = titleEditText.getText().toString().trim();

        // A title of only whitespace is written back trimmed, so "  " clears the field. Nothing is
        // sent and the activity stays open.
        if (TextUtils.isEmpty(title)) {
            titleEditText.setText(title);
            return;
        }
        // The position is mapped straight back through NotificationPriority.values(). Spinner entries
        // must therefore stay in the enum's declaration order.
        final NotificationPriority priority = NotificationPriority.values()[priorityAdapter.selectedPosition];
        final String assignee = assigneeAdapter.getItem(assigneeAdapter.selectedPosition);

        String category = categoryAdapter.getItem(categoryAdapter.selectedPosition);

        // The None entry becomes null here and then "" in the request, so an item without a
        // category carries an empty string.
        if (TextUtils.equals(category, getString(CategoryOption.NONE.labelResId))) {
            category = null;
        }
        // Overwrites the field, so a switched-off due date is sent as 0.
        if (!dueDateSwitch.isChecked()) {
            dueTimestamp = 0;
        }
        // Chooses one of three request variants by assignee. Not Assigned sends no assignee, and a
        // name found among the assigneeNames values sends that member's id as the contact URI. Any
        // other name, such as one taken from an existing item, is sent as plain text.
        if (TextUtils.equals(assignee, getString(SpinnerAddOption.NOT_ASSIGNED.labelResId))) {
            ((GroupService) groupService).send(GroupRequests.createListItem(listUri, title,
                    ListItemPriority.fromLabel(priority.label), ListItemStatus.Pending)
                    .withDueDate(dueTimestamp)
                    .withCategory(category != null ? category : ""));
        } else if (assigneeNames.containsValue(assignee)) {
            String assigneeId = null;
            // Assignee has trust relationship, need to get associated ID
            for (String id : assigneeNames.keySet()) {
                if (TextUtils.equals(assignee, assigneeNames.get(id))) {
                    assigneeId = id;
                    break;
                }
            }
            ((GroupService) groupService).send(GroupRequests.createListItem(listUri, title,
                    ListItemPriority.fromLabel(priority.label), ListItemStatus.Pending)
                    .withAssignedToContactUri(assigneeId).withDueDate(dueTimestamp)
                    .withCategory(category != null ? category : ""));
        } else {
            // Assignee does not have a trust relationship, use name field
            ((GroupService) groupService).send(GroupRequests.createListItem(listUri, title,
                    ListItemPriority.fromLabel(priority.label), ListItemStatus.Pending)
                    .withAssignedToString(assignee).withDueDate(dueTimestamp)
                    .withCategory(category != null ? category : ""));
        }
        // Reached after any of the three sends; an empty title has already returned without
        // finishing.
        finish();
    }

    /**
     * Populates list of values in spinner based on an ArrayAdapter.
     */
    protected void populateSpinners() {

        final ObservableListValue itemsList = groupService.getItemsObservable(listUri);

        // Positions 0 and 1 are the two option entries inserted at the front of each list below.
        // They are passed to reorderWithPinned for both the category and the assignee adapter.
        ArrayList<Integer> selectedAtTop = new ArrayList<Integer>();
        selectedAtTop.add(Integer.valueOf(0));
        selectedAtTop.add(Integer.valueOf(1));
        ArrayList<String> items = new ArrayList<String>();

        // List the unique categories
        for (GroupListItem item : (List<GroupListItem>) itemsList.get()) {
            if (!TextUtils.isEmpty(item.category) && !items.contains(item.category)) {
                items.add(item.category);
            }
        }
        // Add the "Add New Category" at the top of the list
        items.add(0, getString(CategoryOption.NEW_CATEGORY.labelResId));
        // Add "None" second in the list
        items.add(1, getString(CategoryOption.NONE.labelResId));

        if (TextUtils.isEmpty(selectedListName)) {
            // Reads the name of the list identified by listUri within the groupUri inherited from
            // GroupActivity.
            selectedListName = groupService.getList(listUri, groupUri).name;
        }

        // Initialize List spinner
        listAdapter.replaceItems((ArrayList) dataObserver.getList());
        listAdapter.selectItem(selectedListName);
        listSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(listAdapter, null));
        listSpinner.setAdapter(listAdapter);
        listSpinner.setSelection(listAdapter.selectedPosition);
        // Replaces the plain listener set above once the adapter and initial selection are in
        // place, adding ListTitleDialogCallback.
        listSpinner.setOnItemSelectedListener(
                new SpinnerSelectionListener(listAdapter, new ListTitleDialogCallback(this)));

        // Initialize Category spinner
        categoryAdapter.reorderWithPinned(items, selectedAtTop);
        // Preselects None, so saveItem sends an empty category unless another entry is picked.
        categoryAdapter.selectItem(getString(CategoryOption.NONE.labelResId));
        categorySpinner.setOnItemSelectedListener(
                new SpinnerSelectionListener(categoryAdapter, new CategoryDialogCallback(this)));
        categorySpinner.setAdapter(categoryAdapter);
        categorySpinner.setSelection(categoryAdapter.selectedPosition);

        // Create and populate Assignee spinner
        items = new ArrayList<String>();
        List<GroupMember> groupContacts = (List<GroupMember>) (List) groupService.getGroupMembers(groupUri).get();

        for (GroupMember groupMember : groupContacts) {
            Contact contact = groupService.getContact(groupMember.memberId);
            // Members whose trust is NO are left out of both the spinner and assigneeNames; the
            // contact's displayName is the text shown.
            if (groupMember.trust != TriState.NO) {
                assigneeNames.put(groupMember.memberId, contact.displayName);
                items.add(contact.displayName);
            }
        }
        // Adds assignee names from existing items that are not already listed, so free-text names
        // can be picked again. saveItem sends these as plain strings.
        for (GroupListItem item : (List<GroupListItem>) itemsList.get()) {
            if (!TextUtils.isEmpty(item.assigneeName) && !items.contains(item.assigneeName)) {
                items.add(item.assigneeName);
            }
        }
        // Add the "Add New Person" at the top of the list
        items.add(0, getString(SpinnerAddOption.ADD_NEW.labelResId));
        // Add "Not Assigned" second in the list
        items.add(1, getString(SpinnerAddOption.NOT_ASSIGNED.labelResId));
        assigneeAdapter.reorderWithPinned(items, selectedAtTop);
        // Preselects Not Assigned, which saveItem maps to a request with no assignee.
        assigneeAdapter.selectItem(getString(SpinnerAddOption.NOT_ASSIGNED.labelResId));
        assigneeSpinner.setOnItemSelectedListener(
                new SpinnerSelectionListener(assigneeAdapter, new AssignToDialogCallback(this)));
        assigneeSpinner.setAdapter(assigneeAdapter);
        assigneeSpinner.setSelection(assigneeAdapter.selectedPosition);

        // set focus on the title field
        titleEditText.requestFocus();
    }

    /**
     * Integer division truncates, so 1999 ms becomes 1 second.
     */
    protected static long millisToSeconds(long millis) {
        return millis / 1000;
    }

}
