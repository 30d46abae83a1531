/*
 * Lists the reasons an image can fail, each carrying the string label used in JSON; fromValue maps
 * a label back to its constant through a table built on first use, and toString returns the label.
 */
package com.melralin.model;

import java.util.Hashtable;

public enum ImageFailure
{
    NetworkFailure("NetworkFailure"),
    ContentTooLarge("ContentTooLarge"),
    ImageTooLarge("ImageTooLarge"),
    UnknownChannelId("UnknownChannelId"),
    ImageInvalidPath("ImageInvalidPath"),
    AuthorizationFailure("AuthorizationFailure"),
    Timeout("Timeout"),
    Unspecified("");

    private static Hashtable<String, ImageFailure> cache;
    private final String label;

    ImageFailure(String s)
    {
        this.label = s;
    }

    public static ImageFailure fromValue(String s)
    {
        // The label table is built from values() on the first call and reused afterwards;
        // Unspecified is stored under the empty label, so null or any unknown label resolves to
        // Unspecified.
        if ( cache == null ) {
            Hashtable<String, ImageFailure> hashtable = new Hashtable<String, ImageFailure>();

            Enum aenum[];
            int j = ( aenum = values() ).length;

            for ( int i = 0; i < j; i++ ) {
                ImageFailure testStatus = (ImageFailure) aenum[i];
                hashtable.put( testStatus.label, testStatus );
            }

            cache = hashtable;
        }

        ImageFailure status = null;

        if ( s != null ) {
            status = cache.get( s );
        }

        return status == null ? Unspecified : status;
    }

    @Override
    public final String toString()
    {
        return this.label;
    }
}
