/*
 * Lists the members of the group named by the "groupUri" extra and offers per-member actions on
 * long-press and group actions from the options menu. Helper objects built with this activity load
 * group info, the member count and the member sections. The member sections feed a
 * GroupMemberAdapter wrapped in an AnimatedRecyclingAdapter. onCreateContextMenu stores the
 * pressed member in selectedMember, and onContextItemSelected acts on it, so a selection always
 * follows the menu that set it. Member changes are sent as requests through the GroupService
 * casts. onResume starts the refreshers and adapter binding, onPause pauses binding and stops the
 * group listener, and onDestroy releases everything with null checks.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.ContentHub;
import com.melralin.R;
import com.melralin.async.Computed;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.GroupActivity;
import com.melralin.bali.ui.main.groups.GroupsMainToolbar;
import com.melralin.d.lists.ListLoader;
import com.melralin.group.Contact;
import com.melralin.group.FileItem;
import com.melralin.group.Group;
import com.melralin.group.GroupMemberRemove;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.invite.InviteHelper;
import com.melralin.ui.AnimatedRecyclingAdapter;
import com.melralin.ui.ContactActionTask;
import com.melralin.ui.ContactCategory;
import com.melralin.ui.ContactInviteHelper;
import com.melralin.ui.ContactItem;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.ListAndValue;
import com.melralin.util.CommonUtils;
import com.melralin.util.GroupHelper;
import com.melralin.util.TriState;
import com.melralin.util.image.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupParticipantDetailsActivity extends GroupActivity {
    /**
     * Read when the activity is constructed; its settings model is cast to GroupService to send
     * member-removal requests.
     */
    protected final ContentHub manager = Alaskaki.getAppModels();
    AnimatedRecyclingAdapter membersAdapter;
    ImageFetcher imageManager;
    ContactActionTask presenter;
    /**
     * Decides whether the invite item is visible each time the options menu is prepared.
     */
    boolean canInvite;
    /**
     * Created only after the URI check in onCreate, so it stays null when the activity finishes
     * early; isGroupAvailable and onDestroy both allow for that.
     */
    Computed<Group> groupInfoSource;
    protected String memberGroupUri;
    private ContactItem selectedMember;
    private GroupsMainToolbar toolbar;

    private final AdapterView.OnItemClickListener itemClickListener = new ParticipantItemClickListener(this);

    /**
     * Started in onResume and stopped in onPause and onDestroy.
     */
    private ObservableMonitor groupListener = new ParticipantDetailsUpdateTask(this);

    /**
     * Compared with the presence model's maximum member count before barcode invites and invite
     * extras.
     */
    private Computed<Integer> memberCountSource = new ParticipantCountLoader(this);

    /**
     * Supplies the member rows that GroupMemberAdapter shows.
     */
    private final ListLoader<ListAndValue<ContactItem, List<ContactItem>>> membersObserver = new ParticipantSectionsLoader(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_members);

        AppLog.logLifecycle("onCreateView", GroupParticipantDetailsActivity.class);

        getIntent().getStringExtra("groupUri");
        memberGroupUri = getIntent().getStringExtra("groupUri");
        // A missing or empty extra ends the activity before any view is wired. Android then runs
        // onDestroy without onResume, which is why onDestroy checks each field for null.
        if (memberGroupUri == null || memberGroupUri.isEmpty()) {
            AppLog.logError("GroupMembersFragment invoked without group uri", new Object[]{this.getClass()});
            finish();
            return;
        }

        groupInfoSource = new ParticipantDetailsLoader(this);

        toolbar = (GroupsMainToolbar) findViewById(R.id.main_toolbar);
        setupToolbar(toolbar, "");
        // The toolbar follows the inherited groupUri, while member requests use memberGroupUri
        // read from the intent.
        toolbar.setup(groupUri);

        imageManager = GroupHelper.getAvatarDisplayOptions(this);

        ListView membersListView = (ListView) findViewById(R.id.group_members_list);
        if (membersListView != null) {
            GroupMemberAdapter adapter = new GroupMemberAdapter(this, this, membersObserver);
            // The list view talks to the animated wrapper, so positions in context-menu info are
            // resolved through membersAdapter.getItem.
            membersAdapter = new AnimatedRecyclingAdapter(this, adapter);

            membersListView.setOnItemClickListener(this.itemClickListener);
            membersListView.setAdapter(membersAdapter);
            // Registering the view makes a long-press call onCreateContextMenu with
            // AdapterContextMenuInfo for the pressed row.
            registerForContextMenu(membersListView);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        AdapterView.AdapterContextMenuInfo menuinfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // Kept in a field because onContextItemSelected receives only the MenuItem.
        selectedMember = (ContactItem) membersAdapter.getItem(menuinfo.position);

        ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.context_menu_header, null, false);
        InlineImageTextView text = (InlineImageTextView) header.findViewById(R.id.context_header);

        String headerText = selectedMember.displayName;
        // The custom header appears only when the layout has the header view and the member has a
        // display name; otherwise the menu has no header.
        if (text != null && headerText != null) {
            text.setText(headerText);
            menu.setHeaderView(header);
        }

        ContactItem contactItem = selectedMember;
        // Actions are added only when the loaded group exists (YES) and a member group URI is
        // known. Otherwise the menu holds at most the header.
        if (!isGroupAvailable()
                || memberGroupUri == null
                || memberGroupUri.isEmpty()) {
            return;
        }

        Group groupInfo = groupInfoSource.get();

        // Reads the group again through get(); a NO or MAYBE existence state, or a null menu,
        // stops before any action is added.
        if (groupInfo.exists == TriState.NO || groupInfo.exists == TriState.MAYBE ||
                menu == null) {
            return;
        }

        // The member's category picks at most one action: a pending contact invite in either
        // direction gets "view pending invitation", a non-contact gets "invite", a sent group
        // invite gets "cancel invite", and every other category gets none.
        switch (contactItem.category) {
            case BbmdsInviteReceived:
            case BbmdsInviteSent:
                menu.add(0, R.id.actionmode_menu_item_groups_member_pendinginvite, 0, R.string.slide_menu_view_pending_invitation);
                break;
            case NonContact:
                menu.add(0, R.id.actionmode_menu_item_groups_member_invite, 0, R.string.slide_menu_invite_to_bbm);
                break;

            case GroupInviteSent:
                menu.add(0, R.id.actionmode_menu_item_groups_member_groupsentinvite, 0, R.string.cancel_invite);
                break;

            default:
                break;
        }

        // Admins also get "remove" for anyone except themselves and sent group invites. For
        // example, an admin long-pressing a non-contact sees both invite and remove.
        if (groupInfo.isAdmin
                && contactItem.category != ContactCategory.Me
                && contactItem.category != ContactCategory.GroupInviteSent)
            menu.add(0, R.id.actionmode_menu_item_groups_member_remove, 0, R.string.slide_menu_remove_from_group);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Relies on onCreateContextMenu having set selectedMember for the row that opened this
        // menu.
        final ContactCategory category = selectedMember.category;


        switch (item.getItemId()) {

            case R.id.actionmode_menu_item_groups_member_groupsentinvite:
                // For a sent group invite, contactData holds a FileItem whose id names the invite
                // to cancel.
                FileItem fileItem = (FileItem) selectedMember.contactData;
                AppLog.logGesture("sent group invite cancel onItemClick", GroupParticipantDetailsActivity.class);
                ((GroupService) Alaskaki.getPresenceModel()).send(GroupsSupport.cancelGroupInvite(fileItem.id));
                break;
            case R.id.actionmode_menu_item_groups_member_invite:
                Contact contact = Alaskaki.getPresenceModel().getContact(selectedMember.userId);
                AppLog.logGesture("non-contact onItemClick", GroupParticipantDetailsActivity.class);
                InviteHelper.openInviteForContact(this, contact.pin, contact.displayName);
                break;

            case R.id.actionmode_menu_item_groups_member_pendinginvite:
                Contact cont = Alaskaki.getPresenceModel().getContact(selectedMember.userId);
                AppLog.logGesture("pending invite onItemClick", GroupParticipantDetailsActivity.class);
                // The category picks the flag for runOnContact: false for a received invite, true
                // for a sent one.
                if (category == ContactCategory.BbmdsInviteReceived) {
                    ContactInviteHelper.runOnContact(this, cont, false);
                } else if (category == ContactCategory.BbmdsInviteSent) {
                    ContactInviteHelper.runOnContact(this, cont, true);
                } else {
                    AppLog.logError("the item on click in not a pending group invite", this);
                }

                break;
            case R.id.actionmode_menu_item_groups_member_remove:
                Contact contact1 = Alaskaki.getPresenceModel().getContact(selectedMember.userId);
                // Removal takes one of three paths. The user's own row only shows a toast. A
                // pending contact invite sends a "groupContactInactive" list change on
                // memberGroupUri. Any other member gets a GroupMemberRemove request.
                if (category == ContactCategory.Me) {
                    // Can't remove yourself from the group
                    CommonUtils.showToast(this, getString(R.string.group_edit_admin_cannot_remove_self));
                } else if (category == ContactCategory.BbmdsInviteSent || category == ContactCategory.BbmdsInviteReceived) {
                    try {
                        // The change request carries a one-element list holding an object of the
                        // form {"uri": member URI}.
                        List<JSONObject> uris = new ArrayList<>();
                        JSONObject member = new JSONObject();
                        member.put("uri", contact1.uri);
                        uris.add(member);
                        ((GroupService) manager.settings).send(GroupsSupport.requestListChange(uris, "groupContactInactive").withId(memberGroupUri));
                    } catch (JSONException jsone) {
                        // If building the JSON fails, the error is logged and no request is sent.
                        AppLog.logError(jsone);
                    }

                } else {
                    ((GroupService) manager.settings).send(new GroupMemberRemove(contact1.uri, memberGroupUri));
                }
                break;

        }

        // Handled or not, the superclass result is returned.
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu == null) {
            return false;
        }

        // The item comes from profile_group_menu, which onCreateOptionsMenu inflates.
        MenuItem inviteItem = menu.findItem(R.id.group_profile_menu_invite);
        inviteItem.setVisible(canInvite);
        return super.onPrepareOptionsMenu(menu);
    }

    private boolean isGroupAvailable() {
        // Uses getValue, so it reports false until group info has loaded and the group is
        // confirmed to exist.
        return groupInfoSource != null && groupInfoSource.getValue() != null
                && groupInfoSource.getValue().exists == TriState.YES;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.profile_group_menu, menu);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == RESULT_OK) {
            // 10022 matches the request code passed to startBarcodeCapture from the barcode menu
            // item.
            if (requestCode == 10022) {
                Group group = Alaskaki.getAppModels().settings.getGroup(groupUri);

                // Invite extras are added only when the group has room and the user is an admin or
                // members may invite. With 49 of 50 members and admin rights the extras are added;
                // at 50 they are not, and the raw barcode result is still handled.
                if (memberCountSource.get() < Alaskaki.getPresenceModel().getMaxMembers().get()
                        && (group.isAdmin || group.membersCanInvite)) {
                    data.putExtra("group_invite", true);
                    data.putExtra("group_uri", groupUri);
                    data.putExtra("group_name", group.name);
                }
                InviteHelper.getInstance(getApplicationContext()).handleBarcodeResult(data, this);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed = true;
        switch (item.getItemId()) {
            case R.id.group_profile_menu_barcode:
                AppLog.logGesture("Group Profile Barcode Clicked", ViewGroupProfileActivity.class);
                // Written as "not below the maximum", so a group at or over the limit gets a toast
                // and no barcode capture.
                if (!(memberCountSource.get() < Alaskaki.getPresenceModel().getMaxMembers().get())) {
                    CommonUtils.showToast(this, getString(R.string.group_max_members));
                    return true;
                }
                InviteHelper.startBarcodeCapture(this, 10022, groupUri);
                break;
            case R.id.group_profile_menu_setting:
                AppLog.logGesture("Group Profile Setting Clicked", ViewGroupProfileActivity.class);
                GroupHelper.openGroupSettings(this, groupUri);
                break;
            case R.id.group_profile_menu_invite:
                // Passes the current group info and member count so the invite options can reflect
                // them.
                ContactInviteHelper.showInviteOptions(this, groupInfoSource.get(), memberCountSource.get());
                break;
            default:
                // Menu ids not handled here go to the superclass, and its answer is returned.
                processed = super.onOptionsItemSelected(item);
                break;
        }
        return processed;
    }

    @Override
    public void onResume() {
        super.onResume();

        AppLog.logLifecycle("onResume", GroupParticipantDetailsActivity.class);

        // onPause pauses adapter binding and stops groupListener.
        toolbar.headerRefresher.start();
        groupListener.start();
        membersAdapter.resume(); // resumes binding
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLog.logLifecycle( "onPause", GroupParticipantDetailsActivity.class);
        membersAdapter.pause(); // pauses binding
        groupListener.stop();
        // presenter is only cancelled when one exists.
        if (presenter != null) {
            presenter.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // Every resource is checked for null because onCreate may have returned early; here
        // super.onDestroy runs last, after the releases.
        if (null != membersAdapter) {
            membersAdapter.destroy();
            membersAdapter = null;
        }

        // Only a presenter that is still running is cancelled and dropped.
        if (presenter != null && presenter.running) {
            presenter.cancel();
            presenter = null;
        }

        if (toolbar != null) {
            toolbar.release();
            toolbar = null;
        }

        if (groupInfoSource != null) {
            groupInfoSource.dispose();
            groupInfoSource = null;
        }

        if (imageManager != null) {
            imageManager.closeImageCache();
            imageManager.detachActivity(this);
            imageManager = null;
        }

        if (groupListener != null) {
            groupListener.stop();
            groupListener = null;
        }

        super.onDestroy();
    }

}
