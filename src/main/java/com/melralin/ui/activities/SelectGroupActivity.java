/*
 * Lets the user choose groups and returns them together with the contacts the activity was opened
 * with. onCreate sets up a toolbar whose title counts zero groups and whose confirm button starts
 * disabled. It lists the groups model's groups through GroupAdminAdapter, sending taps to
 * GroupItemClickListener and the toolbar buttons to PositiveButtonListener and
 * NegativeButtonListener. confirmSelection packs selectedGroupUris and the incoming contact lists
 * into the result and finishes.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.bali.ui.toolbar.ButtonToolbar;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Picks the groups the chosen contacts ("com.melralin.selecteduris", "com.melralin.selectedpins")
 * are invited to. The result hands back the groups in "com.melralin.selectedgroupuri" with the
 * contacts.
 */
public class SelectGroupActivity extends ChildActivity {
    /**
     * A LinkedHashSet drops duplicate URIs and keeps the order they were added, which becomes the
     * order of the returned list.
     */
    final Set<String> selectedGroupUris = new LinkedHashSet<String>();
    GroupAdminAdapter adapter;
    ButtonToolbar buttonToolbar;
    View emptyView;

    public SelectGroupActivity() {
        super(MainActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_group);
        buttonToolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
        setupToolbarDefault(buttonToolbar);
        // MessageFormat fills the title's count with 0 at start.
        buttonToolbar.setTitle(MessageFormat.format(getResources().getString(R.string.select_group_activity_title), 0));
        // Nothing can be confirmed until something enables this button.
        buttonToolbar.setPositiveButtonEnabled(false);
        buttonToolbar.setPositiveButtonOnClickListener(new PositiveButtonListener(this));
        buttonToolbar.setNegativeButtonOnClickListener(new NegativeButtonListener(this));
        emptyView = findViewById(R.id.select_group_empty);
        adapter = new GroupAdminAdapter(this, Alaskaki.getGroupsModel().getGroups());
        ListView groupList = (ListView) findViewById(R.id.select_group_list);
        groupList.setAdapter(adapter);
        groupList.setOnItemClickListener(new GroupItemClickListener(this, false));
    }

    /**
     * Hands the picked groups back with the contacts to invite.
     */
    static void confirmSelection(SelectGroupActivity activity) {
        Intent data = new Intent();
        // The set is copied into a new ArrayList, because the extra needs a list.
        data.putStringArrayListExtra("com.melralin.selectedgroupuri", new ArrayList<String>(activity.selectedGroupUris));
        Intent intent = activity.getIntent();
        // The contact lists are passed through only when the caller supplied them, so an absent
        // extra stays absent in the result.
        if (intent.hasExtra("com.melralin.selecteduris")) {
            data.putStringArrayListExtra("com.melralin.selecteduris", intent.getStringArrayListExtra("com.melralin.selecteduris"));
        }
        if (intent.hasExtra("com.melralin.selectedpins")) {
            data.putStringArrayListExtra("com.melralin.selectedpins", intent.getStringArrayListExtra("com.melralin.selectedpins"));
        }
        // RESULT_OK is set before finish, so the caller receives the data.
        activity.setResult(RESULT_OK, data);
        activity.finish();
    }
}
