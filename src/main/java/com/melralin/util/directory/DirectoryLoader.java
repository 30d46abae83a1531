/*
 * Runs a cloud directory search and turns the reply into a list of contacts. sendRequest registers
 * a search tagged with this instance's cookie and sets the load state to 1. Once register has
 * added this object as a connection listener, onMessage takes the matching reply, stores its users
 * array and invalidates the ListLoader cache, after which compute parses the array and attaches
 * any known contact record. clear drops the results and total, and subclasses override compute to
 * filter the same results.
 */
package com.melralin.util.directory;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableVar;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.model.Contact2;
import com.melralin.model.ObjectStore;
import com.melralin.model.SearchCloudDirectoryRequest;
import com.melralin.model.UserDataModel;
import com.melralin.d.lists.ListLoader;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class DirectoryLoader extends ListLoader<DirectoryContact> implements Listener {

    private static final AtomicInteger cookieIds = new AtomicInteger();
    /**
     * Each instance takes the next number from the shared counter, so the first loader built uses
     * "cloud_ds_cookie1" and the next "cloud_ds_cookie2".
     */
    private final String cookieKey = "cloud_ds_cookie" + cookieIds.incrementAndGet();
    private UserDataModel model = Alaskaki.getAdsModel();
    protected JSONArray results;

    /**
     * Load state: sendRequest sets 1, a successful reply 0 and a failed reply 2; onDisconnected
     * leaves it unchanged.
     */
    private ObservableVar<Integer> loadState = new ObservableVar<Integer>(0);
    private ObservableVar<Integer> totalState = new ObservableVar<Integer>(0);

    public final int getLoadState() throws ObservableException {
        return loadState.get2();
    }

    public final int getTotalCount() throws ObservableException {
        return totalState.get2();
    }

    public final void register() {
        model.connection.addListener(this);
    }

    public final void unregister() {
        model.connection.removeListener(this);
    }

    public final void sendRequest(String query, boolean includeNonBbmUsers) {
        ((ObjectStore) model).register(new SearchCloudDirectoryRequest(cookieKey, query).setIncludeNonBbmUsers(includeNonBbmUsers));
        loadState.setValue(1);
    }

    public void clear() {

        results = null;
        totalState.setValue(0);

        // Clear the cache so it'll get recomputed.
        cache.invalidate();
        dispatchChanged();
    }

    @Override
    public final void onMessage(final ProtocolMessage message) {

        final JSONObject body = message.body;
        final String cookie = body.optString("cookie", "");

        // Each instance uses its own cookie, so a registered loader only accepts the reply to its
        // own request.
        if ("cloudDirectoryResults".equals(message.key) && cookie.equals(cookieKey)) {

            // Anything but a "result" of exactly "Success", including a missing key, counts as
            // failure.
            final boolean success = (body != null && body.optString("result", "Failure").equals("Success"));

            final int total;

            if (success) {

                total = body.optInt("total", 0);
                // May be null if the reply lacks a users array; parseContacts then yields an empty
                // list.
                results = body.optJSONArray("users");
                loadState.setValue(0);

            } else {

                total = 0;
                results = null;
                loadState.setValue(2);

            }

            // Clear the cache so it'll get recomputed.
            cache.invalidate();
            dispatchChanged();

            // The total is set after dispatchChanged, so listeners that react to the change still
            // see the previous total.
            totalState.setValue(total);
        }
    }

    @Override
    public final void onDisconnected() {
        // do nothing
    }

    @Override
    protected List<DirectoryContact> compute() {

        final List<DirectoryContact> contacts = DirectoryParser.parseContacts(results);

        for (final DirectoryContact contact : contacts) {

            if (contact.regId != 0) {

                // Looks up the record for each entry with a nonzero regId; only a record whose
                // status is YES is attached.
                final Contact2 record = MessageTextHelper.loadContactById(contact.regId).get();

                if (record.status == TriState.YES) {
                    contact.profile = record;

                    if (record.pins != null) {

                        // Keeps the last pin listed.
                        for (final String pin : record.pins) {
                            contact.pin = pin;
                        }
                    }

                    // A null or blank record uri leaves the uri from the search entry in place.
                    if (record.uri != null && !StringUtils.isBlank(record.uri)) {
                        contact.uri = record.uri;
                    }
                }
            }
        }

        return contacts;
    }
}
