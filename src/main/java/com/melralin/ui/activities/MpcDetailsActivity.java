/*
 * Shows the members of a conversation whose URI comes in the launch intent, and lets the user act
 * on them. With no action mode open, a tap acts on the member according to its kind: a
 * key-exchange retry, opening a chat, or sending or resending an invite. With the action mode
 * open, a tap changes the selection instead. selectParticipant opens the action mode, fits its
 * menu to the member's kind and makes that member the only selection. The invite-more menu item
 * opens a contact picker with request code 1, and onActivityResult turns the picked URIs and PINs
 * into an invite request registered with the model.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.Computed;
import com.melralin.async.ObservableListValue;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.invite.InviteHelper;
import com.melralin.model.Contact2;
import com.melralin.model.Conversation;
import com.melralin.model.ConversationMember;
import com.melralin.model.Invitation;
import com.melralin.model.InviteToConferenceRequest;
import com.melralin.model.MemberState;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.d.lists.RegistrationJson;
import com.melralin.ui.ChatParticipantUtils;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.ParticipantType;
import com.melralin.util.ChatLauncher;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class MpcDetailsActivity extends ChildActivity {

  /**
   * Supplies the current Conversation through get2(), which the menu handler treats as possibly
   * null. It is invalidated on every pause and disposed on destroy.
   */
  Computed<Conversation> participantsLoader;
  ParticipantAdapter participantAdapter;
  /**
   * Non-null while the participant action mode is open; onParticipantClicked checks it to decide
   * whether a tap changes the selection or acts on the member.
   */
  ActionMode actionMode;
  private ActionMode.Callback actionModeCallback;
  String selectedUri;
  String mpcUri;
  /**
   * Passed to requiresRetry in both the tap and selection paths. It also decides, together with
   * the directory flag, whether invite-more opens team chat setup instead of the picker.
   */
  boolean isMpcOwner;
  private ObservableMonitor visibilityObserver;

  public MpcDetailsActivity() {
    actionModeCallback = new ParticipantActionModeCallback(this);
  }

  static int participantTypeOf(Contact2 contact) {
    return getParticipantType(contact);
  }

  /**
   * With the action mode open, tapping the already selected member closes the mode, and tapping
   * any other member moves the selection to it. Otherwise, a member in KeyExchange for whom
   * requiresRetry holds gets a key-exchange retry. Every other member is handled by kind: one kind
   * opens a chat, one sends an invite, and one resends only when an invite is still pending for
   * the contact's first recipient.
   */
  static void onParticipantClicked(MpcDetailsActivity activity, int position) {
    final ConversationMember member = activity.participantAdapter.getItem(position);
    if (activity.actionMode != null) {
      if (activity.participantAdapter.isSelected(member)) {
        activity.actionMode.finish();
      } else {
        activity.selectParticipant(position);
      }
    } else {
      final Contact2 contact = Alaskaki.getModel().getUser(member.userUri);
      if (member.state == MemberState.KeyExchange
          && ChatParticipantUtils.requiresRetry(member, activity.isMpcOwner)) {
        ChatParticipantUtils.retryKeyExchange(contact, activity.mpcUri);
      } else {
        // The kind, minus one, indexes the switch map. A kind that the map sends to no listed case
        // falls to default and does nothing.
        switch (SwitchMapHolder.participantTypes[getParticipantType(contact) - 1]) {
        case 1:
          ChatLauncher.startChatWithUser(activity, contact.uri);
          break;
        case 2:
          InviteHelper.sendInvite(activity, contact);
          break;
        case 3:
          if (InviteHelper.hasPendingInvite(MessageTextHelper.getFirstRecipient(contact))) {
            InviteHelper.resendInvite(activity, MessageTextHelper.getFirstRecipient(contact));
          }
          break;
        default:
          break;
        }
      }
    }
  }

  static void openProfile(MpcDetailsActivity activity, Contact2 contact) {
    final Intent intent = new Intent(activity, ViewProfileActivity.class);
    intent.putExtra("user_uri", contact.uri);
    activity.startActivity(intent);
  }

  /**
   * Dropping the reference means the next tap acts on the member instead of changing the
   * selection. The method always returns null.
   */
  static ActionMode clearActionMode(MpcDetailsActivity activity) {
    activity.actionMode = null;
    return null;
  }

  @Override
  protected final void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // A result with no data intent, or one that arrives while no loader exists, is dropped.
    if ((intent == null) || (participantsLoader == null)) {
      return;
    }
    switch (requestCode) {
    case 1:
      final ArrayList<String> contactsUris =
          intent.getStringArrayListExtra("com.melralin.selectedcontactsuris");

      final ArrayList<String> contactsPins =
          intent.getStringArrayListExtra("com.melralin.selectedcontactspins");
      // A missing list counts as zero. Any mix of URIs and PINs, for example two URIs and no PINs,
      // builds an invite, while none at all skips it.
      final int uriCount = ((contactsUris != null) ? contactsUris.size() : 0);
      final int pinCount = ((contactsPins != null) ? contactsPins.size() : 0);
      if ((uriCount + pinCount) > 0) {
        final List<JSONObject> participants =
            RegistrationJson.buildAll(contactsPins, contactsUris);
        // The conversation URI comes from the loader. The request is handed over only by
        // registering it with the model cast to ObjectStore.
        final InviteToConferenceRequest inviteToConferenceRequest =
            MessageFactory.inviteToConference(
                participantsLoader.get2().conversationUri, participants);
        final ObjectStore dataModel = (ObjectStore) Alaskaki.getModel();
        dataModel.register(inviteToConferenceRequest);
        return;
      }

    default:
      break;
    }
  }

  /**
   * Classifies a contact by kind. An empty URI, the current user, or an invitation list still
   * pending all give SELF. Otherwise, an outgoing invitation to the contact gives INVITE_PENDING.
   * Failing that, the model's contact lookup decides: YES gives CONTACT, and any other TriState
   * value gives NON_CONTACT.
   */
  static int getParticipantType(Contact2 contact) {
    final String currentUri = Alaskaki.getModel().getCurrentUserUri();
    final String contactUri = contact.uri;
    final ObservableListValue<Invitation> invitations = Alaskaki.getModel().getPendingContacts();
    // The list is walked only once it is no longer pending. Until then, every member reads as
    // SELF.
    if (!contactUri.isEmpty() && !currentUri.equals(contactUri) && !invitations.isPending()) {
      for (final Invitation invite : invitations.get()) {
        // Only outgoing invitations count. An incoming one from this contact leaves the decision
        // to the contact lookup below.
        if (invite.userUri.equals(contactUri) && !invite.incoming) {
          return ParticipantType.INVITE_PENDING;
        }

      }

      return (Alaskaki.getModel().getContactUri(contactUri) == TriState.YES)
          ? ParticipantType.CONTACT : ParticipantType.NON_CONTACT;
    }

    return ParticipantType.SELF;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mpc_details);
    final Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
    final String toolbarTitle = getResources().getString(R.string.team_care_chat_participants);
    setupToolbar(toolbar, toolbarTitle);
    BbmLog.logLifecycle("onCreateView", MpcDetailsActivity.class);
    final Intent launchIntent = getIntent();
    // The conversation URI is required; a missing or empty extra fails at once instead of showing
    // an empty list.
    mpcUri = launchIntent.getStringExtra("MPCUri");
    if ((mpcUri == null) || mpcUri.isEmpty()) {
      throw new IllegalStateException("MpcDetailsActivity invoked without MPC uri");
    }
    // Both helpers hold this activity. The observer runs only between onResume and onPause.
    participantsLoader = new MpcMemberLoadTask(this);
    visibilityObserver = new MpcDetailsUpdateTask(this);
    final RecyclerView participantList =
        (RecyclerView) findViewById(R.id.participant_list);
    participantAdapter = new ParticipantAdapter(this, participantList, mpcUri);
    participantList.setLayoutManager(new LinearLayoutManager(this));
    // With no item animator, notifyItemChanged redraws a row in place without animation.
    participantList.setItemAnimator(null);
    participantList.setAdapter(participantAdapter);
  }

  @Override
  public final void onResume() {
    super.onResume();
    visibilityObserver.start();
  }

  @Override
  public final void onPause() {
    super.onPause();
    visibilityObserver.stop();
    // Pausing stops the observer and invalidates the loaded conversation. The loader itself stays
    // alive until onDestroy disposes it.
    participantsLoader.invalidate();
  }

  @Override
  public final void onDestroy() {
    participantsLoader.dispose();
    super.onDestroy();
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_mpc_details, menu);
    return true;
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    final boolean consumed;
    switch (item.getItemId()) {
    case R.id.bbm_invitemore: {
      BbmLog.logGesture("InviteMore onItemClick", MpcDetailsActivity.class);
      final Intent intent = new Intent(this, SelectContactActivity.class);
      // Before the conversation has loaded, the tap is still consumed but nothing opens.
      final Conversation current = participantsLoader.get2();
      if (current != null) {
        // An owner of a conversation carrying the directory flag is sent to team chat setup rather
        // than to the contact picker.
        if (isMpcOwner && ProtectionUtils.hasDirectoryFlag(current)) {
          ChatParticipantUtils.openTeamChatSetup(this, mpcUri);
        } else {
          // Current participants are excluded from the picker. A team-flagged conversation also
          // shows protected contacts, with an extra message. Request code 1 must match the branch
          // in onActivityResult.
          ChatParticipantUtils.putExcludedContacts(intent, participantAdapter.participants);
          intent.putExtra("com.melralin.showifbusy", true);
          if (ProtectionUtils.hasTeamFlag(current)) {
            intent.putExtra("com.melralin.showifprotected", true);
            intent.putExtra("com.melralin.showprotectedcontacts", 3);
            intent.putExtra(
                "com.melralin.additionalmessage",
                getString(R.string.protected_mpc_invite_picker_message));
          }
          intent.putExtra("com.melralin.showStartChatFromPin", false);
          startActivityForResult(intent, 1);
        }

      }

      consumed = true;
      break;
    }

    default: consumed = super.onOptionsItemSelected(item);
    }

    return consumed;
  }

  /**
   * Opens the action mode if it is not already open, sets its menu items from the member's kind,
   * and shows the member's display name in a custom header. It then makes that member the only
   * selection and redraws its row. It always returns true.
   */
  public final boolean selectParticipant(int position) {
    if (actionMode == null) {
      actionMode = this.startActionMode(actionModeCallback);
    }

    final ConversationMember currentMember = participantAdapter.getItem(position);
    final Contact2 currentContact = Alaskaki.getModel().getUser(currentMember.userUri);
    final Menu menu = actionMode.getMenu();
    final MenuItem addAsContact = menu.findItem(R.id.actionmode_add_participant_as_contact);
    final MenuItem viewContact = menu.findItem(R.id.actionmode_view_contact_profile);
    // One kind shows only view-profile, one hides both items, and the third shows add-as-contact
    // only when requiresRetry holds for this member.
    switch (SwitchMapHolder.participantTypes[getParticipantType(currentContact) - 1]) {
    case 1:
      addAsContact.setVisible(false);
      viewContact.setVisible(true);
      break;
    case 2:
      addAsContact.setVisible(false);
      viewContact.setVisible(false);
      break;
    case 3:
      addAsContact.setVisible(ChatParticipantUtils.requiresRetry(currentMember, isMpcOwner));
      viewContact.setVisible(false);
      break;
    default:
      break;
    }

    final View view = LayoutInflater.from(this).inflate(R.layout.actionmode_header, null);
    final InlineImageTextView actionModeDisplayName = (InlineImageTextView) view.findViewById(R.id.actionmode_name);
    actionModeDisplayName.setText(MessageTextHelper.getDisplayName(currentContact));
    actionMode.setCustomView(view);
    // Clearing first keeps at most one member selected, keyed by its user URI.
    participantAdapter.clearSelection();
    final ConversationMember nextParticipant = participantAdapter.getItem(position);
    participantAdapter.selectedParticipants.put(nextParticipant.userUri, nextParticipant);
    participantAdapter.notifyItemChanged(position);
    return true;
  }
}
