/*
 * Keeps only contacts whose display name contains the broadcast activity's search text and whose
 * URI is not already selected; FilteredList calls test once per item.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.model.Contact2;
import com.melralin.iceberg.ContactRef;
import com.melralin.d.lists.FilteredList;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;

import java.util.Locale;

final class BroadcastContactFilter extends FilteredList {
    final BroadcastActivity activity;

    BroadcastContactFilter(BroadcastActivity activity, ObservableValue listSource) {
        super(listSource);
        this.activity = activity;
    }

    @Override
    protected boolean test(Object item) throws ObservableException {
        ContactRef contactRef = (ContactRef) item;
        // Looks up the full contact through the shared model by the reference's ID.
        Contact2 contact = Alaskaki.getAdsModel().getUser(contactRef.getId());

        // Filter by display name and whether we exclude this user
        String searchText = activity.searchText.get2().toLowerCase(Locale.US);
        // Lowercasing both sides with Locale.US makes the match case-insensitive; an empty search
        // text matches every name.
        return MessageTextHelper.getDisplayName(contact).toLowerCase(Locale.US).contains(searchText)
                && !activity.selectedUris.getItems().contains(contact.uri);
    }
}
