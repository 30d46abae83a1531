package com.melralin.ui.activities;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;

import com.melralin.AppLog;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task for async call to perform the reverse geocode find of location address
 * details
 */
final class LocationLookupTask extends AsyncTask<Location, Void, Address> {

    /**
     * The context used for the geocoder
     */
    private final Context        context;
    /**
     * The owning activity
     */
    final PrivateConversationActivity activity;
    /**
     * The location we operate on
     */
    private Location             location;

    /**
     * Construct the task for the given activity
     *
     * @param activity
     * @param context
     */
    public LocationLookupTask(PrivateConversationActivity activity, final Context context) {
        super();
        this.activity = activity;
        this.context = context;
    }

    /**
     * Routine to search and return the address of the location passed to this
     * class
     *
     * @param params a pointer to the location to be searched
     * @return an address, or null (if none found) if we face an IOException or
     *         IllegalArgumentException
     */
    private Address lookupAddress(final Location... params) {
        Address address = null;
        final Geocoder geocoder = new Geocoder(context, Locale.getDefault());

        // Only the first location is used. It is kept in a field because onPostExecute receives
        // only the address. An empty params array throws ArrayIndexOutOfBoundsException, which
        // neither catch handles.
        location = params[0];
        try {
            // Asks for at most one result; a null or empty list leaves the address null.
            final List<Address> addresses = geocoder.getFromLocation(
                    location.getLatitude(),
                    location.getLongitude(),
                    1);
            if(addresses!=null && addresses.size() > 0) {
                address = addresses.get(0);
            }
        }
        catch (final IOException e) {
            // Thrown by Geocoder.getFromLocation() if network is unavailable.
            // Ok to ignore, the address parameter is supposed to be optional
            AppLog.logError(e);
        }
        catch (final IllegalArgumentException e) {
            // Thrown by Geocoder.getFromLocation() for invalid latitude or
            // longitude values. Discard the address.
        }
        // Returns null when the lookup fails or finds nothing; the location is still sent, without
        // address fields.
        return address;
    }

    /**
     * Perform the location lookup as a background task
     *
     * @param params a (single) parameter indicating the location
     * @return the address if found, or null if not found
     */
    @Override
    protected Address doInBackground(final Location... params) {
        // Runs off the UI thread because Geocoder may do network I/O.
        return lookupAddress(params);
    }

    /**
     * Send the location data and text
     * Called on the UI thread when background thread is complete
     *
     * @param address the resolved address of the location, or null if unable
     *                to resolve to anything other than lat/long
     */
    @Override
    protected void onPostExecute(final Address address) {
        // The uiId joins conversation URI, latitude, longitude and accuracy. For URI "c1", 43.65,
        // -79.38 and 12.0 it is "c1#43.65:-79.38:12.0". ListAddHandler matches the reply against
        // this value, so it is set before the request goes out.
        activity.locationUiId = activity.conversationUri + '#' + location
                .getLatitude() + ':'
                + location
                        .getLongitude() + ':' + location
                        .getAccuracy();
        // The reply listener is registered before the listAdd request is queued below.
        activity.chatService.connection
                .addListener(activity.chatListener);

        final JSONObject messageBody = new JSONObject();
        final List<JSONObject> messageContextList = new LinkedList<>();
        try {
            activity.chatService.connection
                    .addListener(activity.chatListener);
            // All numbers are sent as strings. Accuracy is truncated to whole metres, so 12.7
            // becomes "12", while the uiId keeps 12.7.
            messageBody.put(
                    "altitude",
                    String.valueOf((location
                            .getAltitude()))).put(
                    "horizontalAccuracy",
                    String.valueOf((int) location
                            .getAccuracy()))
                    .put(
                            "latitude",
                            String.valueOf(location
                                    .getLatitude())).put(
                    "longitude",
                    String.valueOf((location
                            .getLongitude())))
                    .put("uiId", activity.locationUiId);
            // Without an address only coordinates and uiId are sent. A missing address line or
            // locality becomes "" in name and street. JSONObject.put with a null value drops the
            // key, so a null city, country or postal code is left out.
            if (address != null) {
                    messageBody.put(
                            "name",
                            String.format(
                                    "%s, %s, %s",
                                    address.getMaxAddressLineIndex() >= 0 ? address
                                            .getAddressLine(0)
                                            : "",
                                    address.getLocality() != null ? address
                                            .getLocality() : "",
                                    address.getCountryName())).put(
                            "street",
                            address.getMaxAddressLineIndex() >= 0 ? address
                                    .getAddressLine(0)
                                    : "").put(
                            "city",
                            address.getLocality()).put(
                            "country",
                            address.getCountryName()).put(
                            "postalCode",
                            address.getPostalCode());
            }
            // The request carries a single-element list tagged "location".
            messageContextList.add(messageBody);
            ((ObjectStore) activity.chatService).register(MessageFactory
                    .requestListAdd(messageContextList, "location"));

        } catch (JSONException e) {
            // On a JSON failure the error is only logged, no request is sent, and the listener
            // stays registered.
            AppLog.logError(e);
        }

    }

}
