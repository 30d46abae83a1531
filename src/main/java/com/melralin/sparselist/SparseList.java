/*
 * Caches a sorted window of one server-side list and keeps it in step with protocol messages.
 * requestElements sends a requestSparseElements message and sets loading, which blocks further
 * requests. A metadata message (applyMetadata) then clears the pending chunk and records the id
 * bounds, and chunk messages (loadChunk) parse items into chunk until one is flagged last. On that
 * last chunk the items are sorted by order and spliced into items over the index range the bounds
 * cover, and loading is cleared. Change messages edit held items in place, and state changes are
 * announced through listeners.fire.
 */
package com.melralin.sparselist;

import com.melralin.AppLog;
import com.melralin.async.DependencyTracker;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableStoreValue;
import com.melralin.async.Observer;
import com.melralin.async.ObserverList;
import com.melralin.chatlist.list.ListDescriptor;
import com.melralin.chatlist.list.ListItem;
import com.melralin.chatlist.list.ListKey;
import com.melralin.messages.ProtocolMessage;
import com.melralin.messages.ProtocolConnection;
import com.melralin.util.Instances;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds items of one list, keyed and ordered by getKey(), filled from chunks received over the
 * transport and merged once the last chunk arrives.
 */
public final class SparseList<T extends ListItem> implements ObservableStoreValue {
    /**
     * Only its type is read, for the debug line logged when the last chunk arrives.
     */
    final private ListDescriptor parent;
    /**
     * Instantiated through Instances.newInstance for every parsed element and for the placeholder
     * that getElement returns.
     */
    final private Class<T> elementClass;

    /**
     * Supplies the type and id fields of every outgoing request.
     */
    final private ListKey requestInfo;
    final private ProtocolConnection transport;
    /**
     * Held items, ordered by getKey() in the direction chosen at construction; replaced by a new
     * ElementList when a range is spliced in.
     */
    private ElementList items = new ElementList(this);
    /**
     * Items parsed from chunks since the last metadata message; they are merged only when a chunk
     * flagged last arrives.
     */
    private ArrayList<T> chunk = new ArrayList<>();

    /**
     * Set when a request is sent or on reset, and cleared by a last chunk or by metadata carrying
     * temporaryError; while it is set, requestElements sends nothing.
     */
    private boolean loading = false;
    private boolean hasError = false;
    /**
     * Set by a last chunk that came without bounds, and cleared by the next metadata message.
     */
    private boolean exhausted = false;
    private boolean descending = false;
    /**
     * Bounds from the latest metadata; optString stores an empty string when a key is absent,
     * which loadChunk treats the same as no bound.
     */
    private String errorMessage, minId, maxId;
    private boolean minIdInclusive, maxIdInclusive;
    private int estimatedTotal;
    protected ObserverList listeners = new ObserverList();

    private final Comparator<T> ascending = new AscendingComparator(this);
    private final Comparator<T> descendingOrder = new DescendingComparator(this);
    private final Comparator<T> order;

    public SparseList(ListDescriptor parent, boolean descending, ListKey listInfo, ProtocolConnection transport, Class<T> elementClass) {
        this.descending = descending;
        // The direction is fixed here: order sorts each final chunk, and descending steers the
        // index searches and the insertion test.
        this.order = this.descending ? descendingOrder : ascending;
        this.parent = parent;
        this.elementClass = elementClass;
        this.requestInfo = listInfo;
        this.transport = transport;

    }

    /**
     * Drops any partly received chunk and marks the list busy, so requestElements sends nothing
     * until loading is cleared; observers are told only when the flag actually changes.
     */
    public void reset() {
        chunk = new ArrayList<>();
        if (!loading) {
            loading = true;
            hasError = false;
            listeners.fire();
        }
    }

    @Override
    public boolean isLoaded() throws ObservableException {
        DependencyTracker.collect(this);
        // Loaded means the list is neither waiting for a reply nor left in error by temporaryError
        // metadata.
        return !loading && !hasError;
    }

    @Override
    public int getEstimatedTotal() throws ObservableException {
        DependencyTracker.collect(this);
        return estimatedTotal;
    }

    @Override
    public boolean hasError() throws ObservableException {
        DependencyTracker.collect(this);
        return hasError;
    }

    @Override
    public String getErrorMessage() throws ObservableException {
        DependencyTracker.collect(this);
        return errorMessage;
    }

    @Override
    public boolean isBusy() throws ObservableException {
        DependencyTracker.collect(this);
        return loading;
    }

    /**
     * Each element of body becomes a new instance marked TriState.YES and is appended to chunk;
     * nothing reaches items until a chunk has last set to true.
     */
    public void loadChunk(JSONObject body) {

        boolean last = body.optBoolean("last", false);
        JSONArray elements = body.optJSONArray("elements");


        for (int i = 0; i < elements.length(); i++) {
            T newItem = Instances.newInstance(elementClass);

            JSONObject element = elements.optJSONObject(i);
            newItem.fromJson(element);
            newItem.setState(TriState.YES);
            chunk.add(newItem);
        }
        if (last) {
            AppLog.logDebug("SparseList %s last chunk received", parent.type);
            // At least one non-empty bound means a ranged reply to merge; with neither bound set,
            // the list is marked exhausted and the collected chunk is not merged.
            if ((minId != null && !minId.isEmpty()) || (maxId != null && !maxId.isEmpty())) {
                loading = false;
                if (order != null) {
                    // Sorting first puts the chunk in the same order as items, which both the
                    // splice and the insertion below rely on.
                    Collections.sort(chunk, order);
                }
                // With nothing held yet, the sorted chunk becomes the whole list and the bounds
                // are not consulted.
                if (items.size() <= 0) {
                    items.addAll(chunk);
                } else {
                    // In descending order the maxId bound sits at the front, so
                    // findEndIndex(maxId) gives startIndex and findStartIndex(minId) gives
                    // endIndex. Ascending [a, c, e, g] with inclusive bounds c and e gives
                    // startIndex 1 and endIndex 2.
                    int n = chunk.size();
                    // range of existing items that the received chunk replaces
                    int startIndex = descending ? findEndIndex(maxId, maxIdInclusive) : findStartIndex(minId, minIdInclusive), endIndex = descending ? findStartIndex(minId, minIdInclusive) : findEndIndex(maxId, maxIdInclusive);
                    // An empty reply whose two bounds name one id is read as that id's removal;
                    // the entry at startIndex goes only when the list holds the id and startIndex
                    // lies inside the list.
                    if (n == 0 && maxId.equals(minId)) {
                        if (items.size() > startIndex && items.getByKey(minId) != null) {
                            items.remove(startIndex);
                        }
                    } else {
                        List<T> sub = chunk.subList(0, n);
                        int size = items.size();
                        // Equal bounds, or a range holding no entry (startIndex one past
                        // endIndex): each item replaces its key's entry or goes before the first
                        // entry not ordered ahead of it. Ascending [a, c] plus b: j stops at 1,
                        // giving [a, b, c].
                        if ((startIndex == endIndex && sub.size() > 0) || startIndex == endIndex + 1) {

                            for (int i = 0; i < sub.size(); i++) {
                                ListItem otherItem = sub.get(i);
                                // indexOfKey gives -1 for a key that is not held; a held key is
                                // overwritten in place at its current index.
                                int existingItemIndex = items.indexOfKey(ElementList.idOf(otherItem));
                                if (existingItemIndex == -1) {
                                    int j;
                                    String updatedId = otherItem.getKey();
                                    for (j = 0; j < items.size(); j++) {
                                        String thisId = items.get(j).getKey();
                                        int comparison = thisId.compareTo(updatedId);
                                        // Descending [e, a] plus c: a is the first key at or below
                                        // c, so j stops at 1, giving [e, c, a]. When no key
                                        // qualifies, j ends at size and the item is appended.
                                        if (descending && (comparison <= 0) || (!descending && (comparison >= 0))) {
                                            break;
                                        }
                                    }
                                    items.add(j, otherItem);
                                } else {
                                    items.set(existingItemIndex, otherItem);
                                }
                            }
                        } else if (startIndex > endIndex) {
                            AppLog.logError("Unexpected startIndex > endIndex");
                        } else if (startIndex >= 0 && endIndex >= 0) {
                            // endIndex may equal size when findEndIndex walked past every item,
                            // but startIndex must still point inside the list.
                            if (!(startIndex >= size || endIndex > size)) {
                                List<ListItem> preElements, postElements;
                                // Keeps items before startIndex and after endIndex, dropping
                                // startIndex through endIndex in favour of the chunk. For [a, c,
                                // e, g] with indices 1 and 2 this yields a, the chunk, then g. For
                                // [a, c] with inclusive bounds c and z, endIndex 2 equals size, so
                                // the tail is empty and the result is a followed by the chunk.
                                preElements = startIndex == 0 ? new ArrayList<>() : items.subList(0, startIndex);
                                postElements = endIndex >= size ? new ArrayList<>() : items.subList(endIndex + 1, size);
                                // A fresh ElementList is filled from the slices, in order: head,
                                // sorted chunk, tail.
                                items = new ElementList(this);
                                items.addAll(preElements);
                                items.addAll(sub);
                                items.addAll(postElements);
                            } else {
                                AppLog.logError("Unexpected startIndex or endIndex beyond size of replace elements");
                            }
                        } else {
                            AppLog.logError("Unexpected negative startIndex or endIndex");
                        }


                    }
                }
                // Observers are notified after every merge attempt, including those that only
                // logged an error.
                listeners.fire();
            } else {
                AppLog.logDebug("No more items");
                exhausted = true;
                // Observers hear of exhaustion only when it also ends a load.
                if (loading) {
                    loading = false;
                    listeners.fire();
                }
            }
        }
    }


    /**
     * Walks items in list order until it meets or passes id. Ascending [a, c, e]: id c gives 1, or
     * 2 when exclusive; id b gives 1. Returns size when every item comes first; descending results
     * can be -1.
     */
    private int findStartIndex(String id, boolean inclusive) {
        int i = 0;
        while (i < items.size()) {
            Comparable<String> current = items.get(i).getKey();
            int comparison = current.compareTo(id);
            if (comparison == 0) {
                if (descending) {
                    if (!inclusive) {
                        // A descending exclusive match steps back to the entry just ahead, which
                        // has the larger key: [e, c, a] with c exclusive gives 0.
                        i--;
                    }
                } else {
                    if (!inclusive) {
                        i++;
                    }
                }
                break;
            } else if ((descending && comparison > 0) || (!descending && comparison < 0)) {
                i++;
            } else {
                i = Math.max(0, i);
                if (descending) {
                    // At the first key below id, stepping back leaves the last entry above it, or
                    // -1 when id is above every key.
                    i--;
                }
                break;
            }
        }
        return i;
    }

    /**
     * Same walk, but an exclusive match steps the other way. Ascending [a, c, e]: id c gives 1, or
     * 0 when exclusive; id d gives 1. An empty list gives 0.
     */
    private int findEndIndex(String id, boolean inclusive) {
        int i = 0;
        while (i < items.size()) {
            Comparable<String> current = items.get(i).getKey();
            int comparison = current.compareTo(id);
            if (comparison == 0) {
                if (descending) {
                    if (!inclusive) {
                        // A descending exclusive match moves past the matching entry: [e, c, a]
                        // with c exclusive gives 2.
                        i++;
                    }
                } else {
                    if (!inclusive) {
                        i--;
                    }
                }
                break;
            } else if ((descending && comparison > 0) || (!descending && comparison < 0)) {
                i++;
            } else {
                i = Math.max(0, i);
                if (!descending) {
                    // At the first key above id, stepping back lands on the last key below it, or
                    // -1 when id precedes every key: [c, e] with id a gives -1.
                    i--;
                }
                break;
            }
        }
        return i;
    }

    /**
     * Each metadata message starts a new reply, so the pending chunk and the exhausted flag are
     * cleared before anything else is read.
     */
    public void applyMetadata(JSONObject metadata) {
        chunk.clear();
        exhausted = false; //reset exhausted state;
        String temporaryError = (String) metadata.opt("temporaryError");
        // A non-blank temporaryError ends the load in error and leaves the previous bounds in
        // place.
        if (!StringUtils.isBlank(temporaryError)) {
            errorMessage = temporaryError;
            hasError = true;
            loading = false;
            listeners.fire();
        } else {
            // Absent keys give an estimatedTotal of 0, empty id bounds and inclusive bounds; no
            // observers are notified on this path.
            estimatedTotal = metadata.optInt("estimatedTotal");
            minId = metadata.optString("minId");
            maxId = metadata.optString("maxId");
            minIdInclusive = metadata.optBoolean("minIdInclusive", true);
            maxIdInclusive = metadata.optBoolean("maxIdInclusive", true);
        }
    }

    /**
     * Updates only items already held, matched by the getKey() of a parsed prototype; other
     * elements are dropped and items are not re-sorted.
     */
    public void applyChanges(JSONObject body) {
        JSONArray elements = body.optJSONArray("elements");
        for (int i = 0; i < elements.length(); i++) {
            JSONObject element = elements.optJSONObject(i);
            T proto = Instances.newInstance(elementClass);
            proto.fromJson(element);
            // The prototype is parsed only to learn the key; the held item then re-reads the same
            // JSON, so existing references to it stay current.
            ListItem editItem = items.getByKey(proto.getKey());
            if (editItem != null) {
                editItem.fromJson(element);
            }
        }
        // Observers are notified even when no element matched.
        listeners.fire();
    }

    @Override
    public int count() throws ObservableException {
        DependencyTracker.collect(this);
        return items.size();
    }

    /**
     * size and isEmpty delegate to count, so they also pass through DependencyTracker.collect.
     */
    @Override
    public int size() throws ObservableException {
        return count();
    }

    @Override
    public boolean isEmpty() throws ObservableException {
        return count() == 0;
    }

    @Override
    public String describe() throws ObservableException {
        return "SparseList(" + requestInfo + ", " + count() + " of " + estimatedTotal + ")";
    }

    /**
     * Enabling a list that holds nothing and isn't loading asks for its first elements.
     */
    @Override
    public void setEnabled(boolean enabled) throws ObservableException {
        if (enabled && !loading && items.size() == 0) {
            refresh(false);
        }
    }

    @Override
    public void refresh(boolean clear) throws ObservableException {
        DependencyTracker.collect(this);
        // Clearing empties items before the request; if a load is already running, items stay
        // empty and no request is sent.
        if (clear) items.clear();
        requestElements(null, null, null);
    }

    /**
     * Sends nothing while the loading flag is set, as read through isBusy(). putOpt omits null
     * arguments, so unset bounds and limit are left out.
     */
    private void requestElements(String minId, String maxId, String limit) throws ObservableException {
        DependencyTracker.collect(this);
        if (!isBusy()) {
            try {
                JSONObject requestBody = new JSONObject();
                requestBody.put("type", requestInfo.type);
                requestBody.putOpt("id", requestInfo.value);
                requestBody.putOpt("minId", minId);
                requestBody.putOpt("maxId", maxId);
                requestBody.putOpt("limit", limit);



                ProtocolMessage request = new ProtocolMessage("requestSparseElements", requestBody);
                // The flags change only after the body is built, so a JSONException there leaves
                // the state untouched; setting loading before sending holds off duplicate requests
                // until the reply ends.
                loading = true;
                hasError = false;
                listeners.fire();
                transport.send(request);

            } catch (JSONException e) {
                AppLog.logError(e);
            }
        }
    }

    @Override
    public List<T> getRange(int startIndex, int endIndex) throws ObservableException {
        DependencyTracker.collect(this);
        ArrayList<T> range;
        if (items.isEmpty()) {
            // With nothing held, the limit is endIndex itself, so the first reply can cover the
            // whole window.
            requestElements(null, null, Integer.toString(endIndex));

            range = new ArrayList<T>();
        } else if (endIndex > items.size()) {
            // The last held key bounds the next fetch from the side the list grows toward: maxId
            // when descending, minId when ascending.
            if (descending) {
                requestElements(null, items.get(items.size() - 1).getKey(), Integer.toString(endIndex - startIndex));
            } else {
                requestElements(items.get(items.size() - 1).getKey(), null, Integer.toString(endIndex - startIndex));
            }
            range = new ArrayList(items.subList(startIndex, items.size()));
        } else {
            range = new ArrayList(items.subList(startIndex, endIndex));
        }
        return range;
    }

    /**
     * A key that is not held triggers a one-element request starting at that id, and a blank
     * instance is returned that is not stored in items.
     */
    public T getElement(String id) throws ObservableException {
        DependencyTracker.collect(this);
        T item = (T) items.getByKey(id);
        if (item == null) {
            requestElements(id, null, new String("1"));
            item = Instances.newInstance(elementClass);
        }
        return item;
    }

    @Override
    public void addObserver(Observer o) {
        listeners.add(o);
    }

    @Override
    public void removeObserver(Observer o) {
        listeners.remove(o);
    }



    @Override
    public Object getByKey(String key) throws ObservableException {
        return getElement(key);
    }
}
