/*
 * Edits an existing list item by reusing the inherited new-item form. The item id comes from the
 * intent or from saved state. populateSpinners fills the form from the stored item and shows who
 * added and last edited it. saveListItem turns the form back into changes: it either moves the
 * item, by adding it to the chosen list and removing it here, or sends one edit holding only the
 * fields that differ from the stored item. The inherited adapters, spinners and lookup maps are
 * shared state read by both paths.
 */
package com.melralin.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;

import com.melralin.R;
import com.melralin.bali.ui.toolbar.ButtonToolbar;
import com.melralin.group.GroupClearSplatListItemRequest;
import com.melralin.group.GroupListItem;
import com.melralin.group.GroupListItemEdit;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.group.ListItemPriorityChange;
import com.melralin.ui.InlineImageTextView;
import com.melralin.util.CommonUtils;
import com.melralin.util.DateUtilsCompat;

public class EditListItemActivity extends NewListItemActivity {

	/**
	 * Id of the item being edited. An intent extra wins over saved state, and onSaveInstanceState
	 * writes it back so a recreated activity without extras still finds it.
	 */
	String itemId;

	private InlineImageTextView lastEditedByView;

	private InlineImageTextView addedByView;

	/**
	 * The uri of the list with this name, from the uri-to-name map the list spinner is built from;
	 * null when no list has that name.
	 */
	private String getListUri(String listName) {
		// Linear scan over the map; if two lists share a name, whichever entry the map yields
		// first wins.
		for (String uri : categoryLabels.keySet()) {
			if (TextUtils.equals(listName, categoryLabels.get(uri))) {
				return uri;
			}
		}
		return null;
	}

	/**
	 * A blank or whitespace-only title returns at once, leaving the screen open with nothing sent.
	 */
	void saveListItem() {
		String title = titleEditText.getText().toString().trim();
		if (TextUtils.isEmpty(title)) {
			return;
		}
		// The item's current list is read from the service, and its uri is what the chosen list is
		// compared against.
		String currentListUri = groupService.getList(listUri, groupUri).uri;
		String selectedListUri = getListUri(listAdapter.getItem(listAdapter.selectedPosition));
		// A null result (no list with that name) or the same list falls through to an in-place
		// edit. The move path returns without reaching the finish() at the end.
		if (!TextUtils.isEmpty(selectedListUri) && !TextUtils.equals(selectedListUri, currentListUri)) {
			// The item goes to another list: add it there and remove it from this one
			saveItem(selectedListUri);
			((GroupService) groupService).send(GroupsSupport.buildListItemRemoveRequest(listUri, itemId).withRemoveDeletedItem(true));
			return;
		}
		GroupListItem item = groupService.getListItem(itemId, listUri);
		// Spinner positions match the enum's ordinals, the same mapping populateSpinners uses when
		// it sets selectedPosition from priority.ordinal().
		NotificationPriority priority = NotificationPriority.values()[priorityAdapter.selectedPosition];
		String assignedToName = assigneeAdapter.getItem(assigneeAdapter.selectedPosition);
		String assignedToUri = "";
		// Three outcomes: the not-assigned label gives an empty name and uri; a known contact's
		// name gives that contact's uri; any other text is kept as a free-form name with an empty
		// uri.
		if (TextUtils.equals(assignedToName, getString(SpinnerAddOption.NOT_ASSIGNED.labelResId))) {
			assignedToName = "";
		} else if (assigneeNames.containsValue(assignedToName)) {
			// Look up the uri of the selected assignee
			for (String uri : assigneeNames.keySet()) {
				if (TextUtils.equals(assignedToName, assigneeNames.get(uri))) {
					assignedToUri = uri;
					break;
				}
			}
		}
		String category = categoryAdapter.getItem(categoryAdapter.selectedPosition);
		if (TextUtils.equals(category, getString(CategoryOption.NONE.labelResId))) {
			category = "";
		}
		// Only one of uri and name is kept. Picking a contact with uri u1 gives uri u1 and an
		// empty name.
		if (!assignedToUri.isEmpty()) {
			assignedToName = "";
		}
		long dueDate;
		if (dueDateSwitch.isChecked()) {
			dueDate = dueTimestamp;
		} else {
			// An unchecked switch stores 0, which populateSpinners reads as no due date.
			dueDate = 0L;
		}
		// Each field below joins the edit only when it differs from the stored item. With no
		// difference nothing is sent, but the screen still closes.
		GroupListItemEdit update = GroupsSupport.itemSetting(listUri, itemId);
		boolean changed = false;
		if (!title.equals(item.title)) {
			update.withItemName(title);
			changed = true;
		}
		if (!priority.label.equals(item.priority.name())) {
			update.withPriority(ListItemPriorityChange.fromLabel(priority.label));
			changed = true;
		}
		if (!TextUtils.equals(category, item.category)) {
			update.withCategory(category);
			changed = true;
		}
		if (dueDate != item.dueTimestamp) {
			update.withDueDate(dueDate);
			changed = true;
		}
		if (!TextUtils.equals(assignedToUri, item.assignedToUri)) {
			update.withAssignedToContactUri(assignedToUri);
			changed = true;
		}
		if (!TextUtils.equals(assignedToName, item.assignedToName)) {
			update.withAssignedToString(assignedToName);
			changed = true;
		}
		if (changed) {
			((GroupService) groupService).send(update);
		}
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (getIntent().getExtras() != null && !getIntent().getExtras().isEmpty() && getIntent().getExtras().containsKey("itemId")) {
			itemId = getIntent().getStringExtra("itemId");
		} else if (savedInstanceState != null && savedInstanceState.containsKey("itemId")) {
			itemId = savedInstanceState.getString("itemId");
		}
		// Both branches call super.onCreate, as Android requires of every activity. When the id is
		// missing or empty, the early return skips the request below.
		if (CommonUtils.finishIfFailed(this, itemId != null && !itemId.isEmpty(), "No Item Id specified in Intent")) {
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		((GroupService) groupService).send(new GroupClearSplatListItemRequest(itemId, listUri));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("itemId", itemId);
	}

	@Override
	protected final void populateSpinners() {
		super.populateSpinners();
		// Runs after the parent has filled the adapters, so the item's values can be selected in
		// them.
		GroupListItem item = groupService.getListItem(itemId, listUri);

		titleEditText.setText(item.title);
		String category = item.category;

		// An empty category leaves the parent's default selection.
		if (!TextUtils.isEmpty(category)) {
			categoryAdapter.selectItem(category);
			categorySpinner.setSelection(categoryAdapter.selectedPosition);
		}
		// A free-text assignee name wins; otherwise the name is looked up from the assigned
		// contact uri.
		String assignedTo = TextUtils.isEmpty(item.assignedToName) ? assigneeNames.get(item.assignedToUri) : item.assignedToName;

		assigneeAdapter.selectItem(assignedTo);
		assigneeSpinner.setSelection(assigneeAdapter.selectedPosition);
		// dueTimestamp is kept in seconds and multiplied by 1000 for the millisecond-based
		// formatter. A value of 0 means no due date; the switch then stays off and the button
		// shows today's date.
		if (item.dueTimestamp * 1000L > 0L) {
			dueDateSwitch.setChecked(true);
			dueTimestamp = item.dueTimestamp;
			dueDateButton.setText(DateUtilsCompat.formatDateWithFlags(getApplicationContext(), dueTimestamp * 1000L,
					DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_YEAR));
		} else {
			dueDateSwitch.setChecked(false);
			dueTimestamp = 0L;
			dueDateButton.setText(DateUtilsCompat.formatDateWithFlags(getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_YEAR));
		}
		NotificationPriority priority = NotificationPriority.fromLabel(item.priority.toString());
		priorityAdapter.selectedPosition = priority.ordinal();
		prioritySpinner.setSelection(priorityAdapter.selectedPosition);
		String lastEditedByName = null;
		String lastEditedByUri = item.lastEditedByUri;

		// A contact uri takes precedence, and that contact's current display name is shown. The
		// stored name is only a fallback, and the label is hidden when neither exists. The
		// added-by label below follows the same rule.
		if (!TextUtils.isEmpty(lastEditedByUri)) {
			lastEditedByName = groupService.getContact(lastEditedByUri).displayName;
		} else if (!TextUtils.isEmpty(item.lastEditedByName)) {
			lastEditedByName = item.lastEditedByName;
		}

		if (!TextUtils.isEmpty(lastEditedByName)) {
			lastEditedByView.setVisibility(View.VISIBLE);
			lastEditedByView.setText(getString(R.string.list_item_edit_last_edited_by, lastEditedByName));
		} else {
			lastEditedByView.setVisibility(View.GONE);
		}
		String addedByName = null;
		String addedByUri = item.addedByUri;

		if (!TextUtils.isEmpty(addedByUri)) {
			addedByName = groupService.getContact(addedByUri).displayName;
		} else if (!TextUtils.isEmpty(item.addedByName)) {
			addedByName = item.addedByName;
		}

		if (!TextUtils.isEmpty(addedByName)) {
			addedByView.setVisibility(View.VISIBLE);
			addedByView.setText(getString(R.string.list_item_edit_added_by, addedByName));
		} else {
			addedByView.setVisibility(View.GONE);
		}
	}

	@Override
	protected final void initViews() {
		super.initViews();
		// Both labels start visible here; populateSpinners hides each one when it has no name to
		// show.
		lastEditedByView = (InlineImageTextView) findViewById(R.id.list_item_last_edited_by);
		if (lastEditedByView != null) {
			lastEditedByView.setVisibility(View.VISIBLE);
		}
		addedByView = (InlineImageTextView) findViewById(R.id.list_item_added_by);
		if (addedByView != null) {
			addedByView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected final void initToolbar() {
		// Replaces the parent's toolbar setup with the edit title, a Save label and this screen's
		// own listeners.
		buttonToolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
		buttonToolbar.setTitle(getResources().getString(R.string.group_edit_list_title));
		buttonToolbar.setPositiveButtonLabel(getResources().getString(R.string.save));
		buttonToolbar.setNegativeButtonOnClickListener(new EditListItemNegativeListener(this));
		buttonToolbar.setPositiveButtonOnClickListener(new EditListItemPositiveListener(this));
		setupToolbarDefault(buttonToolbar);
	}
}
