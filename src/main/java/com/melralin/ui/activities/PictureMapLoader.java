/*
 * Builds a map from each message key to its message-picture pair, using the viewer's group picture
 * list, so pictures can be looked up by key. An empty list yields an empty map. If two pairs share
 * a key, the later one in the list replaces the earlier.
 */
package com.melralin.ui.activities;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.messaging.MessagePicturePair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PictureMapLoader extends Computed {

    final ConversationPictureViewerActivity viewer;

    PictureMapLoader(ConversationPictureViewerActivity viewer) {
        this.viewer = viewer;
    }

    @Override
    protected final Object compute() throws ObservableException {
        Map<String, MessagePicturePair> pictureMap = new HashMap<String, MessagePicturePair>();
        List<MessagePicturePair> pictureList = viewer.groupPictureSource.getList();
        if (!pictureList.isEmpty()) {
            for (MessagePicturePair pair : pictureList) {
                pictureMap.put(pair.message.getKey(), pair);
            }
        }

        return pictureMap;
    }
}
