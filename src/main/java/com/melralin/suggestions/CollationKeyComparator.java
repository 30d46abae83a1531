/*
 * Orders Integer indices by the collation keys stored at those positions, so a list of indices can
 * be sorted by the text the keys came from. Every index must lie within the keys array.
 */
package com.melralin.suggestions;

import java.text.CollationKey;
import java.util.Comparator;

final class CollationKeyComparator implements Comparator {
  final CollationKey[] keys;

  CollationKeyComparator(CollationKey[] keys) {
    this.keys = keys;
  }

  @Override
  public int compare(Object first, Object second) {
    Integer firstIndex = Integer.valueOf(((Integer) first).intValue());
    Integer secondIndex = Integer.valueOf(((Integer) second).intValue());
    return this.keys[(firstIndex.intValue())].compareTo(this.keys[(secondIndex.intValue())]);
  }
}
