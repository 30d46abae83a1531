// Stands in for the device's protocol core's own store (native, not on this machine): the core's
// state kept in a JSON file, answering the app's requests. Registered through ShadowBbmCoreService.
package com.brarovia.bbm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Test-side stand-in for the native core's own store, which is not on this machine: the state it
 * holds lives in one JSON file under the core's home dir, as FILE_NAME. The file holds, per message
 * channel (Core, Groups, Ads), the lists by type, each an array of elements as the app reads them:
 * {"Core": {"global": [{"name": "setupState", "value": {"state": "Success"}}], "user": [...]}}.
 * An optional "keys" object names, per channel and type, the fields that key an element; without
 * it, the fields that the app's own element requests send are the keys, else name, id or uri.
 * It answers the app's list requests from the file in the forms the app's list handlers read
 * (listAll or listElements, then one listChunk marked last; sparseElements, then one sparseChunk
 * marked last, for a paged list), and applies the app's list writes
 * (add, change, remove) to the file, telling the app as the core does. Other requests go
 * unanswered. A fresh install has no file: then nothing is answered at all.
 */
public final class CoreStateStore {
    public static final String FILE_NAME = "core-state.json";

    private final File file;
    private final JSONObject state;

    private CoreStateStore(File file, JSONObject state) {
        this.file = file;
        this.state = state;
    }

    /** The store under the home dir, or null when the file isn't there (a fresh install). */
    static CoreStateStore open(String homeDir) {
        File file = new File(homeDir, FILE_NAME);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new CoreStateStore(file, new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Unreadable core state " + file, e);
        }
    }

    /** Answers one message of the app on its channel; returns the core's replies in order. */
    synchronized List<byte[]> handle(String channel, byte[] message) throws JSONException {
        JSONObject json = new JSONObject(new String(message, StandardCharsets.UTF_8));
        String request = json.keys().next();
        JSONObject body = json.getJSONObject(request);
        String type = body.optString("type");
        JSONArray list = list(channel, type);
        JSONArray asked = body.optJSONArray("elements");
        List<byte[]> replies = new ArrayList<>();
        switch (request) {
            case "requestListAll":
                replies.add(reply("listAll", head(body)));
                replies.add(reply("listChunk", head(body).put("elements", list).put("last", true)));
                break;
            case "requestListElements":
            case "requestListMatching": {
                JSONArray found = new JSONArray();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject element = list.getJSONObject(i);
                    if (asked != null) {
                        for (int k = 0; k < asked.length(); k++) {
                            if (matches(element, asked.getJSONObject(k), asked.getJSONObject(k).keys())) {
                                learnKeys(channel, type, asked.getJSONObject(k));
                                found.put(element);
                                break;
                            }
                        }
                    } else if (body.optJSONObject("criteria") == null
                            || matches(element, body.getJSONObject("criteria"), body.getJSONObject("criteria").keys())) {
                        found.put(element);
                    }
                }
                replies.add(reply("listElements", head(body).putOpt("cookie", body.opt("cookie"))));
                replies.add(reply("listChunk", head(body).put("elements", found).put("last", true)));
                break;
            }
            case "requestListAdd":
            case "requestListChange":
            case "requestListRemove":
                for (int k = 0; k < asked.length(); k++) {
                    apply(request, channel, type, list, asked.getJSONObject(k));
                }
                save();
                replies.add(reply(request.equals("requestListAdd") ? "listAdd"
                        : request.equals("requestListChange") ? "listChange" : "listRemove",
                        head(body).put("elements", asked)));
                break;
            case "requestSparseElements": {
                // A page of the list: the elements within the asked id bounds, up to the limit,
                // then one sparseChunk marked last; no elements give no bounds (the list's end).
                JSONArray found = new JSONArray();
                String min = null;
                String max = null;
                for (int i = 0; i < list.length() && found.length() < body.optInt("limit", Integer.MAX_VALUE); i++) {
                    JSONObject element = list.getJSONObject(i);
                    String id = element.optString(keys(channel, type, element).get(0));
                    if (id.compareTo(body.optString("minId", id)) >= 0 && id.compareTo(body.optString("maxId", id)) <= 0) {
                        found.put(element);
                        min = min == null || id.compareTo(min) < 0 ? id : min;
                        max = max == null || id.compareTo(max) > 0 ? id : max;
                    }
                }
                replies.add(reply("sparseElements", head(body).putOpt("minId", min).putOpt("maxId", max).put("estimatedTotal", found.length())));
                replies.add(reply("sparseChunk", head(body).put("elements", found).put("last", true)));
                break;
            }
            default:
                break;
        }
        return replies;
    }

    private void apply(String request, String channel, String type, JSONArray list, JSONObject element) throws JSONException {
        int at = -1;
        for (int i = 0; i < list.length() && at < 0; i++) {
            if (matches(list.getJSONObject(i), element, keys(channel, type, element).iterator())) {
                at = i;
            }
        }
        if (request.equals("requestListRemove")) {
            if (at >= 0) {
                list.remove(at);
            }
        } else if (at < 0) {
            list.put(new JSONObject(element.toString()));
        } else {
            JSONObject stored = list.getJSONObject(at);
            for (Iterator<String> it = element.keys(); it.hasNext(); ) {
                String name = it.next();
                stored.put(name, element.get(name));
            }
        }
    }

    private static boolean matches(JSONObject element, JSONObject wanted, Iterator<String> names) {
        if (wanted == null) {
            return true;
        }
        while (names.hasNext()) {
            String name = names.next();
            Object value = element.opt(name);
            if (value == null || !String.valueOf(value).equals(String.valueOf(wanted.opt(name)))) {
                return false;
            }
        }
        return true;
    }

    /** The key fields of a type: as the file names them, as the app asked for it, else name, id or uri. */
    private List<String> keys(String channel, String type, JSONObject element) {
        List<String> keys = new ArrayList<>();
        JSONArray named = state.optJSONObject("keys") == null || state.optJSONObject("keys").optJSONObject(channel) == null
                ? null : state.optJSONObject("keys").optJSONObject(channel).optJSONArray(type);
        for (int i = 0; named != null && i < named.length(); i++) {
            keys.add(named.optString(i));
        }
        for (String name : new String[] {"name", "id", "uri"}) {
            if (keys.isEmpty() && element.has(name)) {
                keys.add(name);
            }
        }
        return keys;
    }

    private void learnKeys(String channel, String type, JSONObject asked) throws JSONException {
        JSONObject keys = state.optJSONObject("keys") != null ? state.getJSONObject("keys") : new JSONObject();
        JSONObject ofChannel = keys.optJSONObject(channel) != null ? keys.getJSONObject(channel) : new JSONObject();
        if (!ofChannel.has(type)) {
            JSONArray names = new JSONArray();
            for (Iterator<String> it = asked.keys(); it.hasNext(); ) {
                names.put(it.next());
            }
            state.put("keys", keys.put(channel, ofChannel.put(type, names)));
        }
    }

    private JSONArray list(String channel, String type) throws JSONException {
        if (state.optJSONObject(channel) == null) {
            state.put(channel, new JSONObject());
        }
        JSONObject lists = state.getJSONObject(channel);
        if (lists.optJSONArray(type) == null) {
            lists.put(type, new JSONArray());
        }
        return lists.getJSONArray(type);
    }

    /** The type and, when the request named one, the id of the list a reply is about. */
    private static JSONObject head(JSONObject body) throws JSONException {
        return new JSONObject().put("type", body.optString("type")).putOpt("id", body.opt("id"));
    }

    private static byte[] reply(String name, JSONObject body) throws JSONException {
        return new JSONObject().put(name, body).toString().getBytes(StandardCharsets.UTF_8);
    }

    private void save() {
        try {
            Files.write(file.toPath(), state.toString(2).getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Core state not written " + file, e);
        }
    }
}
