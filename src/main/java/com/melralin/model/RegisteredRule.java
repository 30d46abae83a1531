/*
 * A listing criterion that matches bot list items by their registered flag. setRegistered fixes
 * the wanted value, and matchElement compares it with BotInfo.isRegistered and reports MATCH,
 * NO_MATCH or NOT_APPLICABLE. getAttributes exposes the same setting as a map. While no value is
 * set, the rule matches every item it applies to.
 */
package com.melralin.model;

import com.melralin.chatlist.list.ListItem;
import com.melralin.d.a.listing.Criteria;
import com.melralin.d.a.listing.FilterResult;
import com.melralin.util.ObjectUtils;
import com.google.common.base.Optional;
import java.util.HashMap;
import java.util.Map;

public final class RegisteredRule extends Criteria
{
    /**
     * Stays absent until setRegistered is called; Optional.of there rejects null with a
     * NullPointerException, so once set the value is never null.
     */
    private Optional<Boolean> registered = Optional.absent();

    @Override
    public final int matchElement(ListItem listItem, String cookie)
    {
        int result;
        // The cast requires every item passed in to be a BotInfo; any other ListItem throws
        // ClassCastException.
        BotInfo botInfo = (BotInfo) listItem;

        // a list attribute only applies when its cookie matches
        if ( ( !this.isListAttribute() ) || ( ObjectUtils.objectsEqual( this.cookie, cookie ) ) ) {
            boolean matches = this.registered.isPresent() ? ( ObjectUtils.objectsEqual( this.registered.get(),
                            Boolean.valueOf( botInfo.isRegistered ) ) ) : true;
            result = matches ? FilterResult.MATCH : FilterResult.NO_MATCH;
        } else {
            result = FilterResult.NOT_APPLICABLE;
        }

        return result;
    }

    public final RegisteredRule setRegistered(Boolean registered)
    {
        this.registered = Optional.of(registered);
        return this;
    }

    @Override
    public final int hashCode()
    {
        // The cookie counts only for list attributes, mirroring equals, and registered adds its
        // hash only when a value is present.
        return ( ( ( !isListAttribute() ? 0 : this.cookie.hashCode() ) + 31 ) * 31 ) +
                ( this.registered.isPresent() ? this.registered.hashCode() : 0 );
    }

    @Override
    public final boolean equals(Object object)
    {
        boolean result;

        if ( this != object ) {

            if ( object != null ) {

                if ( this.getClass() == object.getClass() ) {
                    RegisteredRule other = ( RegisteredRule ) object;

                    // For a list attribute the cookies must be equal before registered is
                    // compared; otherwise registered alone decides.
                    if ( ( !this.isListAttribute() ) || ( this.cookie.equals( other.cookie ) ) ) {
                        result = this.registered.equals( other.registered );

                    } else {
                        result = false;
                    }
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        } else {
            result = true;
        }

        return result;
    }

    @Override
    public final Map<String, Object> getAttributes()
    {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();

        // A new map is returned on each call, and it is empty when no value has been set.
        if ( this.registered.isPresent() ) {
            hashMap.put( "isRegistered", this.registered.get() );
        }

        return hashMap;
    }
}
