/*
 * Pager adapter that creates one fragment per page and keeps each page's live fragment or saved
 * state in lists indexed by position, next to an array of page keys from getItemId. When the keys
 * change, updateItemIds moves each fragment and state to the new position of its key and drops
 * those whose key is gone. instantiateItem and destroyItem queue adds and removes on one shared
 * transaction, which finishUpdate commits and executes. saveState and restoreState carry the keys,
 * states and live fragments through a Bundle so the mapping survives recreation.
 */
package com.melralin.ui.chats;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * An implementation of PagerAdapter that keeps the state of the fragment for each page,
 * keyed by the page's item id.
 */
public abstract class KeyedFragmentStatePagerAdapter extends PagerAdapter
{
    private final FragmentManager         fragmentManager;
    /**
     * Opened lazily by instantiateItem or destroyItem and shared by both until finishUpdate
     * commits it and resets it to null.
     */
    private FragmentTransaction               transaction = null;
    /**
     * Key of each page at the positions the two lists were last mapped to; savedStates and
     * fragments use the same indices.
     */
    private long[]              itemIds = new long[0];

    /**
     * Entries may be null, and the list may be shorter than itemIds, because positions are padded
     * with nulls only when written.
     */
    private ArrayList<Fragment.SavedState> savedStates = new ArrayList<Fragment.SavedState>();
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Fragment whose menu and user-visible hint setPrimaryItem last turned on.
     */
    private Fragment         currentFragment = null;

    public KeyedFragmentStatePagerAdapter(FragmentManager supportfragmentmanager)
    {
        fragmentManager = supportfragmentmanager;
        // If the count is still zero here, itemIds stays empty and instantiateItem tries again.
        initItemIds();
    }

    /**
     * Returns the key value to be used for a given page. Keys must uniquely identify
     * a page with the same state. The positional index is not sufficient since new pages
     * can be inserted anywhere or the existing pages can be rearranged.
     *
     * @param position The position index of the page key to fetch.
     */
    public abstract long getItemId(int position);

    private void updateItemIds()
    {
        // Takes a fresh snapshot of every current key to compare with the stored ones.
        long[] newItemIds = new long[getCount()];
        for (int i = 0; i < newItemIds.length; i++)
        {
            newItemIds[i] = getItemId(i);
        }

        // Remapping is skipped when the keys are the same values in the same order.
        if (!Arrays.equals(itemIds, newItemIds))
        {
            // Map fragments and saved states from old list to the corresponding new position
            // if it still exists.
            ArrayList<Fragment.SavedState> newSavedStates = new ArrayList<Fragment.SavedState>();
            // newFragments is pre-sized to the new page count, so every new position exists even
            // if no old fragment lands there.
            ArrayList<Fragment> newFragments = new ArrayList<Fragment>();
            for (int i = 0; i < newItemIds.length; i++)
            {
                newFragments.add(null);
            }

            // Example: old keys [7,8,9] and new keys [9,7]; old position 0 (key 7) moves to 1, old
            // position 2 (key 9) moves to 0, and key 8's fragment and state are dropped.
            for (int i = 0; i < itemIds.length; i++)
            {
                // -2 marks a key missing from the new keys; only j >= 0 is tested, so the exact
                // negative value does not matter.
                int j = -2;
                for (int k = 0; k < newItemIds.length; k++)
                {
                    // The first match wins, so with duplicate keys every old page with that key
                    // maps to the same new position and the later one overwrites the earlier.
                    if (itemIds[i] == newItemIds[k])
                    {
                        j = k;
                        break;
                    }
                }

                // Item still exists
                if (j >= 0)
                {
                    if (i < savedStates.size())
                    {
                        Fragment.SavedState fss = savedStates.get(i);
                        if (fss != null)
                        {
                            // States are padded only up to the highest position that receives one,
                            // so newSavedStates may end shorter than newItemIds.
                            while (newSavedStates.size() <= j)
                            {
                                newSavedStates.add(null);
                            }
                            newSavedStates.set(j, fss);
                        }
                    }
                    if (i < fragments.size())
                    {
                        Fragment fragment = fragments.get(i);
                        if (fragment != null)
                        {
                            while (newFragments.size() <= j)
                            {
                                newFragments.add(null);
                            }
                            newFragments.set(j, fragment);
                        }
                    }
                }
            }

            itemIds = newItemIds;
            savedStates = newSavedStates;
            fragments = newFragments;
        }
    }

    public abstract Fragment createFragment(int i);

    /**
     * Keys are remapped before super.notifyDataSetChanged(), so the stored fragments already match the new positions.
     */
    @Override
    public final void notifyDataSetChanged()
    {
        updateItemIds();
        super.notifyDataSetChanged();
    }

    private void initItemIds()
    {
        // Keys are filled only while none are known, so restored or remapped keys are never
        // overwritten here; a zero count leaves the array empty for a later try.
        if (itemIds.length == 0)
        {
            int count = getCount();
            if (count > 0)
            {
                itemIds = new long[count];
                for (int i = 0; i < count; i++)
                {
                    itemIds[i] = getItemId(i);
                }
            }
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position)
    {
        initItemIds();

        Fragment fragment;
        // A live fragment already held for this position is returned as is, without opening a
        // transaction.
        if (fragments.size() > position)
        {
            fragment = fragments.get(position);
            if (fragment != null)
            {
                return fragment;
            }
        }

        if (transaction == null)
        {
            transaction = fragmentManager.beginTransaction();
        }

        fragment = createFragment(position);
        // A state saved by destroyItem or restored from a bundle is applied before the fragment is
        // added, so the page comes back as it was.
        if (savedStates.size() > position)
        {
            Fragment.SavedState fss = savedStates.get(position);
            if (fss != null)
            {
                fragment.setInitialSavedState(fss);
            }
        }

        while (fragments.size() <= position)
        {
            fragments.add(null);
        }

        // New pages start hidden; setPrimaryItem turns menu and hint on for the page that becomes
        // primary.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        fragments.set(position, fragment);
        // The fragment is attached to the container only when finishUpdate commits the
        // transaction.
        transaction.add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object)
    {
        Fragment fragment = (Fragment) object;

        if (transaction == null)
        {
            transaction = fragmentManager.beginTransaction();
        }
        // Both lists are padded so this position can be written even if nothing was stored that
        // far yet.
        while (savedStates.size() <= position)
        {
            savedStates.add(null);
        }
        while (fragments.size() <= position)
        {
            fragments.add(null);
        }

        // State is saved only if the list still holds a fragment here; the given object is removed
        // either way.
        if (fragments.get(position) != null)
        {
            savedStates.set(position, fragmentManager.saveFragmentInstanceState(fragments.get(position)));
            fragments.set(position, null);
        }
        transaction.remove(fragment);
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object)
    {
        Fragment fragment = (Fragment) object;
        // Repeated calls with the same fragment change nothing.
        if (fragment != currentFragment)
        {
            if (currentFragment != null)
            {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);
            }
            if (fragment != null)
            {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentFragment = fragment;
        }
    }

    @Override
    public final void finishUpdate(ViewGroup container)
    {
        if (transaction != null)
        {
            // commitAllowingStateLoss lets the commit go through even after the host saved its
            // state, and executePendingTransactions applies the queued adds and removes before the
            // pager continues.
            transaction.commitAllowingStateLoss();
            transaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object)
    {
        Fragment fragment = (Fragment) object;
        // A pager view belongs to a page when it is that fragment's root view, compared by
        // identity.
        return fragment.getView() == view;
    }

    @Override
    public final Parcelable saveState()
    {
        Bundle bundle = null;
        // Keys are re-read from getItemId at save time, so they line up with the saved lists only
        // if notifyDataSetChanged remapped them after the data last changed.
        itemIds = new long[getCount()];
        for (int i = 0; i < itemIds.length; i++)
        {
            itemIds[i] = getItemId(i);
        }

        // Keys and states are written here only when saved states exist. With only live fragments,
        // the keys are written below when the bundle is created.
        if (savedStates.size() > 0)
        {
            bundle = new Bundle();
            // An empty key array is not written; restoreState then falls back to an empty array.
            if (itemIds.length > 0)
            {
                bundle.putLongArray("itemids", itemIds);
            }

            Fragment.SavedState afragmentstate[] = new Fragment.SavedState[savedStates.size()];
            savedStates.toArray(afragmentstate);
            bundle.putParcelableArray("states", afragmentstate);
        }

        for (int i = 0; i < fragments.size(); i++)
        {
            Fragment fragment = fragments.get(i);
            if (fragment != null)
            {
                // The bundle is created on the first live fragment when there were no saved
                // states, and the keys are written with it.
                if (bundle == null)
                {
                    bundle = new Bundle();
                    bundle.putLongArray("itemids", itemIds);
                }
                // Each live fragment is stored under f followed by its position, e.g. f2 for
                // position 2, which restoreState parses back.
                String s = (new StringBuilder()).append("f").append(i).toString();
                fragmentManager.putFragment(bundle, s, fragment);
            }
        }

        // Null when there are neither saved states nor live fragments.
        return bundle;
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader classLoader)
    {
        if (state != null)
        {
            Bundle bundle = (Bundle) state;
            // The class loader is set before reading the bundle so the saved states and fragments
            // can be unparceled.
            bundle.setClassLoader(classLoader);
            itemIds = bundle.getLongArray("itemids");
            if (itemIds == null)
            {
                itemIds = new long[0];
            }
            Parcelable aparcelable[] = bundle.getParcelableArray("states");
            // Old entries are cleared so the lists hold only what the bundle contains.
            savedStates.clear();
            fragments.clear();
            if (aparcelable != null)
            {
                for (int i = 0; i < aparcelable.length; i++)
                {
                    savedStates.add((Fragment.SavedState) aparcelable[i]);
                }
            }
            Iterator iterator = bundle.keySet().iterator();
            while (iterator.hasNext())
            {
                String key = (String)iterator.next();
                // Every key starting with f is taken as a fragment entry, and the rest of the key
                // must be a decimal position or parseInt throws.
                if (key.startsWith("f"))
                {
                    int position = Integer.parseInt(key.substring(1));
                    Fragment fragment = fragmentManager.getFragment(bundle, key);
                    if (fragment != null)
                    {
                        while (fragments.size() <= position)
                        {
                            fragments.add(null);
                        }
                        // Restored fragments start with their menu hidden until setPrimaryItem
                        // shows one.
                        fragment.setMenuVisibility(false);
                        fragments.set(position, fragment);
                    }
                }
            }
            // Remaps the restored entries from the saved keys to the keys of the current data.
            // While the data has no pages yet the saved keys are kept, and notifyDataSetChanged
            // remaps them once the pages are known.
            if (getCount() > 0)
            {
                updateItemIds();
            }
        }
    }
}
