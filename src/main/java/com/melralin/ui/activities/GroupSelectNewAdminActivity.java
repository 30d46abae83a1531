/*
 * Lets the user pick members of a group to make admins. onCreate builds a toolbar with a confirm
 * button that starts disabled. It also shows a list fed by the group's members wrapped in a
 * NonAdminFilter. List taps go to SelectAdminItemClickListener, and the two toolbar buttons go to
 * ConfirmAdminListener and CancelSelectAdminListener. Each of these listeners is given this
 * activity.
 */
package com.melralin.ui.activities;

import android.os.Bundle;
import android.widget.ListView;
import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.bali.ui.main.base.GroupActivity;
import com.melralin.bali.ui.toolbar.ButtonToolbar;
import com.melralin.group.GroupMember;
import com.melralin.group.GroupRepository;
import java.util.ArrayList;
import java.util.List;

/**
 * The last admin leaving a group picks who becomes admin first. It is opened with "groupUri";
 * confirming makes the picked members admins and leaves the group.
 */
public class GroupSelectNewAdminActivity extends GroupActivity {
    /**
     * The groups model is fetched once, when the activity is constructed, and the member list is
     * read from it in onCreate.
     */
    final GroupRepository dataStore = Alaskaki.getGroupsModel();
    final List<GroupMember> candidates = new ArrayList<GroupMember>();
    MemberAdapter adminAdapter;
    ButtonToolbar buttonToolbar;

    public GroupSelectNewAdminActivity() {
        super(MainActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_group);
        buttonToolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
        setupToolbarDefault(buttonToolbar);
        buttonToolbar.setTitle(getResources().getString(R.string.activity_select_new_admin_title));
        // Confirming is impossible until something enables this button again.
        buttonToolbar.setPositiveButtonEnabled(false);
        buttonToolbar.setPositiveButtonOnClickListener(new ConfirmAdminListener(this));
        buttonToolbar.setNegativeButtonOnClickListener(new CancelSelectAdminListener(this));
        // groupUri is only read after super.onCreate, so the base activity has had its chance to
        // set it first.
        adminAdapter = new MemberAdapter(this, new NonAdminFilter(this, dataStore.getMembers(groupUri)));
        ListView memberList = (ListView) findViewById(R.id.select_group_list);
        memberList.setAdapter(adminAdapter);
        memberList.setOnItemClickListener(new SelectAdminItemClickListener(this));
    }
}
