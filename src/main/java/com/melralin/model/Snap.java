/*
 * Represents one snap item as a list entry keyed by its id. It carries hidden, screenshot and
 * viewed flags, a view time, and the tri-state flag. fromJson reads the item id from the "id" key
 * and updates only the fields whose keys are present. viewTime is read as a double and truncated.
 * copy duplicates all six fields, and equals and hashCode compare all six of them.
 */
package com.melralin.model;

import org.json.JSONObject;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;

public class Snap
  implements ListItem
{
  public boolean hidden = false;
  public String itemId = "";
  public boolean screenshot = false;
  public long viewTime = 0L;
  public boolean viewed = false;
  public TriState triState = TriState.MAYBE;

  public Snap()
  {
  }

  private Snap(Snap paramSnap) {
    this.hidden = paramSnap.hidden;
    this.itemId = paramSnap.itemId;
    this.screenshot = paramSnap.screenshot;
    this.viewTime = paramSnap.viewTime;
    this.viewed = paramSnap.viewed;
    this.triState = paramSnap.triState;
  }

  @Override
  public final String getKey() {
    return this.itemId;
  }

  @Override
  public final void fromJson(JSONObject paramJSONObject) {
    this.hidden = paramJSONObject.optBoolean("hidden", this.hidden);
    // The JSON key for the item id is "id", not "itemId".
    this.itemId = paramJSONObject.optString("id", this.itemId);
    this.screenshot = paramJSONObject.optBoolean("screenshot", this.screenshot);
    // viewTime is only touched when the key exists. 12.7 becomes 12 through truncation, and a
    // value that optDouble cannot read as a number sets it to 0 instead of keeping the old time.
    if (paramJSONObject.has("viewTime"))
      this.viewTime = (long) paramJSONObject.optDouble("viewTime", 0.0D);
    this.viewed = paramJSONObject.optBoolean("viewed", this.viewed);
  }

  @Override
  public final ListItem copy() {
    return new Snap(this);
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
    // i starts as the Boolean.hashCode value for false and switches to the true value 1231 only
    // when viewed is set.
    int i = 1237;
    int j;
    if (this.hidden)
      j = 1231;
    else
      j = 1237;
    int k = 31 + j;
    int m = 31 * k;
    int n;
    if (this.itemId == null)
      n = 0;
    else
      n = this.itemId.hashCode();
    int i1 = 31 * (m + n);
    int i2;
    if (this.screenshot)
      i2 = 1231;
    else
      i2 = 1237;
    // viewTime is cast to int, so only its low 32 bits affect the hash, while equals compares the
    // full long.
    int i3 = 31 * (i1 + i2) + (int)this.viewTime;
    int i4 = 31 * i3;
    if (this.viewed)
      i = 1231;
    int i5;
    if (this.triState == null)
      i5 = 0;
    else
      i5 = this.triState.hashCode();
    // The fold is the usual multiply-by-31 chain, with null fields adding 0.
    return 31 * (i4 + i) + i5;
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
    Snap localSnap = (Snap)paramObject;
    if (this.hidden != localSnap.hidden) {
      return false;
    }
    if (this.itemId == null) {
      if (localSnap.itemId != null) {
        return false;
      }
    }
    else if (!this.itemId.equals(localSnap.itemId)) {
      return false;
    }
    if (this.screenshot != localSnap.screenshot) {
      return false;
    }
    if (this.viewTime != localSnap.viewTime) {
      return false;
    }
    if (this.viewed != localSnap.viewed) {
      return false;
    }
    // triState is compared without a null branch, so this object's triState must be non-null here.
    if (!this.triState.equals(localSnap.triState)) {
      return false;
    }
    return bool;
  }
}
