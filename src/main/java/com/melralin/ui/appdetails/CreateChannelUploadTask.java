/*
 * Listens for the result of removing a failed channel that MyChannelsFragment.deselect is
 * recreating. On removal it registers the prepared creation request with the store; on error it
 * deletes the image copy made for that request.
 */
package com.melralin.ui.appdetails;

import com.melralin.Alaskaki;
import com.melralin.model.ChannelCreateRequest;
import com.melralin.model.ObjectStore;
import com.melralin.ui.responses.ListResponseHandler;

import java.io.File;

final class CreateChannelUploadTask extends ListResponseHandler
{

   final MyChannelsFragment fragment;
   final ChannelCreateRequest channelData;
   final String imagePath;

   CreateChannelUploadTask(final MyChannelsFragment fragment, final ChannelCreateRequest channelData, final String imagePath)
   {
      this.fragment = fragment;
      this.channelData = channelData;
      this.imagePath = imagePath;
   }

   @Override
   public final void onRemoved()
   {
      ((ObjectStore) Alaskaki.getAppModels().store).register(channelData);
   }

   @Override
   public final void onError(final int error)
   {
      final File file = new File(imagePath);
      // File.delete returns false rather than throwing when the file is missing.
      file.delete();
   }
}
