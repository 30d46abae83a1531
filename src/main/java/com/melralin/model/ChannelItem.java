/*
 * Represents one item inside a channel as a list entry, identified by the pair of channel URI and
 * item id, plus a tri-state flag. fromJson overwrites only the fields whose keys are present, copy
 * makes a field-by-field duplicate, and equals and hashCode cover all three fields, so two entries
 * that differ only in state are unequal.
 */
package com.melralin.model;

import org.json.JSONObject;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;

public class ChannelItem
  implements ListItem
{
  /**
   * Starts as an empty string; fromJson keeps the current value whenever its key is missing.
   */
  public String channelUri = "";
  public String itemId = "";
  public TriState triState = TriState.MAYBE;

  public ChannelItem()
  {
  }

  private ChannelItem(ChannelItem paramChannelItem) {
    this.channelUri = paramChannelItem.channelUri;
    this.itemId = paramChannelItem.itemId;
    this.triState = paramChannelItem.triState;
  }

  @Override
  public final String getKey() {
    // Joins both ids with a pipe: channel "c1" and item "7" give the key "c1|7".
    return this.channelUri + "|" + this.itemId;
  }

  @Override
  public final void fromJson(JSONObject paramJSONObject) {
    this.channelUri = paramJSONObject.optString("channelUri", this.channelUri);
    // The JSON key for the item id is "id", not "itemId".
    this.itemId = paramJSONObject.optString("id", this.itemId);
  }

  @Override
  public final ListItem copy() {
    return new ChannelItem(this);
  }

  @Override
  public final void setState(TriState paramTriState) {
    this.triState = paramTriState;
  }

  @Override
  public final TriState getState() {
    return this.triState;
  }

  @Override
  public int hashCode() {
    int i;
    if (this.channelUri == null)
      i = 0;
    else
      i = this.channelUri.hashCode();
    // Starting from 1, each step adds the next field's hash and multiplies by 31, with null fields
    // adding 0, which gives ((31 + h(channelUri)) * 31 + h(itemId)) * 31 + h(triState).
    int j = 31 * (i + 31);
    int k;
    if (this.itemId == null)
      k = 0;
    else
      k = this.itemId.hashCode();
    int m = 31 * (j + k);
    int n;
    if (this.triState == null)
      n = 0;
    else
      n = this.triState.hashCode();
    return m + n;
  }

  @Override
  public boolean equals(Object paramObject) {
    boolean bool = true;
    if (this == paramObject)
      return bool;

    if (paramObject == null) {
      return false;
    }
    if (getClass() != paramObject.getClass()) {
      return false;
    }
    ChannelItem localChannelItem = (ChannelItem)paramObject;
    if (this.channelUri == null) {
      if (localChannelItem.channelUri != null) {
        return false;
      }
    }
    else if (!this.channelUri.equals(localChannelItem.channelUri)) {
      return false;
    }
    if (this.itemId == null) {
      if (localChannelItem.itemId != null) {
        return false;
      }
    }
    else if (!this.itemId.equals(localChannelItem.itemId)) {
      return false;
    }
    // triState is compared without a null branch, so this object's triState must be non-null here.
    if (!this.triState.equals(localChannelItem.triState)) {
      return false;
    }
    return bool;
  }
}
