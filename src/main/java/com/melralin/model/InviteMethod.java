/*
 * Names the ways an invitation can be made, each with its JSON label. fromValue compares the input
 * against each label and treats null or any unknown string as Unspecified, and toString returns
 * the label.
 */
package com.melralin.model;

public enum InviteMethod
{
    Pin("Pin"),
    Barcode("Barcode"),
    Email("Email"),
    Nfc("Nfc"),
    Unspecified("");

    private final String label;

    private InviteMethod(String s)
    {
        this.label = s;
    }

    public static InviteMethod fromValue(String value)
    {
        if ( "Pin".equals( value ) ) {
            return Pin;
        }

        if ( "Barcode".equals( value ) ) {
            return Barcode;
        }

        if ( "Email".equals( value ) ) {
            return Email;
        }

        if ( "Nfc".equals( value ) ) {
            return Nfc;
        }

        return Unspecified;
    }

    @Override
    public final String toString()
    {
        return this.label;
    }
}
