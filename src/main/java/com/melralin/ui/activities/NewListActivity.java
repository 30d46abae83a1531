/*
 * Shows a title field and a toolbar whose create button starts disabled. When the listener classes
 * call createList, it sends a create-list request for this group's groupUri. The AUTO_START_EXTRA
 * boolean read in onCreate decides whether createList finishes the activity or hands over to
 * ExistingListChecker through ConditionMonitor.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.bali.ui.main.base.GroupActivity;
import com.melralin.bali.ui.toolbar.ButtonToolbar;
import com.melralin.group.GroupRepository;
import com.melralin.group.GroupService;
import com.melralin.group.GroupRequests;
import com.melralin.async.ConditionMonitor;
import com.melralin.ui.BottomUpActivityTransition;
import com.melralin.ui.MaxLengthTextWatcher;

/**
 * The activity to create a list for a group.
 */
public class NewListActivity extends GroupActivity {

    /**
     * Intent extra key read with a default of false, so callers that omit it get the
     * finish-after-create behavior.
     */
    public static String AUTO_START_EXTRA = "auto_start_list_item_screen";

    ButtonToolbar toolbar;
    EditText listTitleField;

    final TextWatcher titleWatcher =
            new NewListTextWatcher(this);


    // Whether to continue to the list item screen after creating the list.
    boolean autoStartListItem;

    public NewListActivity() {
        addListener2(new BottomUpActivityTransition());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Read before the layout is inflated and kept for createList, which runs later from the
        // positive button's listener.
        autoStartListItem = intent.getBooleanExtra(AUTO_START_EXTRA, false);

        setContentView(R.layout.activity_new_list);

        listTitleField = (EditText) findViewById(R.id.list_title);
        if (listTitleField != null) {
            listTitleField.addTextChangedListener(titleWatcher);
            listTitleField.setOnEditorActionListener(
                    new NewListEditorActionListener(this));
        }
        MaxLengthTextWatcher.attach(listTitleField, 512);

        toolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
        toolbar.setTitle(getResources().getString(R.string.group_add_list_title));
        toolbar.setPositiveButtonLabel(getResources().getString(R.string.create));
        toolbar.setPositiveButtonEnabled(false);

        toolbar.setNegativeButtonOnClickListener(
                new NewListNegativeClickListener(this));

        toolbar.setPositiveButtonOnClickListener(
                new NewListPositiveClickListener(this));

        setupToolbarDefault(toolbar);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // Sends the request that creates the list if a title was entered
    static void createList(NewListActivity activity) {
        // Fetched from Alaskaki on each call rather than kept in a field, then cast to
        // GroupService to send.
        GroupRepository groupService = Alaskaki.getGroupRepository();
        String title = activity.listTitleField.getText().toString().trim();
        // Trimming turns a title of only spaces, such as "   ", into "". The method then returns
        // without sending anything or finishing, and the activity stays open.
        if (!TextUtils.isEmpty(title)) {
            ((GroupService) groupService).send(GroupRequests.createList(activity.groupUri, title));
            // When the caller asked to continue to the list item screen, the activity is not
            // finished here and ExistingListChecker runs instead.
            if (activity.autoStartListItem) {
                ConditionMonitor.watch(new ExistingListChecker(activity));
            } else {
                activity.finish();
            }
        }
    }
}
