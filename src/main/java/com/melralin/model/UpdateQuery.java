/*
 * Filters list items that are update markers, extending Criteria. An optional recentUpdateId
 * restricts matches to markers carrying that id. Setting newest turns the query into a list
 * attribute: matchElement then requires the supplied string to equal the inherited cookie and
 * reports NOT_APPLICABLE otherwise. getAttributes exposes whichever options are set, and equals
 * and hashCode include the cookie only when newest is set.
 */
package com.melralin.model;

import java.util.HashMap;
import java.util.Map;

import com.melralin.chatlist.list.ListItem;
import com.melralin.d.a.listing.Criteria;
import com.melralin.d.a.listing.FilterResult;
import com.melralin.util.ObjectUtils;
import com.google.common.base.Optional;

public final class UpdateQuery extends Criteria
{
  public Optional<String> recentUpdateId = Optional.absent();
  private Optional<Long> newest = Optional.absent();

  @Override
  public final int matchElement(ListItem paramListItem, String paramString) {
    // Every element passed in must be an UpdateMarker; any other ListItem makes this cast throw
    // ClassCastException.
    UpdateMarker localUpdateMarker = (UpdateMarker)paramListItem;
    // Without newest the cookie check is skipped. With it, a different string gives
    // NOT_APPLICABLE. An absent recentUpdateId matches every marker.
    if((!isListAttribute()) || (ObjectUtils.objectsEqual(this.cookie, paramString))){
      if((!this.recentUpdateId.isPresent()) || (ObjectUtils.objectsEqual(this.recentUpdateId.get(), localUpdateMarker.recentUpdateId))){
        return FilterResult.MATCH;
      }
      return FilterResult.NO_MATCH;
    }
    return FilterResult.NOT_APPLICABLE;
  }

  @Override
  public final boolean isListAttribute() {
    return this.newest.isPresent();
  }

  /**
   * Can succeed only once per query; a second call throws IllegalArgumentException. Guava's
   * Optional.of also rejects null, throwing NullPointerException.
   */
  public final UpdateQuery setNewest(Long paramLong) {
    if(this.newest.isPresent()){
      throw new IllegalArgumentException("'newest' argument is already present");
    }
    this.newest = Optional.of(paramLong);
    return this;
  }

  @Override
  public final int hashCode() {
    int i = 0;
    int j;
    // The cookie contributes only when newest is set, mirroring equals so that queries that are
    // equal also hash alike.
    if (!isListAttribute())
      j = 0;
    else
      j = this.cookie.hashCode();
    int k = 31 * (j + 31);
    int m;
    if (!this.recentUpdateId.isPresent())
      m = 0;
    else
      m = this.recentUpdateId.hashCode();
    int n = 31 * (k + m);
    if (this.newest.isPresent())
      i = this.newest.hashCode();
    return n + i;
  }

  @Override
  public final boolean equals(Object paramObject) {
    boolean bool = true;
    if (this == paramObject)
      return bool;

    if (paramObject == null) {
      return false;
    }
    if (getClass() != paramObject.getClass()) {
      return false;
    }
    UpdateQuery localUpdateQuery = (UpdateQuery)paramObject;
    if ((isListAttribute()) && (!this.cookie.equals(localUpdateQuery.cookie)))
      return false;

    if (!this.recentUpdateId.equals(localUpdateQuery.recentUpdateId)) {
      return false;
    }
    if (!this.newest.equals(localUpdateQuery.newest)) {
      return false;
    }
    return bool;
  }

  @Override
  public final Map<String, Object> getAttributes() {
    // A fresh map on each call, holding only the keys whose options are set; it is empty when
    // neither option is set.
    HashMap localHashMap = new HashMap<>();
    if (this.recentUpdateId.isPresent())
      localHashMap.put("recentUpdateId", this.recentUpdateId.get());
    if (this.newest.isPresent())
      localHashMap.put("newest", this.newest.get());
    return localHashMap;
  }
}
