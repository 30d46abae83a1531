/*
 * Holds one file transfer as a list item. fromJson merges a JSON update into the public fields,
 * keeps each field whose key is absent, and turns the error and status strings into TransferError
 * and TransferStatus2 constants. copy produces a new item with the same field values, getKey
 * exposes the id, and setState and getState read and write the verdict. equals and hashCode both
 * cover all nineteen fields, verdict included, so two transfers that differ only in verdict are
 * unequal.
 */
package com.melralin.model;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;
import org.json.JSONObject;

public class FileTransfer2 implements ListItem
{
    /**
     * Every field starts non-null so that fromJson can pass the current value as the fallback for
     * each key; mostRecentError and status must stay non-null because fromJson calls toString on
     * them.
     */
    public String contentType = "";
    public long currentSize = 0;
    public String description = "";
    public String groupId = "";
    public boolean higherQualityAvailable = false;
    public boolean higherQualityRequestReceived = false;
    public String id = "";
    public boolean incoming = false;
    public String largestPicturePath = "";
    public String metaData = "";
    public TransferError mostRecentError = TransferError.Unspecified;
    public String smallestPicturePath = "";
    public TransferStatus2 status = TransferStatus2.Unspecified;
    public boolean success = false;
    public long successfulSize = 0;
    public String suggestedFilename = "";
    public long totalSize = 0;
    public String userUri = "";
    /**
     * verdict is not read from JSON; after construction only setState changes it, and copy carries
     * it over.
     */
    public TriState verdict = TriState.MAYBE;

    public FileTransfer2()
    {
        super();
    }

    /**
     * Private copy constructor behind copy(); it assigns every field, so a new field must be added
     * here as well as to fromJson, hashCode and equals.
     */
    private FileTransfer2(FileTransfer2 other)
    {
        super();
        this.contentType = other.contentType;
        this.currentSize = other.currentSize;
        this.description = other.description;
        this.groupId = other.groupId;
        this.higherQualityAvailable = other.higherQualityAvailable;
        this.higherQualityRequestReceived = other.higherQualityRequestReceived;
        this.id = other.id;
        this.incoming = other.incoming;
        this.largestPicturePath = other.largestPicturePath;
        this.metaData = other.metaData;
        this.mostRecentError = other.mostRecentError;
        this.smallestPicturePath = other.smallestPicturePath;
        this.status = other.status;
        this.success = other.success;
        this.successfulSize = other.successfulSize;
        this.suggestedFilename = other.suggestedFilename;
        this.totalSize = other.totalSize;
        this.userUri = other.userUri;
        this.verdict = other.verdict;
    }

    @Override
    public final String getKey()
    {
        // The list key of a transfer is its id, not a fixed kind name.
        return this.id;
    }

    @Override
    public final void fromJson(JSONObject jSONObject)
    {
        // Each optString and optBoolean call uses the field's current value as its default, so a
        // key missing from jSONObject leaves that field unchanged and an update can carry only the
        // keys that changed.
        this.contentType = jSONObject.optString( "contentType", this.contentType );

        // Sizes are guarded by has() so a missing key keeps the old size; a present value goes
        // through optDouble and a cast, so 1024.9 becomes 1024, and a value optDouble cannot read
        // as a number becomes 0.
        if ( jSONObject.has( "currentSize" ) ) {
            this.currentSize = (long) jSONObject.optDouble( "currentSize", 0 );
        }

        this.description = jSONObject.optString( "description", this.description );
        this.groupId = jSONObject.optString( "groupId", this.groupId );
        this.higherQualityAvailable = jSONObject.optBoolean( "higherQualityAvailable", this.higherQualityAvailable );
        this.higherQualityRequestReceived = jSONObject.optBoolean( "higherQualityRequestReceived",
                        this.higherQualityRequestReceived );
        this.id = jSONObject.optString( "id", this.id );
        this.incoming = jSONObject.optBoolean( "incoming", this.incoming );
        this.largestPicturePath = jSONObject.optString( "largestPicturePath", this.largestPicturePath );
        this.metaData = jSONObject.optString( "metaData", this.metaData );
        // When the key is absent, the current error's label goes back through fromValue, which
        // maps it to the same constant; an unknown label becomes Unspecified.
        this.mostRecentError = TransferError.fromValue( jSONObject.optString( "mostRecentError",
                        this.mostRecentError.toString() ) );
        this.smallestPicturePath = jSONObject.optString( "smallestPicturePath", this.smallestPicturePath );
        // Status takes the same round trip: an absent key keeps the status, and an unrecognised
        // string yields TransferStatus2.Unspecified.
        this.status = TransferStatus2.fromValue( jSONObject.optString( "status", this.status.toString() ) );
        this.success = jSONObject.optBoolean( "success", this.success );

        if ( jSONObject.has( "successfulSize" ) ) {
            this.successfulSize = (long) jSONObject.optDouble( "successfulSize", 0 );
        }

        this.suggestedFilename = jSONObject.optString( "suggestedFilename", this.suggestedFilename );

        if ( jSONObject.has( "totalSize" ) ) {
            this.totalSize = (long) jSONObject.optDouble( "totalSize", 0 );
        }

        this.userUri = jSONObject.optString( "userUri", this.userUri );
    }

    @Override
    public final ListItem copy()
    {
        // The result is a distinct object that equals this item until one of the two is changed.
        return new FileTransfer2( this );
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
        // Folds the fields in declaration order with the usual 31 multiplier; the +31 is 31 times
        // an initial 1, added to the first field's hash.
        int result = ( ( this.contentType == null ) ? 0 : this.contentType.hashCode() ) + 31;
        // Long sizes are cast to int, so only their low 32 bits count: a currentSize of
        // 5,000,000,000 contributes 705,032,704, and sizes that differ by a multiple of 2^32 hash
        // alike even though equals tells them apart.
        result = ( ( result * 31 ) + ( (int) this.currentSize ) );
        result = ( ( result * 31 ) + ( ( this.description == null ) ? 0 : this.description.hashCode() ) );
        result = ( ( result * 31 ) + ( ( this.groupId == null ) ? 0 : this.groupId.hashCode() ) );
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        result = ( ( result * 31 ) + ( this.higherQualityAvailable ? 1231 : 1237 ) );
        result = ( ( result * 31 ) + ( this.higherQualityRequestReceived ? 1231 : 1237 ) );
        result = ( ( result * 31 ) + ( ( this.id == null ) ? 0 : this.id.hashCode() ) );
        result = ( ( result * 31 ) + ( this.incoming ? 1231 : 1237 ) );
        result = ( ( result * 31 ) + ( ( this.largestPicturePath == null ) ? 0 : this.largestPicturePath
                        .hashCode() ) );
        result = ( ( result * 31 ) + ( ( this.metaData == null ) ? 0 : this.metaData.hashCode() ) );
        result = ( ( result * 31 ) + ( ( this.mostRecentError == null ) ? 0 : this.mostRecentError.hashCode() ) );
        result = ( ( result * 31 ) + ( ( this.smallestPicturePath == null ) ? 0 : this.smallestPicturePath
                        .hashCode() ) );
        result = ( ( result * 31 ) + ( ( this.status == null ) ? 0 : this.status.hashCode() ) );
        result = ( ( result * 31 ) + ( this.success ? 1231 : 1237 ) );
        result = ( ( result * 31 ) + ( (int) this.successfulSize ) );
        result = ( ( result * 31 ) + ( ( this.suggestedFilename == null ) ? 0 : this.suggestedFilename.hashCode() ) );
        result = ( ( result * 31 ) + ( (int) this.totalSize ) );
        result = ( ( result * 31 ) + ( ( this.userUri == null ) ? 0 : this.userUri.hashCode() ) );
        // verdict takes part in the hash, matching equals, so a setState call can move an item
        // stored in a hash-based collection to a different bucket.
        return ( ( result * 31 ) + ( ( this.verdict != null ) ? this.verdict.hashCode() : 0 ) );
    }

    @Override
    public boolean equals(Object obj)
    {
        if ( this == obj )
            return true;
        if ( obj == null )
            return false;
        // Because the classes must match exactly, an instance of a subclass is never equal to a
        // FileTransfer2.
        if ( this.getClass() != obj.getClass() )
            return false;
        FileTransfer2 other = (FileTransfer2) obj;
        // Each string and enum field is compared null-safely: two nulls count as equal, and one
        // null against a value counts as unequal.
        if ( this.contentType == null ) {
            if ( other.contentType != null )
                return false;
        } else if ( !this.contentType.equals( other.contentType ) )
            return false;
        // Sizes are compared here as full longs, unlike the truncated values used in hashCode.
        if ( this.currentSize != other.currentSize )
            return false;
        if ( this.description == null ) {
            if ( other.description != null )
                return false;
        } else if ( !this.description.equals( other.description ) )
            return false;
        if ( this.groupId == null ) {
            if ( other.groupId != null )
                return false;
        } else if ( !this.groupId.equals( other.groupId ) )
            return false;
        if ( this.higherQualityAvailable != other.higherQualityAvailable )
            return false;
        if ( this.higherQualityRequestReceived != other.higherQualityRequestReceived )
            return false;
        if ( this.id == null ) {
            if ( other.id != null )
                return false;
        } else if ( !this.id.equals( other.id ) )
            return false;
        if ( this.incoming != other.incoming )
            return false;
        if ( this.largestPicturePath == null ) {
            if ( other.largestPicturePath != null )
                return false;
        } else if ( !this.largestPicturePath.equals( other.largestPicturePath ) )
            return false;
        if ( this.metaData == null ) {
            if ( other.metaData != null )
                return false;
        } else if ( !this.metaData.equals( other.metaData ) )
            return false;
        if ( this.mostRecentError == null ) {
            if ( other.mostRecentError != null )
                return false;
        } else if ( !this.mostRecentError.equals( other.mostRecentError ) )
            return false;
        if ( this.smallestPicturePath == null ) {
            if ( other.smallestPicturePath != null )
                return false;
        } else if ( !this.smallestPicturePath.equals( other.smallestPicturePath ) )
            return false;
        if ( this.status == null ) {
            if ( other.status != null )
                return false;
        } else if ( !this.status.equals( other.status ) )
            return false;
        if ( this.success != other.success )
            return false;
        if ( this.successfulSize != other.successfulSize )
            return false;
        if ( this.suggestedFilename == null ) {
            if ( other.suggestedFilename != null )
                return false;
        } else if ( !this.suggestedFilename.equals( other.suggestedFilename ) )
            return false;
        if ( this.totalSize != other.totalSize )
            return false;
        if ( this.userUri == null ) {
            if ( other.userUri != null )
                return false;
        } else if ( !this.userUri.equals( other.userUri ) )
            return false;
        // This comparison needs this.verdict to be non-null; a null passed to setState would make
        // it throw NullPointerException.
        if ( !this.verdict.equals( other.verdict ) )
            return false;
        return true;
    }

}
