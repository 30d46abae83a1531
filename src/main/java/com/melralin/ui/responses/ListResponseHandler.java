/*
 * Base class for removing a list entry and waiting for the result. register records the owner and
 * registers under the request's cookie. A "listRemove" reply calls onRemoved, while a "listChange"
 * reply is read as a failure: its code comes from mostRecentError of the first entry in "elements"
 * and is mapped to a string resource for onError. The handler unregisters itself after every
 * reply, whatever its key.
 */
package com.melralin.ui.responses;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.messages.ProtocolMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ListResponseHandler implements ResponseListener {

    private final String removeListType = "listRemove";
    private final String removeType = "listChange";
    private final String mostRecentErrorKey = "mostRecentError";
    private final String generalFailureCode = "GeneralFailure";
    private final String alreadyDeletedCode = "AlreadyDeleted";
    private final String channelListChangingCode = "ChannelListChanging";
    private final String authorizationFailureCode = "AuthorizationFailure";
    private final String networkFailureCode = "NetworkFailure";

    private Object context;

    @Override
    public final void onResponse(ProtocolMessage message) {
        String messageType = message.key;

        if (messageType.equals(removeListType)) {
            onRemoved();
        } else if (messageType.equals(removeType)) {
            JSONObject json = message.body;
            String error = "";

            // If elements is missing, empty or not an array, the exception is swallowed and error
            // stays empty, which yields the general delete error.
            try {
                JSONArray array = json.getJSONArray("elements");
                error = array.getJSONObject(0).optString(mostRecentErrorKey);
            } catch (JSONException e) {
                // ignore
            }

            int errorStringRes;
            // For example, mostRecentError "NetworkFailure" gives error_network_failure, while
            // "GeneralFailure" or any other code gives channel_delete_error.
            if (error.equals(alreadyDeletedCode)) {
                // already deleted
                errorStringRes = R.string.channel_delete_already_deleted;
            } else if (error.equals(networkFailureCode)) {
                errorStringRes = R.string.error_network_failure;
            } else {
                // general error
                errorStringRes = R.string.channel_delete_error;
            }

            onError(errorStringRes);
        }

        Alaskaki.getAdsModel().responseDispatcher.unregisterListener(context, this);
    }

    public final void register(String cookie, Object context) {
        this.context = context;
        Alaskaki.getAdsModel().responseDispatcher.registerListener(cookie, this, context);
    }

    public abstract void onRemoved();

    public abstract void onError(int errorString);


}
