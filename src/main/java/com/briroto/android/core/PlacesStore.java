/*
 * Keeps a most-recently-used list of places, both in memory and in storage under the places_v2
 * key. The first addContact loads the list from storage. A matching place is moved to the front, a
 * new one is inserted at the front, and each change saves at most 128 entries. addEvent supplies
 * the session used to register a new place's image.
 */
package com.briroto.android.core;

import com.facebook.ads.internal.j.Place;
import com.facebook.ads.internal.j.Session;
import com.briroto.android.common.Document;
import com.briroto.android.hal.CopyableVector;
import com.briroto.android.hal.PlatformContext;
import com.briroto.android.hal.StringUtils;

final class PlacesStore implements Gateway {

    private StorageUnit persistence;
    /**
     * Null until the first addContact. After that it is an in-memory list that is never trimmed,
     * though only its first 128 entries are saved.
     */
    private CopyableVector<Place> places;
    private PlatformContext hal;
    private String key;
    private BrirotoSession session;

    public PlacesStore() {
        persistence = new StorageUnit();
    }

    @Override
    public void open(PlatformContext hal, String key) {
        this.hal = hal;
        this.key = key;
        persistence.openStorage(this.hal, this.key, StringUtils.toKey("places_v2"));
    }

    @Override
    public void addEvent(com.briroto.android.api.EventContext id) {
        session = (BrirotoSession)id;
    }

    @Override
    public void close() {
        persistence.close();
        session = null;
    }

    @Override
    public void addContact(Place newItem) {
        if (newItem != null) {
            // Loading happens only once. If storage holds no data, the list starts empty.
            if (places == null) {
                places = new CopyableVector<Place>();
                Document data = persistence.load();
                if (data != null) {
                    places.removeAllElements();
                    // Read each place
                    Document placesData = data.getObject(StringUtils.toKey("pls"));
                    if (placesData != null) {
                        int len = placesData.length();
                        for (int i = 0; i < len; ++i) {
                            // Grab a place from storage
                            Document placeData = placesData.getObjectAt(i);
                            Contact item = new PlaceInfo();
                            item.apply(placeData);

                            // Add in place
                            places.addElement(item);
                        }
                    }
                }
            }

            // Look through entries
            boolean found = false;
            if (newItem != null) {
                int count = places.size();
                for (int i = 0; i < count; ++i) {
                    Place item = places.elementAt(i);
                    // Duplicates are found with matches, so the stored instance is kept and moved
                    // while newItem is discarded. Nothing is saved when the match is already
                    // first.
                    if (item.matches(newItem)) {
                        // Move this entry to the beginning if it isn't there already
                        if (i != 0) {
                            places.removeElementAt(i);
                            places.insertElementAt(item, 0);
                            save();
                        }
                        found = true;
                        break;
                    }
                }
            }

            // If place isn't found, insert
            if (!found) {
                places.insertElementAt(newItem, 0);
                save();

                // newItem is cast to Contact here. Its image is registered with the session
                // context by URL only when both the image and the session exist.
                ImageSource image = (ImageSource)((Contact)newItem).getImage();
                if ((image != null) && (session != null)) {
                    session.getContext().registerTicket(image, image.getUrl());
                }
            }
        }
    }

    private void save() {
        // Add entire array to a DataValue with places field
        Document map = new DataValue(2);
        // Example: with 130 places in memory, only the first 128, which are the most recent, are
        // written under "pls".
        int len = places.size();
        if (len > 128) {
            len = 128;
        }
        Document places_array = new DataValue(1);
        for (int i = 0; i < len; ++i) {
            Contact place = (Contact)places.elementAt(i);
            DataValue place_data = new DataValue(2);
            // Each place writes its fields into its own DataValue, which is then merged into the
            // array.
            place.applyAt(place_data, 0);
            places_array.merge(place_data);
        }
        map.putObject(StringUtils.toKey("pls"), places_array);
        persistence.save(map);
    }

}
