/*
 * Turns a device location into a location message for the open conversation. doInBackground
 * reverse-geocodes the first Location off the main thread and keeps it in lastLocation.
 * onPostExecute then builds a uiId, adds the activity's messageListener to the session, and sends
 * a JSON list-add request of type "location" through the objectStore. AsyncTask's ordering of
 * doInBackground before onPostExecute guarantees lastLocation is set before it is read.
 */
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

final class ReverseGeocodeTask extends AsyncTask<Location, Void, Address> {

  final ConversationActivity activity;
  private final Context context;
  /**
   * Written in doInBackground and read in onPostExecute. Only params[0] is used, so any further
   * locations passed in are ignored.
   */
  private Location lastLocation;

  public ReverseGeocodeTask(ConversationActivity activity, final Context context) {
    this.activity = activity;
    this.context = context;
  }

  @Override
  protected void onPostExecute(Address address) {
    // uiId joins the conversation URI with latitude, longitude and accuracy, for example
    // conv#1.5:2.25:10.0, and the same value is sent as the JSON uiId.
    activity.uiId = this.activity.conversationUri + "#" + this.lastLocation.getLatitude() + ":" + this.lastLocation.getLongitude() + ":" + this.lastLocation.getAccuracy();
    activity.objectStore.manager.session.addListener(this.activity.messageListener);


    JSONObject job = new JSONObject();
    List<JSONObject> list = new LinkedList();
    try
    {
      this.activity.objectStore.manager.session.addListener(this.activity.messageListener);
      // Every value is stored as a string, and accuracy is truncated to an int first, so 12.7 is
      // sent as "12".
      job.put("altitude", String.valueOf(this.lastLocation.getAltitude())).put("horizontalAccuracy", String.valueOf((int)this.lastLocation.getAccuracy())).put("latitude", String.valueOf(this.lastLocation.getLatitude())).put("longitude", String.valueOf(this.lastLocation.getLongitude())).put("uiId", this.activity.uiId);
      if (address != null) {
        // Address fields are added only when geocoding found an address. name joins the first
        // address line, the locality and the country with ", ", using "" for a missing line or
        // locality.
        job.put("name", String.format("%s, %s, %s", new Object[] { address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "", address.getLocality() != null ? address.getLocality() : "", address.getCountryName() })).put("street", address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "").put("city", address.getLocality()).put("country", address.getCountryName()).put("postalCode", address.getPostalCode());
      }
      list.add(job);
      ((ObjectStore) activity.objectStore).register(MessageFactory.requestListAdd(list, "location"));
    }
    catch (JSONException localJSONException)
    {
      AppLog.logError(localJSONException);
    }
  }


  @Override
  protected Address doInBackground(Location... params) {
    Address address = null;
    Geocoder geocoder =null;
    geocoder =new Geocoder(this.context, Locale.getDefault());
    this.lastLocation = params[0];
    List geocoderList;
    try {
      // Asks for at most one result. An IOException is logged and an IllegalArgumentException
      // returns null silently; either way onPostExecute then sends only coordinates, with no
      // address fields.
      geocoderList = geocoder.getFromLocation(this.lastLocation.getLatitude(), this.lastLocation.getLongitude(), 1);
    } catch (IOException io) {

      AppLog.logError(io);
      return address;
    } catch (IllegalArgumentException arg) {
      return address;
    }
    if (null != geocoderList) {
      if (geocoderList.size() > 0) {
        address = (Address) geocoderList.get(0);
      }
    }
    return address;
  }
}
