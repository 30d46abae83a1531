/*
 * Refreshes the picture viewer each time evaluate runs. It syncs the pager adapter with the
 * index-to-key BiMap from pictureKeyObservable and works out the index of the current pictureKey.
 * It then updates the toolbar count and, on the first usable index, moves the pager there and
 * reveals it. Next it looks up the current key in groupPictureObservable to fill the caption and
 * sender name, or hides both when there is no matching picture. PictureViewerPageListener feeds
 * pictureKey from page swipes, and pagerReady records that the initial jump has been made.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.bbmds.ConversationPictureViewerToolbar;
import com.melralin.messaging.MessagePicturePair;
import com.melralin.model.Contact2;
import com.melralin.model.Conversation;
import com.melralin.model.UserDataModel;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.CommonUtils;
import com.melralin.util.TriState;
import com.melralin.util.image.ImageUtil;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.Map;

final class PictureViewerLoadTask
  extends ObservableMonitor
{
  final ConversationPictureViewerActivity activity;

  PictureViewerLoadTask(ConversationPictureViewerActivity paramConversationPictureViewerActivity)
  {
    super((byte) 0);
    activity = paramConversationPictureViewerActivity;
  }
  
  @Override
  protected final void evaluate()
    throws ObservableException
  {
    // Without pictureKeyObservable nothing runs, and the caption area keeps whatever it showed
    // before.
    if (activity.pictureKeyObservable != null)
    {
      BiMap localImageList = (BiMap)activity.pictureKeyObservable.get2();
      // The BiMap maps pager index to picture key, so its inverse turns the current key back into
      // an index. A key absent from the map gives null.
      Integer localInteger = localImageList != null ? (Integer)localImageList.inverse().get(activity.pictureKey.get2()) : null;
      if ((localImageList != null) && (!localImageList.isEmpty()))
      {
        PicturePagerAdapter localPicturePagerAdapter = activity.pagerAdapter;
        // The adapter gets its own copy of the map before notifyDataSetChanged. A null or empty
        // map leaves the adapter's previous keys in place.
        localPicturePagerAdapter.pictureKeys = HashBiMap.create(localImageList);
        localPicturePagerAdapter.notifyDataSetChanged();
      }
      // After the first jump, a key not found in the map falls back to the page the pager already
      // shows, so the count still updates.
      if ((localInteger == null) && (localImageList != null) && (activity.pagerReady)) {
        localInteger = Integer.valueOf(activity.pager.getCurrentItem());
      }
      if (localInteger != null)
      {
        ConversationPictureViewerActivity localConversationPictureViewerActivity = activity;
        int i = localInteger.intValue();
        Conversation localConversation = Alaskaki.getAdsModel().getConversation(localConversationPictureViewerActivity.groupUri);
        int j = localImageList.size();
        ConversationPictureViewerToolbar localConversationPictureViewerToolbar = localConversationPictureViewerActivity.toolbar;
        // The toolbar shows a 1-based position: index 2 in a map of 5 pictures is formatted as 3
        // and 5.
        int k = i + 1;
        if ((localConversation != null) && (localConversation.triState == TriState.YES)) {
          localConversationPictureViewerToolbar.conversationUri.setValue(localConversation.conversationUri);
        }
        localConversationPictureViewerToolbar.pictureCountView.setText(String.format(localConversationPictureViewerToolbar.getResources().getString(R.string.group_picture_roll_count), new Object[] { Integer.valueOf(k), Integer.valueOf(j) }));
        // finish runs only for index 0 with an empty map. That happens when the map has emptied
        // and the pager's current item is 0.
        if ((i == 0) && (j == 0)) {
          localConversationPictureViewerActivity.finish();
        }
        // Only when initialLoad is false does it jump the pager, make it VISIBLE and set the
        // placeholder to GONE.
        if (!activity.pagerReady)
        {
          activity.pager.setCurrentItem(localInteger.intValue());
          activity.pagerReady = true;
          activity.pager.setVisibility(View.VISIBLE);
          activity.progressBar.setVisibility(View.GONE);
        }
      }
      String str = activity.pictureKey.get2();
      // The current picture comes from groupPictureObservable under the same pictureKey. A key
      // missing there goes to the else branch, which hides the caption and name.
      activity.currentPicture = ((MessagePicturePair)((Map)activity.groupPictureObservable.get2()).get(str));
      if (activity.currentPicture != null)
      {
        String str1 = activity.currentPicture.message.message;
        // The caption is visible only for non-empty message text. A new SingleLineToggleListener
        // bound to this task is attached on every evaluate, and the line mode comes from the
        // activity's singleLine.
        activity.captionText.setVisibility(TextUtils.isEmpty(str1) ^ true ? View.VISIBLE : View.GONE);
        activity.captionText.setText(str1);
        activity.captionText.setSingleLine(activity.singleLine);
        activity.captionText.setOnClickListener(new SingleLineToggleListener(this));
        activity.dateAddedText.setVisibility(View.VISIBLE);
        UserDataModel localUserDataModel = Alaskaki.getAdsModel();
        MessagePicturePair localMessagePicturePair = activity.currentPicture;
        String str2;
        // For an incoming message the shown contact is the picture's userUri, and for an outgoing
        // one it is the current user. dateAddedText then displays that contact's display name.
        if (localMessagePicturePair.message.incoming) {
          str2 = localMessagePicturePair.picture.userUri;
        } else {
          str2 = Alaskaki.getAdsModel().getCurrentUserUri();
        }
        Contact2 localContact2 = localUserDataModel.getUser(str2);
        activity.dateAddedText.setText(MessageTextHelper.getDisplayName(localContact2));
        // TIFF pictures still get their caption and name, but a toast also reports that the format
        // is not supported.
        if (ImageUtil.isTiffFile(activity.currentPicture.picture.largestPicturePath)) {
          CommonUtils.showAppToast(Alaskaki.getInstance().getString(R.string.tiff_not_supported));
        }
      }
      else
      {
        activity.captionText.setVisibility(View.GONE);
        activity.dateAddedText.setVisibility(View.GONE);
      }
    }
  }
}
