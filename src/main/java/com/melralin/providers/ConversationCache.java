package com.melralin.providers;

import com.melralin.BbmLog;
import com.melralin.async.Observable;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.async.ObserverList;
import com.melralin.async.Observer;
import com.melralin.async.DependencyTracker;
import com.melralin.async.Computation;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.model.UserDataModel;
import com.melralin.model.Contact2;

import java.util.Collections;
import java.util.List;

/**
 * Caches the conversation list and recomputes it, together with the
 * observables it depends on, when it is marked dirty.
 */
public final class ConversationCache implements ObservableValue
{
    /**
     * Starts true, so the first getConversations recomputes.
     */
    boolean dirty = true;
    List<ConversationListItem> conversations = null;
    final ObserverList observers = new ObserverList();

    private List<Observable> sources = Collections.emptyList();
    private final Computation sourceObserver = new ConversationListComputer(this);
    private final Observer sourceListener = new DirtyFlagListener(this);

    @Override
    public Object get2() throws ObservableException
    {
        // Records this cache as a dependency of the computation that is reading it, then returns
        // the list.
        DependencyTracker.track(this);
        return getConversations();
    }

    /**
     * Gets conversations, computing cache first if necessary.
     */
    public List<ConversationListItem> getConversations()
    {
        BbmLog.logVerbose("untrackedGet: mDirty=" + dirty);
        // Old sources are removed before the new set is added, so a source kept across recomputes
        // is not registered twice.
        if (dirty)
        {
            // Unregister with sources we no longer depend on.
            unregisterAll(sources);

            // Re-compute sources
            sources = DependencyTracker.collect(sourceObserver);

            // Subscribe to sources we now depend on.
            registerAll(sources);
        }
        // Cleared on every call; a clean cache returns the stored list without recomputing, and
        // that list may be null.
        dirty = false;
        return conversations;
    }

    @Override
    public void addObserver(final Observer o)
    {
        observers.add(o);
    }

    @Override
    public void removeObserver(final Observer o)
    {
        observers.remove(o);
    }

    private void unregisterAll(final List<Observable> list)
    {
        for (final Observable s : list)
        {
            s.removeObserver(sourceListener);
        }
    }

    private void registerAll(final List<Observable> list)
    {
        for (final Observable s : list)
        {
            s.addObserver(sourceListener);
        }
    }

    // Uses the supplied contact when alaskaId matches contactUri, else looks
    // the contact up in the data model.
    static String resolveDisplayName(final UserDataModel dataModel, final String contactUri, final Contact2 bbmContact,
            final String alaskaId)
    {
        // A null alaskaId always goes to the data model lookup.
        if (alaskaId != null && alaskaId.equals(contactUri))
        {
            return MessageTextHelper.getDisplayName(bbmContact);
        }
        else
        {
            final Contact2 contact2 = dataModel.getContact(alaskaId);
            return MessageTextHelper.getDisplayName(contact2);
        }
    }
}
