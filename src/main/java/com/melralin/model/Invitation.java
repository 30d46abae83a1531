/*
 * Holds one invitation as a list item. fromJson merges a JSON update into the fields, keeps any
 * field whose key is absent, and maps inviteMethod and status through their enums. The key is the
 * id, copy duplicates every field, and the TriState that getState reports is the exists field.
 * equals and hashCode cover all fields, exists included.
 */
package com.melralin.model;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;
import org.json.JSONObject;

public class Invitation implements ListItem
{
    /**
     * Defaults are non-null so that fromJson can use each one as its fallback and can call
     * toString on inviteMethod and status.
     */
    public long categoryId = 0;
    public String greeting = "";
    public String id = "";
    public boolean incoming = false;
    public InviteMethod inviteMethod = InviteMethod.Unspecified;
    public boolean read = false;
    public String securityQuestion = "";
    public InvitationStatus status = InvitationStatus.Unspecified;
    public long timestamp = 0;
    public String userUri = "";
    public TriState exists = TriState.MAYBE;

    public Invitation()
    {
        super();
    }

    /**
     * Private copy constructor behind copy(); it assigns all eleven fields, so a new field must be
     * added here as well as in fromJson, hashCode and equals.
     */
    private Invitation(Invitation other)
    {
        super();
        this.categoryId = other.categoryId;
        this.greeting = other.greeting;
        this.id = other.id;
        this.incoming = other.incoming;
        this.inviteMethod = other.inviteMethod;
        this.read = other.read;
        this.securityQuestion = other.securityQuestion;
        this.status = other.status;
        this.timestamp = other.timestamp;
        this.userUri = other.userUri;
        this.exists = other.exists;
    }

    @Override
    public final String getKey()
    {
        // The list key of an invitation is its id, not a fixed kind name.
        return this.id;
    }

    @Override
    public final void fromJson(JSONObject jSONObject)
    {
        // categoryId is read only when present; optDouble and the cast drop any fraction, so 7.9
        // gives 7, and a value optDouble cannot read as a number gives 0.
        if ( jSONObject.has( "categoryId" ) ) {
            this.categoryId = (long) jSONObject.optDouble( "categoryId", 0 );
        }

        // optString and optBoolean fall back to the current value, so a partial update changes
        // only the keys it carries.
        this.greeting = jSONObject.optString( "greeting", this.greeting );
        this.id = jSONObject.optString( "id", this.id );
        this.incoming = jSONObject.optBoolean( "incoming", this.incoming );
        // An absent inviteMethod sends the current label through fromValue, which maps it to the
        // same constant; any unknown string gives Unspecified.
        this.inviteMethod = InviteMethod.fromValue( jSONObject.optString( "inviteMethod", this.inviteMethod
                .toString() ) );
        this.read = jSONObject.optBoolean( "read", this.read );
        this.securityQuestion = jSONObject.optString( "securityQuestion", this.securityQuestion );
        this.status = InvitationStatus.fromValue( jSONObject.optString( "status", this.status.toString() ) );

        // The timestamp is parsed from its string form: an empty string gives 0, and a non-integer
        // such as "3.5" makes Long.parseLong throw NumberFormatException.
        if ( jSONObject.has( "timestamp" ) ) {
            String timestamp = jSONObject.optString( "timestamp", "" );
            this.timestamp = ( timestamp.isEmpty() ? 0 : Long.parseLong( timestamp ) );
        }

        this.userUri = jSONObject.optString( "userUri", this.userUri );
    }

    @Override
    public final ListItem copy()
    {
        return new Invitation( this );
    }

    /**
     * exists is the one field fromJson never touches; only this setter changes it.
     */
    @Override
    public final void setState(TriState exists)
    {
        this.exists = exists;
    }

    @Override
    public final TriState getState()
    {
        return this.exists;
    }

    @Override
    public int hashCode()
    {
        // Starts from (categoryId as int + 31) * 31 plus the greeting hash; long values are cast
        // to int, so only their low 32 bits count, while equals compares the full longs.
        int result = ( ( ( (int) this.categoryId + 31 ) * 31 ) + ( ( this.greeting == null ) ? 0 : this.greeting
                        .hashCode() ) );
        result = ( result * 31 ) + ( ( this.id == null ) ? 0 : this.id.hashCode() );
        result = ( result * 31 ) + ( this.incoming ? 1231 : 1237 );
        result = ( result * 31 ) + ( ( this.inviteMethod == null ) ? 0 : this.inviteMethod.hashCode() );
        // The inverted test still yields Boolean's hash values, 1231 for true and 1237 for false.
        result = ( result * 31 ) + ( !this.read ? 1237 : 1231 );
        result = ( result * 31 ) + ( ( this.securityQuestion == null ) ? 0 : this.securityQuestion.hashCode() );
        result = ( result * 31 ) + ( ( this.status == null ) ? 0 : this.status.hashCode() );
        result = ( result * 31 ) + (int) this.timestamp;
        result = ( result * 31 ) + ( ( this.userUri == null ) ? 0 : this.userUri.hashCode() );
        return ( result * 31 ) + ( ( this.exists != null ) ? this.exists.hashCode() : 0 );
    }

    @Override
    public boolean equals(Object obj)
    {
        if ( this == obj )
            return true;
        if ( obj == null )
            return false;
        // Because the classes must match exactly, subclass instances are never equal to an
        // Invitation.
        if ( this.getClass() != obj.getClass() )
            return false;
        Invitation other = (Invitation) obj;
        if ( this.categoryId != other.categoryId )
            return false;
        // Strings and enums are compared null-safely: two nulls are equal, and one null against a
        // value is not.
        if ( this.greeting == null ) {
            if ( other.greeting != null )
                return false;
        } else if ( !this.greeting.equals( other.greeting ) )
            return false;
        if ( this.id == null ) {
            if ( other.id != null )
                return false;
        } else if ( !this.id.equals( other.id ) )
            return false;
        if ( this.incoming != other.incoming )
            return false;
        if ( this.inviteMethod == null ) {
            if ( other.inviteMethod != null )
                return false;
        } else if ( !this.inviteMethod.equals( other.inviteMethod ) )
            return false;
        if ( this.read != other.read )
            return false;
        if ( this.securityQuestion == null ) {
            if ( other.securityQuestion != null )
                return false;
        } else if ( !this.securityQuestion.equals( other.securityQuestion ) )
            return false;
        if ( this.status == null ) {
            if ( other.status != null )
                return false;
        } else if ( !this.status.equals( other.status ) )
            return false;
        if ( this.timestamp != other.timestamp )
            return false;
        if ( this.userUri == null ) {
            if ( other.userUri != null )
                return false;
        } else if ( !this.userUri.equals( other.userUri ) )
            return false;
        // exists must be non-null here, although hashCode tolerates null.
        if ( !this.exists.equals( other.exists ) )
            return false;
        return true;
    }

}
