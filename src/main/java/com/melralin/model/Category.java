/*
 * Maps text labels to a fixed set of post categories and back. fromLabel builds a
 * label-to-constant table on its first call and reuses it afterwards. A null or unknown label
 * falls back to Unspecified, whose label is the empty string, and toString returns the label, so
 * any constant round-trips through fromLabel.
 */
package com.melralin.model;

import java.util.Hashtable;

public enum Category
{
  Art("Art"), 
  Entertainment("Entertainment"), 
  Lifestyle("Lifestyle"), 
  Science("Science"), 
  Technology("Technology"), 
  Design("Design"), 
  News("News"), 
  Funny("Funny"), 
  Sports("Sports"), 
  Food("Food"), 
  Unspecified("");

  /**
   * Built lazily by the first fromLabel call rather than in a static initializer.
   */
  private static Hashtable<String, Category> lookupTable;
  private final String label;

  private Category(String paramString)
  {
    this.label = paramString;
  }

  public static Category fromLabel(String paramString) {
    if (lookupTable == null) {
      Hashtable<String, Category> localHashtable = new Hashtable<>();
      Category[] arrayOfCategory = values();
      int i = arrayOfCategory.length;
      for (int j = 0; j < i; j++) {
        Category localCategory = arrayOfCategory[j];
        localHashtable.put(localCategory.label, localCategory);
      }
      // The table is filled in a local variable and assigned to the field only once it is
      // complete.
      lookupTable = localHashtable;
    }
    Category localCategory;
    if (paramString != null)
      localCategory = lookupTable.get(paramString);
    else
      localCategory = null;
    // Lookup is exact and case-sensitive: "Food" gives Food, while "food" finds nothing and yields
    // Unspecified.
    if (localCategory == null)
      localCategory = Unspecified;
    return localCategory;
  }

  @Override
  public final String toString() {
    return this.label;
  }
}
