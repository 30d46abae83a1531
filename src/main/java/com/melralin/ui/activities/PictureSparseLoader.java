/*
 * Numbers the viewer's group pictures by building a BiMap from each list index to that picture's
 * message key, in list order; for example, three pictures get 0, 1 and 2. A null or empty list
 * yields an empty map.
 */
package com.melralin.ui.activities;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.messaging.MessagePicturePair;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.List;

final class PictureSparseLoader extends Computed {

    final ConversationPictureViewerActivity viewer;

    PictureSparseLoader(ConversationPictureViewerActivity viewer) {
        this.viewer = viewer;
    }

    @Override
    protected final Object compute() throws ObservableException {
        BiMap<Integer, String> pictureKeys = HashBiMap.create();
        List<MessagePicturePair> pictureList = viewer.groupPictureSource.getList();
        if (pictureList != null && !pictureList.isEmpty()) {
            for (int index = 0; index < pictureList.size(); ++index) {
                MessagePicturePair pictureElement = pictureList.get(index);
                // A BiMap keeps values unique, so a message key that appears twice makes put throw
                // IllegalArgumentException.
                pictureKeys.put(index, pictureElement.message.getKey());
            }
        }

        return pictureKeys;
    }
}
