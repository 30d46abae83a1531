/*
 * Holds a pin together with a user URI as a list item keyed by the pin. fromJson updates both
 * strings and keeps either one whose key is absent; copy, equals and hashCode all cover pin,
 * userUri and verdict.
 */
package com.melralin.model;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;
import org.json.JSONObject;

public class PinMessage implements ListItem
{
    public String pin = "";
    public String userUri = "";
    /**
     * verdict is never read from JSON, so setState is the only method here that changes it.
     */
    public TriState verdict = TriState.MAYBE;

    public PinMessage()
    {
        super();
    }

    private PinMessage(PinMessage other)
    {
        super();
        this.pin = other.pin;
        this.userUri = other.userUri;
        this.verdict = other.verdict;
    }

    @Override
    public final String getKey()
    {
        // The list key of this item is the pin itself.
        return this.pin;
    }

    @Override
    public final void fromJson(JSONObject jSONObject)
    {
        // Both reads fall back to the current value, so an update without a pin keeps the item's
        // key.
        this.pin = jSONObject.optString( "pin", this.pin );
        this.userUri = jSONObject.optString( "userUri", this.userUri );
    }

    @Override
    public final ListItem copy()
    {
        return new PinMessage( this );
    }

    @Override
    public final void setState(TriState verdict)
    {
        this.verdict = verdict;
    }

    @Override
    public final TriState getState()
    {
        return this.verdict;
    }

    @Override
    public int hashCode()
    {
        // Folds the three fields with the 31 multiplier, ((hash of pin + 31) * 31 + hash of
        // userUri) * 31 + hash of verdict, with null counting as 0.
        return ( ( ( ( ( this.pin == null ) ? 0 : this.pin.hashCode() ) + 31 ) * 31 ) +
                        ( ( this.userUri == null ) ? 0 : this.userUri.hashCode() ) ) * 31 +
                        ( ( this.verdict != null ) ? this.verdict.hashCode() : 0 );
    }

    @Override
    public boolean equals(Object obj)
    {
        if ( this == obj )
            return true;
        if ( obj == null )
            return false;
        if ( this.getClass() != obj.getClass() )
            return false;
        PinMessage other = (PinMessage) obj;
        if ( this.pin == null ) {
            if ( other.pin != null )
                return false;
        } else if ( !this.pin.equals( other.pin ) )
            return false;
        if ( this.userUri == null ) {
            if ( other.userUri != null )
                return false;
        } else if ( !this.userUri.equals( other.userUri ) )
            return false;
        // This needs this.verdict to be non-null, which hashCode does not require.
        if ( !this.verdict.equals( other.verdict ) )
            return false;
        return true;
    }
}
