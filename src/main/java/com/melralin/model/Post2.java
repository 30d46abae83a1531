/*
 * Represents one post as a list entry keyed by its URI, carrying a video flag, a promoted category
 * and the tri-state flag. fromJson updates only the fields whose keys are present. promotedType
 * passes through Category.fromLabel, so an unknown label becomes Unspecified. copy duplicates all
 * four fields, and equals and hashCode cover all four of them.
 */
package com.melralin.model;

import org.json.JSONObject;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;

public class Post2
  implements ListItem
{
  public boolean hasVideoPost = false;
  public Category promotedType = Category.Unspecified;
  public TriState triState = TriState.MAYBE;
  public String uri = "";

  public Post2()
  {
  }

  private Post2(Post2 paramPost2) {
    this.hasVideoPost = paramPost2.hasVideoPost;
    this.promotedType = paramPost2.promotedType;
    this.uri = paramPost2.uri;
    this.triState = paramPost2.triState;
  }

  @Override
  public final String getKey()
  {
    return this.uri;
  }

  @Override
  public final void fromJson(JSONObject paramJSONObject) {
    this.hasVideoPost = paramJSONObject.optBoolean("hasVideoPost", this.hasVideoPost);
    // The fallback is the current category's label, so a missing key maps back to the same
    // constant. "Food" gives Food, while "food" gives Unspecified because the lookup is
    // case-sensitive.
    this.promotedType = Category.fromLabel(paramJSONObject.optString("promotedType", this.promotedType.toString()));
    this.uri = paramJSONObject.optString("uri", this.uri);
  }

  @Override
  public final ListItem copy() {
    return new Post2(this);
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
    // i stays 0 and is the contribution of a null triState.
    int i = 0;
    int j;
    if (this.hasVideoPost)
      j = 1231;
    else
      j = 1237;
    // 1231 and 1237 are the Boolean.hashCode values for true and false. The fold is (((31 + flag)
    // * 31 + h(promotedType)) * 31 + h(uri)) * 31 + h(triState), with null fields adding 0.
    int k = 31 + j;
    int m = 31 * k;
    int n;
    if (this.promotedType == null)
      n = 0;
    else
      n = this.promotedType.hashCode();
    int i1 = 31 * (m + n);
    int i2;
    if (this.uri == null)
      i2 = 0;
    else
      i2 = this.uri.hashCode();
    int i3 = 31 * (i1 + i2);
    int i4;
    if (this.triState == null)
      i4 = i;
    else
      i4 = this.triState.hashCode();
    return i3 + i4;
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
    Post2 localPost2 = (Post2)paramObject;
    if (this.hasVideoPost != localPost2.hasVideoPost) {
      return false;
    }
    if (this.promotedType == null) {
      if (localPost2.promotedType != null) {
        return false;
      }
    }
    else if (!this.promotedType.equals(localPost2.promotedType)) {
      return false;
    }
    if (this.uri == null) {
      if (localPost2.uri != null) {
        return false;
      }
    }
    else if (!this.uri.equals(localPost2.uri)) {
      return false;
    }
    // triState is compared without a null branch, so this object's triState must be non-null here.
    if (!this.triState.equals(localPost2.triState)) {
      return false;
    }
    return bool;
  }
}
