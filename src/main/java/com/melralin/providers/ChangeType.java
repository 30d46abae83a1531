package com.melralin.providers;

/**
 * Change type because we only receive signal of a list change not the change itself.
 */
public enum ChangeType
{
    /**
     * The reset state between batches, before any comparison has been made.
     */
    Unknown,
    //if we detected a list size change or more than one item change
    Full,
    //if we detected only one item changed
    One
}
