/*
 * Represents a recent-update marker for one user as a list entry. Its key joins the update id and
 * the user URI with a pipe. fromJson updates only the fields whose keys are present, parsing
 * timestamp from a decimal string. Unlike the other list entries, the copy constructor is public.
 * equals and hashCode cover all four fields.
 */
package com.melralin.model;

import org.json.JSONObject;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;

public class UpdateMarker
  implements ListItem
{
  public String recentUpdateId = "";
  public long timestamp = 0L;
  public TriState triState = TriState.MAYBE;
  public String userUri = "";

  public UpdateMarker()
  {
  }

  /**
   * The copy takes each field's value as it is, including triState.
   */
  public UpdateMarker(UpdateMarker paramUpdateMarker) {
    this.recentUpdateId = paramUpdateMarker.recentUpdateId;
    this.timestamp = paramUpdateMarker.timestamp;
    this.userUri = paramUpdateMarker.userUri;
    this.triState = paramUpdateMarker.triState;
  }

  @Override
  public final String getKey() {
    // Update id "u42" and user URI "user:1" give the key "u42|user:1".
    return this.recentUpdateId + "|" + this.userUri;
  }

  @Override
  public final void fromJson(JSONObject paramJSONObject) {
    this.recentUpdateId = paramJSONObject.optString("recentUpdateId", this.recentUpdateId);
    // A present timestamp is parsed as a base-10 long: "1700" gives 1700, and an empty string
    // resets it to 0. Non-numeric text makes Long.parseLong throw NumberFormatException after
    // recentUpdateId has already been updated.
    if (paramJSONObject.has("timestamp"))
    {
      long l = 0L;
      String str = paramJSONObject.optString("timestamp", "");
      if (!str.isEmpty())
        l = Long.parseLong(str);
      this.timestamp = l;
    }
    this.userUri = paramJSONObject.optString("userUri", this.userUri);
  }

  @Override
  public final ListItem copy() {
    return new UpdateMarker(this);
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
    if (this.recentUpdateId == null)
      i = 0;
    else
      i = this.recentUpdateId.hashCode();
    // timestamp is cast to int, so only its low 32 bits affect the hash, while equals compares the
    // full long.
    int j = 31 * (31 * (i + 31) + (int)this.timestamp);
    int k;
    if (this.userUri == null)
      k = 0;
    else
      k = this.userUri.hashCode();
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
    UpdateMarker localUpdateMarker = (UpdateMarker)paramObject;
    if (this.recentUpdateId == null) {
      if (localUpdateMarker.recentUpdateId != null) {
        return false;
      }
    }
    else if (!this.recentUpdateId.equals(localUpdateMarker.recentUpdateId)) {
      return false;
    }
    if (this.timestamp != localUpdateMarker.timestamp) {
      return false;
    }
    if (this.userUri == null) {
      if (localUpdateMarker.userUri != null) {
        return false;
      }
    }
    else if (!this.userUri.equals(localUpdateMarker.userUri)) {
      return false;
    }
    // triState is compared without a null branch, so this object's triState must be non-null here.
    if (!this.triState.equals(localUpdateMarker.triState)) {
      return false;
    }
    return bool;
  }
}
