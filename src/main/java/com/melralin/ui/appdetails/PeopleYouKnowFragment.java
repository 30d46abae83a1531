/*
 * Shows a sticky-header grid of friend suggestions with an invite-all switch and a continue
 * button. The loader is created or passed in and starts loading in the constructor, before any
 * view exists. onCreateView resolves the invite helper if none was given, restores whether invites
 * were sent, and wires the adapter and listeners; onResume and onPause start and stop the
 * suggestions monitor. The invite-sent flag set by markInviteSent is written to the saved-state
 * bundle and read back on recreation.
 */
package com.melralin.ui.appdetails;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.suggestions.SuggestionsLoader;
import com.melralin.iceberg.LocalContact;
import com.melralin.invite.InviteHelper;
import com.melralin.async.Computed;
import com.melralin.async.ObservableMonitor;
import com.melralin.ui.ListAndValue;
import com.melralin.util.MainThreadExecutor;
import com.melralin.util.ObservableValue;
import com.melralin.util.TaskScheduler;
import com.melralin.util.image.BitmapPool;
import com.melralin.util.image.ImageOptions;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.HashSet;
import java.util.Iterator;

@SuppressLint("ValidFragment")
public class PeopleYouKnowFragment extends Fragment {

   /**
    * Marked active in the constructor, before the loader starts.
    */
   final Computed<Boolean> friendsObserver = new FriendsFoundComputed (this);

   private final InviteAllCheckedListener inviteAllCheckListener = new InviteAllCheckedListener (this);

   StickyGridHeadersGridView friendsGrid;
   ProgressBar progressBar;

   private FriendsGridAdapter adapter;

   /**
    * Holds the invite-all switch state, which starts as true.
    */
   final ObservableValue<Boolean> inviteAllState = new ObservableValue<>(true);

   final SuggestionsLoader friendsModel;
   final AdapterView.OnItemClickListener itemClickListener = new FriendItemClickListener(this);

   public View.OnClickListener continueClickListener;

   boolean inviteSent = false;
   /**
    * Because this is a set, selecting the same contact twice keeps one entry, based on
    * LocalContact's equals and hashCode.
    */
   HashSet<LocalContact> selectedContacts = new HashSet<LocalContact>();

   private final ObservableMonitor lifecycleHelper;

   InviteHelper inviteManager;
   private final TaskScheduler contactsSource;

   // true when the found friends section has at least one contact
   static boolean hasFoundFriends(final PeopleYouKnowFragment fragment) {
      final SuggestionsLoader loader = fragment.friendsModel;
      final FriendInviteType foundFriends = FriendInviteType.FoundFriends;
      if (loader.getList().size() != 0) {
         final Iterator<ListAndValue<LocalContact, FriendInviteType>> iterator = loader.getList().iterator();
         while (iterator.hasNext()) {
            // Sections are scanned in order, and the first non-empty FoundFriends section ends the
            // search; no match, or an empty list, yields false.
            final ListAndValue<LocalContact, FriendInviteType> section = iterator.next();
            if (section.value == foundFriends && section.items.size() > 0) {
               return true;
            }
         }
      }
      return false;
   }

   /**
    * Sets the flag that onSaveInstanceState persists; always returns true.
    */
   static boolean markInviteSent(final PeopleYouKnowFragment fragment) {
      fragment.inviteSent = true;
      return true;
   }

   public PeopleYouKnowFragment(final TaskScheduler contactsSource, final SuggestionsLoader friendsModel, final InviteHelper inviteManager) {

      friendsObserver.active = true;
      this.friendsModel = friendsModel;
      this.contactsSource = contactsSource;
      // Loading begins at construction, so suggestions may already be ready when the view is
      // created.
      this.friendsModel.load();
      this.inviteManager = inviteManager;
      lifecycleHelper = new SuggestionsMonitor (this);
   }

   /**
    * Framework-facing constructor: builds its own main-thread scheduler and loader and leaves the
    * invite helper null, to be resolved in onCreateView.
    */
   public PeopleYouKnowFragment() {
      this(MainThreadExecutor.create(), new SuggestionsLoader(Alaskaki.getConversationsLive(), Alaskaki.getAppModels()), null);
   }

   @Override
   public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
      AppLog.logLifecycle("onCreateView", PeopleYouKnowFragment.class);

      // Filled here only when no helper was supplied, using the application context.
      if (inviteManager == null) {
         inviteManager = InviteHelper.getInstance(getActivity().getApplicationContext());
      }

      // Without saved state the flag is reset, so a new view does not inherit an earlier view's
      // sent state.
      if (savedInstanceState != null) {
         inviteSent = savedInstanceState.getBoolean("com.melralin.ui.PeopleYouKnowFragment.invitesent");
      } else {
         inviteSent = false;
      }

      final View view = inflater.inflate(R.layout.fragment_setup_people_you_know, container, false);
      // A new adapter, with its own bitmap pool, is built for every view.
      adapter = new FriendsGridAdapter (this, getActivity(), friendsModel, contactsSource, BitmapPool.create(new ImageOptions(), getActivity()));
      friendsGrid = (StickyGridHeadersGridView) view.findViewById(R.id.find_friends_list);
      friendsGrid.setAdapter(adapter);
      progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

      final SwitchCompat invites = (SwitchCompat) view.findViewById(R.id.invite_all_switch);
      invites.setOnCheckedChangeListener(inviteAllCheckListener);

      final Button continueButton = (Button) view.findViewById(R.id.button_continue);
      continueButton.setOnClickListener(new ContinueClickListener (this));

      // Records the adapter's count at view creation, so it reflects only the suggestions loaded
      // by then.
      Alaskaki.getEventTracker().peopleYouKnowCount = adapter.getCount();

      return view;
   }

   @Override
   public void onPause() {
      AppLog.logLifecycle("onPause", PeopleYouKnowFragment.class);
      super.onPause();
      // The monitor runs only between onResume and onPause.
      lifecycleHelper.stop();
   }

   @Override
   public void onResume() {
      AppLog.logLifecycle("onResume", PeopleYouKnowFragment.class);
      super.onResume();
      lifecycleHelper.start();
   }

   @Override
   public void onSaveInstanceState(final Bundle outState) {
      super.onSaveInstanceState(outState);
      // Same key as the one read in onCreateView; both must change together.
      outState.putBoolean("com.melralin.ui.PeopleYouKnowFragment.invitesent", inviteSent);
   }
}
