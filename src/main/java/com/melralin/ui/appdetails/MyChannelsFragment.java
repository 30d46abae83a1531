/*
 * Shows the user's channels in a sticky-header grid with owned and subscribed sections, an
 * empty-state placeholder with browse and create buttons, and a contextual menu for a single
 * selected channel. onCreateView builds the views, adapter and avatar loader. onFragmentShown and
 * onFragmentHidden, called from onResume and onPause, start and stop the adapter and the
 * placeholder refresh task. onDetach saves the scroll position and releases everything. Helper
 * classes in the package read its package-private fields such as context, mainActivity and
 * channelsGrid, so those fields must be set before the helpers run.
 */
package com.melralin.ui.appdetails;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.bali.ui.channels.ChannelsMainActivity;
import com.melralin.bali.ui.main.base.ToolbarFragment;
import com.melralin.model.ChannelCreateRequest;
import com.melralin.model.ChannelFavouriteRequest;
import com.melralin.model.ChannelInfo;
import com.melralin.model.ChannelPublishState;
import com.melralin.model.ChannelRemoveOwnedRequest;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.d.lists.ListSource;
import com.melralin.async.ObservableMonitor;
import com.melralin.ui.ContextualMenuHandler;
import com.melralin.ui.ListAndValue;
import com.melralin.ui.SelectionHandler;
import com.melralin.ui.StickyGridAdapter;
import com.melralin.util.ChannelUtils;
import com.melralin.util.CommonUtils;
import com.melralin.util.FileUtils;
import com.melralin.util.MainThreadExecutor;
import com.melralin.util.StringUtils;
import com.melralin.util.TransferFileUtils;
import com.melralin.util.image.ImageFetcher;
import com.melralin.util.image.ImageOptions;
import com.melralin.util.image.LegacyImageLoader;
import com.google.common.base.Optional;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.UUID;

/**
 * Fragment for channels
 */
public class MyChannelsFragment extends ToolbarFragment implements SelectionHandler {
   /**
    * Built once and kept until onDetach, so a recreated view reuses the same adapter.
    */
   private StickyGridAdapter<ChannelInfo, String, Long> adapter;
   private ContextualMenuHandler<ChannelInfo> actionModeHelper;
   /**
    * Set in onCreateView and cleared in onDetach; the adapter and the handlers also read it.
    */
   Context context;
   private View rootView;
   /**
    * The hosting activity, cast in onCreateView; BrowseChannelsClickListener and
    * ChannelFavouriteErrorHandler use it.
    */
   ChannelsMainActivity mainActivity;
   StickyGridHeadersGridView channelsGrid;
   /**
    * Shared avatar loader for grid cells; recreated in each onCreateView and closed in onDetach.
    */
   ImageFetcher avatarLoader;
   View noChannelView;
   ImageView noChannelImage;
   private Button browseButton;

   /**
    * Static, so the first visible position saved in onDetach carries over to the next instance; 0
    * means nothing is restored.
    */
   private static int scrollPosition = 0;

   /**
    * ChannelListTask uses this to sort both sections by name.
    */
   final Comparator<ChannelInfo> channelComparator = new ChannelNameComparator(this);

   /**
    * Supplies the grid's two sections and is passed to the adapter as its content list.
    */
   private final ListSource<ListAndValue<ChannelInfo, Long>> channelListCallback = new ChannelListTask(this);

   /**
    * A single listener instance is attached to both the root view and the grid.
    */
   private final View.OnTouchListener touchListener = new HideKeyboardOnTouchListener(this);

   /**
    * Acts on a channel according to its publish state: a Created channel is opened through
    * ChannelUtils.requestChannelDefault, a Failed channel is recreated, and any other state, or
    * null, does nothing.
    */
   @Override public final void deselect(final Object obj) {

      final ChannelInfo channelMetadata = (ChannelInfo) obj;
      if (channelMetadata != null) {

         if (channelMetadata.publishState == ChannelPublishState.Created) {

            ChannelUtils.requestChannelDefault(context, channelMetadata.uri, Optional.absent());

         } else if (channelMetadata.publishState == ChannelPublishState.Failed) {
            // The failed channel's icon is copied to a new media file named by the current time in
            // milliseconds, so a time of 1234 gives 1234.jpg. If the copy fails, the error is
            // logged and no request is sent.
            final Uri fileUri = Uri.parse(channelMetadata.icon);

            //first copy the image into media and use that for channel creation
            String path = TransferFileUtils.getTransferDirectory(context).getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
            try {
               FileUtils.copyFile(fileUri.getPath(), path);
            } catch (IOException e) {
               AppLog.logError(e);
               return;
            }

            // The request carries over the failed channel's category, chat and comment switches,
            // name, privacy and searchability, and points at the new image copy.
            ChannelCreateRequest msChannelCreate = MessageFactory.channelCreate(channelMetadata.category, channelMetadata.chatEnabled, channelMetadata.commentsEnabled,
                        channelMetadata.name, path, channelMetadata.isPrivate, channelMetadata.searchable, false);

            //add optional fields
            msChannelCreate.setTags(channelMetadata.tags);
            if (!StringUtils.isEmpty(channelMetadata.description)) {
               msChannelCreate.setDescription(channelMetadata.description);
            }
            if (!StringUtils.isEmpty(channelMetadata.phone)) {
               msChannelCreate.setPhoneNumber(channelMetadata.phone);
            }
            if (!StringUtils.isEmpty(channelMetadata.email)) {
               msChannelCreate.setContactEmailAddress(channelMetadata.email);
            }
            if (!StringUtils.isEmpty(channelMetadata.website)) {
               msChannelCreate.setWebAddress(channelMetadata.website);
            }
            // Unlike the other optional fields, location is checked by length alone, so it must
            // not be null here.
            if (channelMetadata.location.length() > 0) {
               msChannelCreate.setLocation(channelMetadata.location);
            }
            // The failed channel is removed first; the creation request is registered only when
            // the listener is told the removal happened.
            final ChannelRemoveOwnedRequest msgRemove = MessageFactory.channelRemoveOwned(channelMetadata.uri);

            //generate request id for source of listener
            String requestId = UUID.randomUUID().toString();
            msgRemove.setCookie(requestId);
            // On error the listener deletes the copied image at path.
            final CreateChannelUploadTask listener = new CreateChannelUploadTask(this, msChannelCreate, path);
            listener.register(requestId, mainActivity);
            ((ObjectStore) Alaskaki.getAdsModel()).register(msgRemove);
         }
      }
   }

   @Override
   public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
      AppLog.logLifecycle("onCreateView", FeedsFragment.class);

      context = inflater.getContext();
      rootView = inflater.inflate(R.layout.fragment_my_channels, container, false);

      AppLog.logLifecycle("onCreateView", MyChannelsFragment.class);

      mainActivity = (ChannelsMainActivity) getActivity();

      rootView.setOnTouchListener(touchListener);
      // The adapter persists across view recreation; only the first call, or the first call after
      // onDetach, creates it.
      if (adapter == null) {
         adapter = new ChannelGridAdapter(this, context , channelListCallback, MainThreadExecutor.create());
         final ChannelItemViewFactory itemViewFactory = new ChannelItemViewFactory(this);
         adapter.setHeaderSpec(itemViewFactory);
      }
      channelsGrid = (StickyGridHeadersGridView) rootView.findViewById(R.id.channels_grid);

      channelsGrid.setAdapter(adapter);
      adapter.setPlaceholderCount(3);
      // Automatic refresh and lazy loading are switched off; instead, the adapter is started and
      // stopped with the fragment's visibility.
      adapter.disableAutoRefresh();
      adapter.disableLazyLoading();

      // Column count and spacing come from resources, so they can vary with the device
      // configuration.
      channelsGrid.setNumColumns(getResources().getInteger(R.integer.channels_grid_column_count));
      channelsGrid.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.contacts_grid_spacing));
      channelsGrid.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.contacts_grid_spacing));
      channelsGrid.setOnTouchListener(touchListener);
      channelsGrid.setStickyHeaderIsTranscluent(true);
      channelsGrid.setScrollingCacheEnabled(false);
      // The contextual menu handler receives this fragment as its SelectionHandler, whose methods
      // here build the menu and act on it.
      actionModeHelper = new ContextualMenuHandler<ChannelInfo>(getActivity(), this, channelsGrid, R.id.main_toolbar);
      noChannelView = rootView.findViewById(R.id.noChannel);
      // INVISIBLE keeps the placeholder's layout space until ChannelsRefreshTask chooses between
      // grid and placeholder.
      noChannelView.setVisibility(View.INVISIBLE);

      final TextView noChannelText = (TextView) rootView.findViewById(R.id.noChannelText);
      noChannelText.setText(R.string.channels_no_channels); //default text

      noChannelImage = (ImageView) rootView.findViewById(R.id.noChannelImage);
      browseButton = (Button) rootView.findViewById(R.id.browseButton);
      browseButton.setOnClickListener(new BrowseChannelsClickListener(this));
      final Button createButton = (Button) rootView.findViewById(R.id.createButton);
      createButton.setOnClickListener(new CreateChannelClickListener(this));
      // Restores the position saved by a previous onDetach; 0 is already the grid's start, so
      // nothing needs doing.
      if (scrollPosition != 0) {
         channelsGrid.setSelection(scrollPosition);
      }

      avatarLoader = new LegacyImageLoader (getActivity(), getResources().getDimensionPixelSize(R.dimen.avatar_size));
      avatarLoader.loadResourceImage(R.drawable.default_channel);

      final ImageOptions imageOptions = new ImageOptions();
      imageOptions.setMemoryCacheFraction(0.15f);
      avatarLoader.initImageCache(imageOptions);

      avatarLoader.fadeInBitmap = false;

      return rootView;
   }

   @Override
   public void onResume() {
      super.onResume();

      AppLog.logLifecycle("onResume", MyChannelsFragment.class);
      // Only a tab currently visible to the user starts live updates; onPause stops them in every
      // case.
      if (getUserVisibleHint()) {
         onFragmentShown();
      }
   }

   @Override
   public void onPause() {
      AppLog.logLifecycle("onPause", MyChannelsFragment.class);
      onFragmentHidden();
      super.onPause();
   }

   @Override
   public final void onFragmentShown() {
      // Start live update on this container fragment or tab
      adapter.onStart();
      // The refresh task chooses between grid and placeholder on each evaluation.
      refreshTask.start();

      CommonUtils.updateSettingsAndRefresh(context, true);
   }

   @Override
   public final void onFragmentHidden() {
      // Any open contextual menu is closed, so no selection outlives the hidden tab.
      if (actionModeHelper != null) {
         actionModeHelper.finishActionMode();
      }
      adapter.onStop();
      refreshTask.stop();

      CommonUtils.dismissAllMessages();
   }

   @Override
   public void onDetach() {
      AppLog.logLifecycle("onDetatch", MyChannelsFragment.class);
      // This must run before channelsGrid is set to null below; the static field carries the
      // position to the next instance.
      scrollPosition = channelsGrid.getFirstVisiblePosition();
      avatarLoader.resumeWork();
      avatarLoader.detachActivity(getActivity());
      avatarLoader.closeImageCache();
      avatarLoader = null;
      channelsGrid.a();
      channelsGrid.removeAllViewsInLayout();
      channelsGrid.setOnTouchListener(null);
      channelsGrid = null;
      // Destroying and clearing the adapter here is what makes the next onCreateView build a fresh
      // one.
      adapter.destroy();
      adapter = null;
      rootView.setOnTouchListener(null);
      super.onDetach();
      browseButton.setOnClickListener(null);
      mainActivity = null;
      context= null;
      actionModeHelper.release();
   }

   @Override
   public final void onFragmentRefresh() {
      if (channelsGrid != null) {
         // Scrolls back to the top of the grid; does nothing once onDetach has released it.
         channelsGrid.smoothScrollToPositionFromTop(0, 0);
      }
   }

   private final ObservableMonitor refreshTask = new ChannelsRefreshTask(this);

   /**
    * Acts on a contextual menu item only when exactly one channel is selected. Returns true for
    * the four handled items and false otherwise, including for multiple selections and unknown
    * ids.
    */
   @Override
   public final boolean handleItemClick(final MenuItem item, final ArrayList selectedItems) {

      boolean actionModeFinished = false;
      if (selectedItems.size() == 1) {
         final ChannelInfo channelInfo = (ChannelInfo) selectedItems.get(0);
         switch (item.getItemId()) {
         case R.id.actionmode_channel_my_channel_channel_settings:
            ChannelUtils.openChannelSettings(context, channelInfo.uri);
            return true;
         case R.id.actionmode_menu_channel_favorite_channel:
         {
            final String channelUri = channelInfo.uri;
            // The request asks for the opposite of the current flag, so a favourite channel is
            // unfavourited and the reverse.
            final boolean isFavorite = channelInfo.isFavorite;
            ((ObjectStore) Alaskaki.getAppModels().store).register(new ChannelFavouriteRequest(channelUri, !isFavorite));
            final ChannelFavouriteErrorHandler favErrorListener = new ChannelFavouriteErrorHandler(this);
            // A new error listener is registered under the "channelFavouriteError" type for each
            // toggle, with this fragment passed alongside it.
            Alaskaki.getAdsModel().uiHelper.registerTypeListener("channelFavouriteError", favErrorListener, this);
         }
         return true;
         case R.id.actionmode_menu_channel_leave_channel:
            ChannelUtils.showLeaveChannelDialog(channelInfo, getActivity(), false);
            return true;
         case R.id.actionmode_menu_channel_delete_channel:
            ChannelUtils.showDeleteChannelDialog(channelInfo.uri, getActivity(), false);
            return true;
         }

      }

      return actionModeFinished;
   }

   @Override
   public final String titleOf(final Object item) {
      // Items have no title of their own; populateMenu sets the menu title from the channel name.
      return null;
   }

   /**
    * Rebuilds the menu for the current selection. With one channel it inflates the base menu,
    * titles it with the channel name, then adds delete for owned channels, or a favourite toggle
    * and leave for subscribed ones. With several channels the menu is only cleared.
    */
   @Override
   public final void populateMenu (final ActionMode mode, final Menu menu, final ArrayList selectedItems) {
      final int numSelected = selectedItems.size();
      if (numSelected > 0) {
         menu.clear();
         actionModeHelper.selectItem(1);

         if (numSelected == 1) {
            final ChannelInfo channelInfo = (ChannelInfo) selectedItems.get(0);

            final MenuInflater menuInflater = mode.getMenuInflater();
            menuInflater.inflate(R.menu.actionmode_channel_mychannel, menu);
            actionModeHelper.setActionModeTitle(channelInfo.name);

            // Ownership takes priority: an owned channel never gets favourite or leave, even if
            // also subscribed. A channel that is neither owned nor subscribed gets only the
            // inflated items.
            if (channelInfo.isOwned) {
               menu.add(0, R.id.actionmode_menu_channel_delete_channel, 0, getString(R.string.delete_channel)).setIcon(R.drawable.ic_delete);
            } else if (channelInfo.isSubscribed) {
               // The label and icon show the action a tap will take, matching the toggle in
               // handleItemClick.
               if (channelInfo.isFavorite) {
                  menu.add(0, R.id.actionmode_menu_channel_favorite_channel, 0, getString(R.string.my_channels_fragment_remove_favorite)).setIcon(R.drawable.ic_channels_unfavourite);
               } else {
                  menu.add(0, R.id.actionmode_menu_channel_favorite_channel, 0, getString(R.string.my_channels_fragment_mark_favorite)).setIcon(R.drawable.ic_channels_favourite);
               }
               menu.add (0, R.id.actionmode_menu_channel_leave_channel, 0, getString(R.string.leave_channel)).setIcon(R.drawable.ic_leave_group);
            }
         }
      }
   }
}
