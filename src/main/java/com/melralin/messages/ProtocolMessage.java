/*
 * Models a message as a single-key JSON object, with the key mapped to a JSON body. The three
 * constructors build one from a key and body, from text and raw bytes, or by parsing a received
 * object. toJson rebuilds the single-key form used for sending and by toString.
 */
package com.melralin.messages;

import com.google.common.base.Preconditions;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProtocolMessage {

    public final String key;
    public final JSONObject body;
    public final String text;
    public final byte[] bytes;

    private static final JSONObject EMPTY_JSON = new JSONObject();

    public ProtocolMessage(String key, JSONObject json) {

        Preconditions.checkNotNull(key);
        Preconditions.checkNotNull(json);

        this.key = key;
        this.body = json;

        this.text = null;
        this.bytes = null;

    }

    public ProtocolMessage(String key, byte [] bytes) {

        // In the raw form the key parameter is stored as text, while key is empty and body is the
        // shared empty object, so toJson gives {"":{}}.
        this.key = "";
        this.body = EMPTY_JSON;
        this.text = key;
        this.bytes = bytes;

    }

    public ProtocolMessage(JSONObject jsonObject) throws JSONException {
        Preconditions.checkNotNull(jsonObject);
        Iterator<String> keysIter = jsonObject.keys();

        // Exactly one key is accepted: {"a":{}} passes, while {} and {"a":{},"b":{}} fail with
        // IllegalArgumentException.
        Preconditions.checkArgument(keysIter.hasNext(), "JSON object has 0 keys, should be 1.");
        this.key = keysIter.next();
        Preconditions.checkArgument(!keysIter.hasNext(), "JSON object has more then 1 key.");

        JSONObject possibleBody;

        try {
            possibleBody = jsonObject.getJSONObject(this.key);
        }
        catch (JSONException e) {
            // Only a goAway message may carry a value that is not an object, such as
            // {"goAway":true}; it gets an empty body.
            if (this.key.equals("goAway")) {
                possibleBody = EMPTY_JSON;
            } else {
                throw e;
            }
        }

        this.body = possibleBody;

        this.text = null;
        this.bytes = null;

    }

    // True when the message carries raw bytes instead of a JSON body.
    public final boolean isRaw() {
        return this.bytes != null;
    }

    public final JSONObject toJson() {

        JSONObject json = new JSONObject();

        try {
            json.put(this.key, this.body);
        }
        catch (JSONException e) {
            // A failing put becomes an unchecked exception, so callers need no JSONException
            // handling.
            throw new IllegalStateException(e);
        }

        return json;
    }

    @Override
    public final String toString() {
        return this.toJson().toString();
    }
}
