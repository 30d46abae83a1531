/*
 * Holds one image message as a list item. fromJson merges a JSON update into the fields, keeps
 * each field whose key is absent, maps failureReason through ImageFailure and hands cropRect to
 * JsonUtil. copy creates a new item with the same field values. equals and hashCode compare every
 * field, and they use JsonUtil for cropRect because JSONObject has no value-based equals or
 * hashCode of its own.
 */
package com.melralin.model;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.JsonUtil;
import com.melralin.util.TriState;
import org.json.JSONObject;

public class ImageMessage implements ListItem
{
    public String channelUri = "";
    public String content = "";
    /**
     * cropRect starts as an empty JSONObject so fromJson has a current value to pass to
     * JsonUtil.mergeJson.
     */
    public JSONObject cropRect = new JSONObject();
    public String externalId = "";
    public ImageFailure failureReason = ImageFailure.Unspecified;
    public String id = "";
    public String imageHash = "";
    public String imagePath = "";
    public long timestamp = 0;
    public String title = "";
    public TriState verdict = TriState.MAYBE;

    public ImageMessage()
    {
        super();
    }

    private ImageMessage(ImageMessage other)
    {
        super();
        this.channelUri = other.channelUri;
        this.content = other.content;
        // cropRect is assigned by reference, so the copy and the original share one JSONObject,
        // and a change to its contents shows in both.
        this.cropRect = other.cropRect;
        this.externalId = other.externalId;
        this.failureReason = other.failureReason;
        this.id = other.id;
        this.imageHash = other.imageHash;
        this.imagePath = other.imagePath;
        this.timestamp = other.timestamp;
        this.title = other.title;
        this.verdict = other.verdict;
    }

    @Override
    public final String getKey()
    {
        return this.id;
    }

    @Override
    public final void fromJson(JSONObject jSONObject)
    {
        // Every optString call falls back to the current value, so keys absent from jSONObject
        // leave their fields as they are.
        this.channelUri = jSONObject.optString( "channelUri", this.channelUri );
        this.content = jSONObject.optString( "content", this.content );
        // optJSONObject gives null when cropRect is missing or is not a JSON object; the field
        // then takes whatever JsonUtil.mergeJson returns for that null and the current rect.
        this.cropRect = JsonUtil.mergeJson( jSONObject.optJSONObject( "cropRect" ), this.cropRect );
        this.externalId = jSONObject.optString( "externalId", this.externalId );
        // An absent failureReason passes the current label back through fromValue, which returns
        // the same constant; an unknown label becomes Unspecified.
        this.failureReason = ImageFailure.fromValue( jSONObject.optString( "failureReason",
                        this.failureReason.toString() ) );
        this.id = jSONObject.optString( "id", this.id );
        this.imageHash = jSONObject.optString( "imageHash", this.imageHash );
        this.imagePath = jSONObject.optString( "imagePath", this.imagePath );

        // The timestamp is read as a string and parsed: "1700" gives 1700 and an empty string
        // gives 0, while a string Long.parseLong rejects, such as "12.5", throws
        // NumberFormatException out of fromJson.
        if ( jSONObject.has( "timestamp" ) ) {
            String timestamp = jSONObject.optString( "timestamp", "" );
            this.timestamp = ( timestamp.isEmpty() ? 0 : Long.parseLong( timestamp ) );
        }

        this.title = jSONObject.optString( "title", this.title );
    }

    @Override
    public final ListItem copy()
    {
        return new ImageMessage( this );
    }

    @Override
    public final void setState(TriState verdict)
    {
        // fromJson never sets verdict, so only this setter changes it.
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
        // The first two fields are folded in one step, (hash of channelUri + 31) * 31 + hash of
        // content; each later field is added after multiplying by 31.
        int result = ( ( ( this.channelUri == null ) ? 0 : this.channelUri.hashCode() ) + 31 ) * 31 +
                ( ( this.content == null ) ? 0 : this.content.hashCode() );
        // JsonUtil.jsonHashCode is used in place of cropRect.hashCode, which JSONObject inherits
        // from Object and which would differ for two rects with the same content.
        result = ( ( result * 31 ) + ( ( this.cropRect == null ) ? 0 : JsonUtil.jsonHashCode( this.cropRect ) ) );
        result = ( ( result * 31 ) + ( ( this.externalId == null ) ? 0 : this.externalId.hashCode() ) );
        result = ( ( result * 31 ) + ( ( this.failureReason == null ) ? 0 : this.failureReason.hashCode() ) );
        result = ( ( result * 31 ) + ( ( this.id == null ) ? 0 : this.id.hashCode() ) );
        result = ( ( result * 31 ) + ( ( this.imageHash == null ) ? 0 : this.imageHash.hashCode() ) );
        result = ( ( result * 31 ) + ( ( this.imagePath == null ) ? 0 : this.imagePath.hashCode() ) );
        // The timestamp is cast to int, so only its low 32 bits count, while equals still compares
        // the full long.
        result = ( ( result * 31 ) + ( (int) this.timestamp ) );
        result = ( ( result * 31 ) + ( ( this.title == null ) ? 0 : this.title.hashCode() ) );
        return ( ( result * 31 ) + ( ( this.verdict != null ) ? this.verdict.hashCode() : 0 ) );
    }

    @Override
    public boolean equals(Object obj)
    {
        if ( this == obj )
            return true;
        if ( obj == null )
            return false;
        // Because the classes must match exactly, a subclass instance never equals an
        // ImageMessage.
        if ( this.getClass() != obj.getClass() )
            return false;
        ImageMessage other = (ImageMessage) obj;
        if ( this.channelUri == null ) {
            if ( other.channelUri != null )
                return false;
        } else if ( !this.channelUri.equals( other.channelUri ) )
            return false;
        if ( this.content == null ) {
            if ( other.content != null )
                return false;
        } else if ( !this.content.equals( other.content ) )
            return false;
        // cropRect goes through JsonUtil.jsonEquals for the same reason as in hashCode; the two
        // must agree so that equal messages hash alike.
        if ( this.cropRect == null ) {
            if ( other.cropRect != null )
                return false;
        } else if ( !JsonUtil.jsonEquals( this.cropRect, other.cropRect ) )
            return false;
        if ( this.externalId == null ) {
            if ( other.externalId != null )
                return false;
        } else if ( !this.externalId.equals( other.externalId ) )
            return false;
        if ( this.failureReason == null ) {
            if ( other.failureReason != null )
                return false;
        } else if ( !this.failureReason.equals( other.failureReason ) )
            return false;
        if ( this.id == null ) {
            if ( other.id != null )
                return false;
        } else if ( !this.id.equals( other.id ) )
            return false;
        if ( this.imageHash == null ) {
            if ( other.imageHash != null )
                return false;
        } else if ( !this.imageHash.equals( other.imageHash ) )
            return false;
        if ( this.imagePath == null ) {
            if ( other.imagePath != null )
                return false;
        } else if ( !this.imagePath.equals( other.imagePath ) )
            return false;
        if ( this.timestamp != other.timestamp )
            return false;
        if ( this.title == null ) {
            if ( other.title != null )
                return false;
        } else if ( !this.title.equals( other.title ) )
            return false;
        // This needs this.verdict to be non-null; a null passed to setState makes the call throw
        // NullPointerException.
        if ( !this.verdict.equals( other.verdict ) )
            return false;
        return true;
    }

}
