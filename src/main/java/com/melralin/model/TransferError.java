/*
 * Lists the reasons a file transfer can fail, each with the label used in JSON; fromValue turns a
 * label back into its constant through a lazily built table, and toString returns the label.
 */
package com.melralin.model;

import java.util.Hashtable;

public enum TransferError
{
    GeneralFailure("GeneralFailure"),
    LocalUnsupported("LocalUnsupported"),
    RemoteUnsupported("RemoteUnsupported"),
    Declined("Declined"),
    LocalCancel("LocalCancel"),
    RemoteCancel("RemoteCancel"),
    Expired("Expired"),
    TooLarge("TooLarge"),
    WriteError("WriteError"),
    FileNotFound("FileNotFound"),
    AccessDenied("AccessDenied"),
    ReadError("ReadError"),
    Timeout("Timeout"),
    RemoteInterrupted("RemoteInterrupted"),
    TooMany("TooMany"),
    ConversationEnded("ConversationEnded"),
    RemoteIdentityChanged("RemoteIdentityChanged"),
    InsufficientMemory("InsufficientMemory"),
    Unspecified("");

    private static Hashtable<String, TransferError> cache;
    private final String label;

    TransferError(String s)
    {
        this.label = s;
    }

    public static TransferError fromValue(String s)
    {
        // The table is filled from values() on the first call only and is keyed by label, so the
        // empty label of Unspecified maps to Unspecified.
        if ( cache == null ) {
            Hashtable<String, TransferError> hashtable = new Hashtable<String, TransferError>();

            Enum aenum[];
            int j = ( aenum = values() ).length;

            for ( int i = 0; i < j; i++ ) {
                TransferError testStatus = (TransferError) aenum[i];
                hashtable.put( testStatus.label, testStatus );
            }

            cache = hashtable;
        }

        TransferError status = null;

        if ( s != null ) {
            status = cache.get( s );
        }

        // A null input and a label not in the table both yield Unspecified.
        return status == null ? Unspecified : status;
    }

    @Override
    public final String toString()
    {
        return this.label;
    }
}
