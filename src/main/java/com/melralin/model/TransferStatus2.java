/*
 * Names the stages of a file transfer with their JSON labels. fromValue tests the input against
 * each label in turn, so null, the empty string and any unknown text all give Unspecified, and
 * toString returns the label.
 */
package com.melralin.model;

public enum TransferStatus2
{
    RequestSend("RequestSend"),
    RequestHigherQuality("RequestHigherQuality"),
    Progressing("Progressing"),
    Idle("Idle"),
    Unspecified("");

    private final String label;

    private TransferStatus2(String s)
    {
        this.label = s;
    }

    public static TransferStatus2 fromValue(String value)
    {
        if ( "RequestSend".equals( value ) ) {
            return RequestSend;
        }

        if ( "RequestHigherQuality".equals( value ) ) {
            return RequestHigherQuality;
        }

        if ( "Progressing".equals( value ) ) {
            return Progressing;
        }

        if ( "Idle".equals( value ) ) {
            return Idle;
        }

        return Unspecified;
    }

    @Override
    public final String toString()
    {
        return this.label;
    }
}
