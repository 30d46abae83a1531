package com.melralin.providers;

import android.annotation.TargetApi;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;
import android.os.ParcelFileDescriptor;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.model.MessageFactory;
import com.melralin.model.UserDataModel;
import com.melralin.util.briroto.BrirotoHelper;
import com.google.common.collect.Lists;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Publishes conversations to other applications. URIs used to access this
 * content provider are content://com.zennonix/<i>path</i>: setup state and
 * conversations are queried, messages are sent by insert and conversations
 * are removed by delete.
 * </p>
 */
public final class BBMContentProvider extends ContentProvider
{
    /**
     * Per-caller throttlers keyed by Binder calling uid, created lazily in getThrottleTime and
     * never removed here; map access is wrapped in synchronized(throttles) because provider calls
     * can run on several binder threads at once.
     */
    private HashMap<Integer, CallerThrottler> throttles = new HashMap<Integer, CallerThrottler>();
    /**
     * Stays null if AuthWrapper construction fails in onCreate; validationCheck then returns
     * false, so query, insert and delete return null or 0 without going further.
     */
    private ProviderLifecycle authWrapper;
    private ConversationListManager repository;

    @Override
    public boolean onCreate()
    {
        BbmLog.logInfo("BBMContentProvider.onCreate: context=" + getContext());
        try
        {
            // Wrapped in a catch of Throwable so a failure to build the permission checkers cannot
            // fail onCreate; the provider still loads but validationCheck then returns false for
            // every request.
            authWrapper = new AuthWrapper(getContext());
        }
        catch (final Throwable e)
        {
            BbmLog.logError(e,
                    "BBMContentProvider.onCreate: Failed to init auth wrapper, content provider will not be available");
        }

        // Created on every onCreate, independent of whether the auth wrapper was built.
        repository = new ConversationListManager();

        // Returning true reports a successful load to the platform even when authWrapper is null.
        return true;
    }

    /**
     * Returns a descriptor for the raw resource whose id is the last path
     * segment, copied to the cache directory on first use.
     */
    @Override
    public AssetFileDescriptor openAssetFile(final Uri uri, final String assetMode) throws FileNotFoundException
    {
        // A null URI yields a null descriptor rather than an exception.
        if (uri == null)
        {
            BbmLog.logError("openAssetFile: Invalid URI: " + uri);
            return null;
        }
        // The context can be null or lack resources, in which case no file can be resolved or
        // cached and null is returned.
        if (getContext() == null || getContext().getResources() == null)
        {
            BbmLog.logWarning("openAssetFile: failed to load resources getContext()=" + getContext());
            return null;
        }
        BbmLog.logInfo("openAssetFile: " + uri);

        AssetFileDescriptor afd = null;
        // Both streams are declared outside the try so the finally block can close whichever ones
        // were opened, whatever step failed.
        InputStream in = null; // openRawResource
        FileOutputStream out = null;
        try
        {
            // The last path segment is a raw resource id.
            final int resId = Integer.parseInt(uri.getLastPathSegment());
            // A non-numeric last segment makes parseInt throw NumberFormatException, and an
            // unknown id makes getResourceEntryName throw; both are caught below and the method
            // returns null. The entry name, not the id, becomes the cache file name.
            final String name = getContext().getResources().getResourceEntryName(resId);
            final File cacheFile = new File(getContext().getCacheDir(), name);

            // Lazy-create file content if it doesn't exist in a cache location.
            if (!cacheFile.exists() || cacheFile.length() <= 0)
            {
                BbmLog.logDebug("openAssetFile: copying to cache file resId=" + resId + " fileName=" + name + " cache="
                        + cacheFile);
                // Creates the cache directory if it is missing so the FileOutputStream below can
                // be opened.
                cacheFile.getParentFile().mkdirs();
                in = getContext().getResources().openRawResource(resId);
                // Opening the stream truncates an existing zero-length file before the copy
                // begins.
                out = new FileOutputStream(cacheFile);
                // Copies the raw resource in chunks of 1024 bytes until the input is exhausted.
                final byte[] buf = new byte[1024];
                while (true)
                {
                    final int len = in.read(buf);
                    // read returns -1 at end of stream; a return of 0 is treated as the end as
                    // well.
                    if (len <= 0)
                    {
                        break;
                    }
                    out.write(buf, 0, len);
                }
            }
            else
            {
                BbmLog.logDebug("openAssetFile: returning already cached resId=" + resId + " fileName=" + name + " cache=" + cacheFile);
            }

            // Reached on both the copy path and the already-cached path, so the same file is
            // always served, opened read-only.
            final ParcelFileDescriptor pfd = ParcelFileDescriptor.open(cacheFile, ParcelFileDescriptor.MODE_READ_ONLY);
            // Start offset 0 with length -1 (unknown length) exposes the whole cached file.
            afd = new AssetFileDescriptor(pfd, 0, -1);
        }
        catch (final Exception e)
        {
            // Any failure, including a bad id or an I/O error during the copy, leaves afd null, so
            // callers get null rather than a FileNotFoundException.
            BbmLog.logError(e, "openAssetFile: Invalid URI: " + uri);
        }
        finally
        {
            try
            {
                if (in != null)
                {
                    in.close();
                }
                if (out != null)
                {
                    out.close();
                }
            }
            catch (final IOException e)
            {
                BbmLog.logWarning(e, "openAssetFile: failed close streams");
            }
        }
        // Null when any step above failed, otherwise a descriptor over the cached copy.
        return afd;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs,
            final String sortOrder)
    {

        // Delegates with a null CancellationSignal, so a search started through this overload
        // cannot be canceled by the caller.
        return query(uri, projection, selection, selectionArgs, sortOrder, null);
    }

    /**
     * Returns a cursor describing the requested data. Supports paths:
     * <ul>
     * <li><code>#SetupState</code> : querySetupState current setup
     * <li><code>#Conversations</code> : queryConversations current list of
     * conversations
     * <li><code>SearchConversations</code> : searchConversations list of matching
     * conversations
     * </ul>
     * This version requires API 16 or greater.
     * 
     * @param uri
     *        URI of the resource to query.
     * @param projection
     *        a list of which columns to return. Passing null will return all
     *        columns.
     * @param selection
     *        using the SQL WHERE clause (could include ?s for replacement
     *        values).
     * @param selectionArgs
     *        the values of the placeholder ?s.
     * @param sortOrder
     *        determine the order of the query, formatted as SQL ORDER BY
     *        clause.
     * @param cancellationSignal
     *        used to check if the query has been canceled.
     * @return described data
     * @throws IllegalStateException
     *         with a message describing the problem, for example, if setup
     *         hasn't completed.
     * @throws IllegalArgumentException
     *         with a message describing the problem, for example, if the URI
     *         isn't supported.
     */
    @TargetApi(16)
    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs,
            final String sortOrder, final CancellationSignal cancellationSignal)
    {
        // throwInvalidRequest always throws, so on releases below API 16 the method ends here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            throwInvalidRequest("query", "unsupported OS version " + Build.VERSION.SDK_INT);
        }
        if (uri == null)
        {
            throwInvalidRequest("query", "NULL URI uri=" + uri + " with selection=" + selection + " sortOrder="
                    + sortOrder + " projection=" + projection + " selectionArgs=" + selectionArgs);
            // Never executes, because throwInvalidRequest always throws.
            return null;
        }
        BbmLog.logDebug("BBMContentProvider.query: uri scheme=" + uri.getScheme() + " path=" + uri.getPath()
                + " selection=" + selection + " sortOrder=" + sortOrder + " projection=" + projection
                + " selectionArgs=" + selectionArgs + " cancellationSignal="
                + (cancellationSignal == null ? "NULL" : cancellationSignal.isCanceled()));
        // Recorded so the finally block can log the elapsed time whether the query returns or
        // throws.
        final long startTime = System.currentTimeMillis();
        try
        {
            final String uriString = uri.toString().toUpperCase();

            // 1. Validation check: uri is expected to be one of:
            // content://com.zennonix/SetupState
            // content://com.zennonix/Conversations
            // content://com.zennonix/SearchConversations
            if (uriString.startsWith("content://com.zennonix/SetupState".toUpperCase()))
            {
                // needSetup is false here so callers can poll setup progress before setup
                // completes; read authorization and initialization are still required.
                if (!validationCheck(AccessMode.Read, false))
                {
                    // validationCheck returns false only when there is no auth wrapper or the mode
                    // is unsupported; every other failure throws instead.
                    return null;
                }

                return querySetupState(uri, projection, selection, selectionArgs, sortOrder);
            }

            // Every remaining path needs completed setup, so one check covers both the list and
            // the search URIs.
            if (!validationCheck(AccessMode.Read, true))
            {
                return null;
            }

            // 2. URIs that require completed setup
            if (uriString.startsWith("content://com.zennonix/Conversations".toUpperCase()))
            {
                // The prefix match covers both the bare list URI and a URI with a conversation id
                // appended; queryConversations tells them apart.
                return queryConversations(uri, projection, selection, selectionArgs, sortOrder);
            }

            if (uriString.startsWith("content://com.zennonix/SearchConversations".toUpperCase()))
            {
                // SearchConversations does not start with the Conversations prefix, so the order
                // of these two checks does not affect which branch runs.
                return searchConversations(uri, cancellationSignal);
            }

            // 3. If we've gotten this far, request is unsupported.
            throwInvalidRequest("query", "unsupported URI uri=" + uri + " with selection=" + selection + " sortOrder="
                    + sortOrder + " projection=" + projection + " selectionArgs=" + selectionArgs);
            return null;
        }
        finally
        {
            // Runs on every exit, including exceptions thrown by validation or the handlers.
            BbmLog.logDebug("BBMContentProvider.query: took " + (System.currentTimeMillis() - startTime));
        }
    }

    private boolean isSetup()
    {
        // Reads the state field of the global named setupState; optString returns an empty string
        // when the field is absent, which counts as not set up.
        final String setupState = Alaskaki.getAdsModel().getGlobal("setupState").getValueObject().optString("state");
        BbmLog.logDebug("BBMContentProvider.isSetup: setupState=" + setupState);
        // Only the exact, case-sensitive value Success counts as set up.
        return "Success".equals(setupState);
    }

    /**
     * Returns a single-row cursor whose setup_state is 1 when setup has
     * succeeded, 0 otherwise.
     */
    private Cursor querySetupState(final Uri uri, final String[] projection, final String selection,
            final String[] selectionArgs, final String sortOrder)
    {
        BbmLog.logDebug("BBMContentProvider.querySetupState: start uri=" + uri + " selection=" + selection
                + " sortOrder=" + sortOrder + " projection=" + projection + " selectionArgs=" + selectionArgs);
        final int state = isSetup() ? 1 : 0;
        // A single column setup_state with room for one row.
        final MatrixCursor cursor = new MatrixCursor(new String[] { "setup_state" }, 1);
        cursor.addRow(new Object[] { state });
        return cursor;
    }

    private Cursor queryConversations(final Uri uri, final String[] projection, final String selection,
            final String[] selectionArgs, final String sortOrder)
    {

        BbmLog.logDebug("BBMContentProvider.queryConversations: start uri=" + uri + " selection=" + selection
                + " sortOrder=" + sortOrder + " projection=" + projection + " selectionArgs=" + selectionArgs);
        try
        {
            // Returns null both when the URI carries no id and when the id matches nothing, so in
            // either case the full visible list is returned below rather than an empty cursor.
            final ConversationListItem found = getConversationListItem(uri);
            List<ConversationListItem> conversations;
            if (found == null)
            {
                // The list is fetched again here, separately from the fetch inside
                // getConversationListItem.
                conversations = repository.updateConversationList();

                if (conversations == null)
                {
                    BbmLog.logInfo("BBMContentProvider.queryConversations: NULL conversations list, returning null cursor for uri=" + uri);
                    return null;
                }

                // Skip null and hidden items
                final List<ConversationListItem> values = new ArrayList<ConversationListItem>(conversations.size());
                for (int i = 0; i < conversations.size(); i++)
                {
                    final ConversationListItem il = conversations.get(i);
                    // Drops null entries and entries whose flagged field is set; a direct id
                    // lookup in the else branch does not apply this filter, so a flagged item can
                    // still be returned by its id.
                    if (!(il == null || il.flagged))
                    {
                        values.add(il);
                    }
                }
                BbmLog.logDebug("BBMContentProvider.queryConversations: creating cursor with "
                        + values.size() + " conversations filtered from " + conversations.size() + " total");
                conversations = values;
            }
            else
            {
                conversations = new ArrayList<ConversationListItem>(1);
                conversations.add(found);
                BbmLog.logDebug("BBMContentProvider.queryConversations: returning cursor with just 1 row");
            }
            // The cursor is built from the filtered list or the single found item.
            return new ConversationCursor(getContext(), conversations);
        }
        catch (final InterruptedException e)
        {
            // An interruption while fetching the list results in a null cursor instead of
            // propagating.
            BbmLog.logError("failed to query conversations", e);
        }
        return null;
    }

    private ConversationListItem getConversationListItem(final Uri uri) throws InterruptedException
    {
        final List<ConversationListItem> input = repository.updateConversationList();

        // A null or empty list means there is nothing to match, so no id parsing is attempted.
        if (input == null || input.size() <= 0)
        {
            BbmLog.logDebug("BBMContentProvider.getConversationListItem: no conversations to search, conversationList=" + input);
            return null;
        }
        BbmLog.logDebug("BBMContentProvider.getConversationListItem: have " + input.size()
                + " conversations will look for uri=" + uri);
        final String span = uri.toString();
        // Only the length is checked here, not the prefix; the id is whatever follows the
        // "Conversations/" prefix in the original-case string.
        if (span.length() <= "content://com.zennonix/Conversations/".length())
        {
            BbmLog.logDebug("BBMContentProvider.getConversationListItem: uri length=" + span.length()
                    + " too short uri=" + uri);
            return null;
        }

        final String idToFind = span.substring("content://com.zennonix/Conversations/".length());
        BbmLog.logDebug("BBMContentProvider.getConversationListItem: looking for id=" + idToFind);
        for (int i = 0; i < input.size(); i++)
        {
            final ConversationListItem convItem = input.get(i);
            BbmLog.logVerbose("BBMContentProvider.getConversationListItem: checking i=" + i + " PK=\n" + (convItem == null ? null : convItem.primaryKey) + "\n idToFind=\n"
                    + idToFind);
            // Matching is exact and case-sensitive against primaryKey, and the first match in list
            // order wins.
            if (convItem != null && idToFind.equals(convItem.primaryKey))
            {
                BbmLog.logDebug("BBMContentProvider.getConversationListItem: found at i=" + i + " id=" + idToFind);
                return convItem;
            }
        }
        return null;
    }

    /**
     * Used on API 16 and above.
     * 
     * @param uri
     *        queryParameter 'searchText' should be used to indicate the text
     *        to search.
     * @param cancellationSignal
     *        cancellation signal passed from the caller
     * @return cursor containing the results of the search, or null if the
     *         search failed.
     */
    @TargetApi(16)
    private Cursor searchConversations(final Uri uri, final CancellationSignal cancellationSignal)
    {
        // -1 marks that no call time was recorded yet; the finally block only withdraws positive
        // values.
        long throttleTime = -1L;
        try
        {
            if (cancellationSignal != null)
            {
                // Rejects an already-canceled request before any throttling work is done.
                cancellationSignal.throwIfCanceled();
            }
            // Returns the call time recorded by this caller's throttler; it is kept so the finally
            // block can withdraw it if the search gets canceled.
            throttleTime = getThrottleTime(cancellationSignal);

            String searchText;
            searchText = uri.getQueryParameter("searchText");
            if (searchText == null)
            {
                // throwInvalidRequest throws, ending the search; only a missing or empty
                // searchText is rejected, so a single space passes.
                throwInvalidRequest("searchConversations", "Invalid null value for searchText");
            }
            else if (searchText.length() <= 0)
            {
                throwInvalidRequest("searchConversations", "Invalid value with length " + searchText.length()
                        + " shorter than minimum allowed length of 1 for searchText");
            }

            // Stays -1 when the parameter is absent, empty or not a valid long, and is passed on
            // to the repository as is.
            long suggestedMaxResults = -1;
            final String suggestedMaxResultsString = uri.getQueryParameter("suggestedMaxResults");
            if (suggestedMaxResultsString != null && suggestedMaxResultsString.length() > 0)
            {
                try
                {
                    suggestedMaxResults = Long.parseLong(suggestedMaxResultsString);
                }
                catch (final NumberFormatException e)
                {
                    BbmLog.logInfo(e, "Ignoring invalid max results=" + suggestedMaxResultsString);
                }
            }

            // The cancellation signal is forwarded so the repository can observe cancellation; a
            // null result becomes a null cursor.
            final List<ConversationListItem> conversations = repository
                    .sendSearchAndWaitForResults(searchText, suggestedMaxResults, cancellationSignal);
            if (conversations == null)
            {
                return null;
            }
            BbmLog.logDebug("BBMContentProvider.searchConversations: found " + conversations.size()
                    + " matches");
            return new ConversationCursor(getContext(), conversations);
        }
        catch (final RuntimeException e)
        {
            // OperationCanceledException is recognized by class name and only changes the log
            // level; every RuntimeException, including the IllegalArgumentException from
            // throwInvalidRequest, is rethrown to the caller.
            if (OperationCanceledException.class.getName().equals(e.getClass().getName()))
            {
                BbmLog.logDebug("BBMContentProvider.searchConversations: canceled");
                BbmLog.logVerbose(e, "BBMContentProvider.searchConversations: canceled");
            }
            throw e;
        }
        catch (final InterruptedException e)
        {
            BbmLog.logDebug("BBMContentProvider.searchConversations: interrupted");
            BbmLog.logVerbose(e, "BBMContentProvider.searchConversations: interrupted");
            // Translate to cancellation.
            throw new OperationCanceledException("Canceled due to interruption: " + e.getMessage());
        }
        catch (final Exception e)
        {
            // Remaining checked exceptions are logged and the method falls through to return null.
            BbmLog.logError(e, "failed to query search");
        }
        finally
        {
            // A canceled search has its recorded call time removed from the caller's
            // recentCallTimes.
            if (cancellationSignal != null && cancellationSignal.isCanceled() && throttleTime > 0)
            {
                removeThrottleTime(throttleTime);
            }

            // Thread.interrupted clears the thread's interrupt flag so the binder thread is not
            // left interrupted after the call; the second call inside the log message therefore
            // reports false.
            if (Thread.interrupted())
            {
                BbmLog.logDebug("BBMContentProvider.searchConversations: cleared pending interrupt Thread.interrupted()="
                        + Thread.interrupted());
            }
        }
        return null;
    }

    @Override
    public String getType(final Uri uri)
    {
        BbmLog.logDebug("BBMContentProvider.getType: uri=" + uri);
        if (uri != null)
        {
            final String uriString = uri.toString().toUpperCase();
            // The bare list URI, compared ignoring case, reports the directory type.
            if ("content://com.zennonix/Conversations".equalsIgnoreCase(uriString))
            {
                return "vnd.android.cursor.dir/";
            }
            // Any URI with something after Conversations/ reports the single-item type; all other
            // URIs, and null, get null.
            if (uriString.startsWith("content://com.zennonix/Conversations/".toUpperCase()))
            {
                return "vnd.android.cursor.item";
            }
        }
        return null;
    }

    // Used for sending messages.
    @Override
    public Uri insert(final Uri uri, final ContentValues values)
    {
        // Stays null when validationCheck returns false; every other failure throws instead of
        // returning.
        Uri newConversationUri = null;
        BbmLog.logInfo("BBMContentProvider.insert: uri=" + uri + " values=" + values);
        // Write authorization runs through release before any argument is checked.
        if (!validationCheck(AccessMode.Write, true))
        {
            return null;
        }
        // values must be non-null, since getAsString is called on it before any other check.
        final String message = values.getAsString("outgoing_message_text");
        if (uri == null)
        {
            throwInvalidRequest("insert", " ignoring NULL URI");
        }
        else if (message == null || message.trim().length() == 0)
        {
            // Rejects a message that is missing or contains only whitespace.
            throwInvalidRequest("insert", "missing message for uri=" + uri);
        }
        else if (message.length() > 2000)
        {
            // The limit of 2000 counts the untrimmed length, so surrounding whitespace counts
            // toward it.
            throwInvalidRequest("insert", "Message length " + message.length() + " too long to send for uri=" + uri);
        }
        else
        {
            final String uriString = uri.toString();
            // Requires at least one character after the SendText/ prefix, which is matched
            // ignoring case while the key below keeps its original case.
            if (uriString.toUpperCase().length() <= "content://com.zennonix/SendText/".length()
                    || !uriString.toUpperCase().startsWith("content://com.zennonix/SendText/".toUpperCase()))
            {
                throwInvalidRequest("insert", "unsupported URI uri=" + uri);
            }
            else
            {
                // OK, we have a send text, now we need to differentiate between conversations and
                // group chats
                final String pkUriString = uriString.substring("content://com.zennonix/SendText/".length());
                final Uri pkUri = Uri.parse(pkUriString);
                final String pkUriScheme = pkUri.getScheme();
                BbmLog.logDebug("BBMContentProvider.insert: pkUri=" + pkUri + " scheme=" + pkUriScheme);
                // Scheme matching ignores case, so BBMPIM routes the same as bbmpim.
                if ("bbmpim".equalsIgnoreCase(pkUriScheme))
                {
                    // Regular conversation
                    final UserDataModel dm = Alaskaki.getAdsModel();
                    BbmLog.logDebug("BBMContentProvider.insert: sending to pkString=" + pkUriString);
                    // Builds a text message addressed to a one-element recipient list holding the
                    // key and registers it with the user data model.
                    dm.register(MessageFactory.textMessage(message, Lists.newArrayList(pkUriString)));
                    // The returned URI is the Conversations URI for the same key, which query
                    // resolves through getConversationListItem.
                    newConversationUri = buildConversationUri(pkUriString);
                }
                else if ("bbgpim".equalsIgnoreCase(pkUriScheme))
                {
                    // Group Chat
                    final GroupService ps = (GroupService) Alaskaki.getPresenceModel();
                    // Group chat messages go through the presence model cast to GroupService.
                    ps.send(GroupsSupport.createMessage(pkUriString, message));
                    BbmLog.logDebug("BBMContentProvider.insert: send done for  groupChatUri=" + pkUriString);
                    newConversationUri = buildConversationUri(pkUriString);
                }
                else
                {
                    // An unknown scheme throws, so newConversationUri is returned only after a
                    // send.
                    throwInvalidRequest("insert", "ignoring invalid scheme=" + pkUriScheme + " for uri=" + uri);
                }
            }
        }
        return newConversationUri;
    }

    private static Uri buildConversationUri(final String pkUriString)
    {
        // Appends the key without encoding, so the result has the same form that
        // getConversationListItem and delete strip the prefix from.
        return Uri.parse("content://com.zennonix/Conversations/" + pkUriString);
    }

    /**
     * Deletes the conversation or group chat named by the URI. Always returns 0.
     */
    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs)
    {
        BbmLog.logInfo("BBMContentProvider.delete: uri=" + uri + " selection=" + selection);
        // Write authorization is required, as for insert.
        if (!validationCheck(AccessMode.Write, true))
        {
            return 0;
        }
        if (uri == null)
        {
            throwInvalidRequest("delete", "NULL uri");
            return 0;
        }

        final String uriString = uri.toString();
        // The prefix is matched ignoring case but the key is taken from the original-case string,
        // as in insert.
        if (!uriString.toUpperCase().startsWith("content://com.zennonix/Conversations/".toUpperCase()) || uriString.length() <= "content://com.zennonix/Conversations/".length())
        {
            throwInvalidRequest("delete", "unsupported URI uri=" + uri + " selection=" + selection + " selectionArgs="
                    + selectionArgs);
            return 0;
        }

        final String pkUriString = uriString.substring("content://com.zennonix/Conversations/".length());
        final Uri pkUri = Uri.parse(pkUriString);
        final String pkUriScheme = pkUri.getScheme();
        BbmLog.logDebug("BBMContentProvider.delete: pkUri=" + pkUri + " scheme=" + pkUriScheme);
        if ("bbmpim".equalsIgnoreCase(pkUriScheme))
        {
            // Regular conversation.
            try
            {
                // Builds a removal request of the form {conversationUri: key}, wrapped in a
                // one-element list of type conversation.
                final JSONObject deletion = new JSONObject().put("conversationUri", pkUriString);
                final UserDataModel dm = Alaskaki.getAdsModel();
                final ArrayList<JSONObject> deletions = Lists.newArrayList(deletion);
                dm.register(MessageFactory.requestListRemove(deletions, "conversation"));
                // Briroto sharing stops only if the delete request was built without a
                // JSONException.
                BrirotoHelper.stopSharing(pkUriString);
                BbmLog.logInfo("BBMContentProvider.delete: send done for chatUri=" + pkUriString);
            }
            catch (final JSONException e)
            {
                BbmLog.logError("BBMContentProvider.delete: failed to delete conversation for chatUri="
                        + pkUriString, e);
            }
        }
        else if ("bbgpim".equalsIgnoreCase(pkUriScheme))
        {
            // Group chat
            final GroupService ps = (GroupService) Alaskaki.getPresenceModel();
            // Group conversations are removed through a delete message sent by the group service.
            ps.send(GroupsSupport.createConversationDelete(pkUriString));
            BbmLog.logInfo("BBMContentProvider.delete: send done for groupChatUri=" + pkUriString);
        }
        else
        {
            throwInvalidRequest("delete", "invalid scheme=" + pkUriScheme + " for uri=" + uri);
        }

        // Returns 0 on success as well as on every non-throwing failure, so the count tells the
        // caller nothing.
        return 0;
    }

    /**
     * Update is not supported; the request is only logged.
     */
    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs)
    {
        BbmLog.logInfo("BBMContentProvider.update: ignoring uri=" + uri + " values=" + values + " selection="
                + selection + " selectionArgs=" + selectionArgs);
        // Always reports zero rows changed.
        return 0;
    }

    /**
     * @param authReq
     *        required read or write access.
     * @param needSetup
     *        whether setup must be complete; querySetupState passes false so
     *        it works before setup.
     * @throws IllegalStateException
     *         if BBM isn't initialized yet or, when needSetup is set, isn't set
     *         up yet.
     * @return true if the request may proceed, false if the auth wrapper is
     *         missing or the access mode is unsupported
     */
    private boolean validationCheck(final AccessMode authReq, final boolean needSetup)
    {
        // Stays false unless every check below passes.
        boolean isReady = false;
        BbmLog.logDebug("BBMContentProvider.validationCheck: Binder: getCallingPid=" + Binder.getCallingPid()
                + " getCallingUid=" + Binder.getCallingUid() + " checkSetup=" + needSetup);

        // Without an auth wrapper no authorization can run, so the request is refused by returning
        // false instead of throwing.
        if (authWrapper == null)
        {
            BbmLog.logInfo("BBMContentProvider.validationCheck: missing auth wrapper");
        }
        else
        {
            if (authReq == AccessMode.Read)
            {
                // acquire performs the read-permission check and throws SecurityException if it
                // fails, before any state check.
                authWrapper.acquire();
            }
            else if (authReq == AccessMode.Write)
            {
                authWrapper.release();
            }
            else
            {
                BbmLog.logInfo("BBMContentProvider.validationCheck: unsupported authReqType=" + authReq);
                // Reached for a mode that is neither Read nor Write, including null.
                return isReady;
            }

            // Checked in order: instance exists, service initialized, then setup; the first unmet
            // condition throws.
            if (Alaskaki.getInstance() == null)
            {
                BbmLog.logInfo("BBMContentProvider.validationCheck: called before alaska was created");
                throw new IllegalStateException("BBM not initialized yet");
            }
            if (!Alaskaki.isInitialized())
            {
                BbmLog.logInfo("BBMContentProvider.validationCheck: called before alaska service connected");
                throw new IllegalStateException("BBM not initialized yet");
            }
            else if (needSetup && !isSetup())
            {
                BbmLog.logInfo("BBMContentProvider.validationCheck: called before user is authorized");
                throw new IllegalStateException("BBM not setup yet");
            }
            else
            {
                isReady = true;
            }
        }
        return isReady;
    }

    @TargetApi(16)
    private long getThrottleTime(final CancellationSignal cancellationSignal)
    {
        final int clientId = Binder.getCallingUid();
        CallerThrottler throttler;
        synchronized (throttles)
        {
            // Cancellation is checked again under the lock, just before the caller's throttler is
            // looked up or created.
            if (cancellationSignal != null)
            {
                cancellationSignal.throwIfCanceled();
            }
            throttler = throttles.get(clientId);
            if (throttler == null)
            {
                throttler = new CallerThrottler(getContext(), clientId);
                throttles.put(clientId, throttler);
            }
        }

        // throttle runs outside the map lock, so a slow call for one uid does not block map access
        // for other callers.
        return throttler.throttle(cancellationSignal);
    }

    private void removeThrottleTime(final long throttleTime)
    {
        // Uses the calling uid of the current binder call, so this must run on the same call as
        // getThrottleTime, which the finally block in searchConversations does.
        final int clientId = Binder.getCallingUid();
        CallerThrottler throttler;
        synchronized (throttles)
        {
            throttler = throttles.get(clientId);
        }
        if (throttler != null)
        {
            // callTimesLock guards recentCallTimes; the boxed Long is passed so the recorded entry
            // is matched by value.
            synchronized (throttler.callTimesLock)
            {
                BbmLog.logDebug("removeThrottleTime: removed=" + throttler.recentCallTimes.remove(Long.valueOf(throttleTime))
                        + " throttleTime=" + throttleTime + " mRecentCallTimes.size=" + throttler.recentCallTimes.size());
            }
        }
    }

    /**
     * Always throws; its return type is void, so callers place a return after each call.
     */
    private static void throwInvalidRequest(final String methodName, final String details)
            throws IllegalArgumentException
    {
        // Prefixes the provider and method name so logged and thrown messages identify where the
        // request failed.
        final String message = "BBMContentProvider: " + methodName + ": " + details;
        BbmLog.logWarning(message);
        throw new IllegalArgumentException(message);
    }
}
