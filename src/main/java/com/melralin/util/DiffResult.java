package com.melralin.util;

import java.util.Collection;

/**
 * Represents the diff result of a comparision between two collections.
 * @param <T> The underlying type for both collections.
 */
public final class DiffResult<T> {
    public Collection<T> removed;
    public Collection<T> added;
    public Collection<T> changed;
    
    /**
     * All three collections stay null.
     */
    public DiffResult()
    {
    }
    
    /**
     * added stays null until the caller sets it, as CollectionDiffer.diff does.
     */
    public DiffResult(Collection<T> removed, Collection<T> changed)
    {
    	this.added = null;
    	this.removed = removed;
    	this.changed = changed;
    }
    
}
