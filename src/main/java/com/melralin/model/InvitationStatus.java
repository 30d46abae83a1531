/*
 * Names the states of an invitation with their JSON labels. fromValue checks each label in turn
 * and returns Unspecified for null, the empty string or any other unmatched value, and toString
 * gives back the label.
 */
package com.melralin.model;

public enum InvitationStatus
{
    New("New"),
    Accepted("Accepted"),
    BadPassword("BadPassword"),
    Rejected("Rejected"),
    Unspecified("");

    private final String label;

    private InvitationStatus(String s)
    {
        this.label = s;
    }

    public static InvitationStatus fromValue(String value)
    {
        if ( "New".equals( value ) ) {
            return New;
        }

        if ( "Accepted".equals( value ) ) {
            return Accepted;
        }

        if ( "BadPassword".equals( value ) ) {
            return BadPassword;
        }

        if ( "Rejected".equals( value ) ) {
            return Rejected;
        }

        return Unspecified;
    }

    @Override
    public final String toString()
    {
        return this.label;
    }
}
