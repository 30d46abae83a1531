/*
 * Filtered list whose test matches a text key from each element against a TextMatcher built from
 * the current filter text. setText replaces the matcher and invalidates the cache, so the next
 * read recomputes the filtered list.
 */
package com.melralin.d.lists;

import com.melralin.async.ObservableValue;
import com.melralin.util.TextMatcher;

import java.util.List;

public abstract class TextFilteredList<V> extends FilteredList<V>
{
  public String text;
  private TextMatcher filter;

  public TextFilteredList(ObservableValue<List<V>> source)
  {
    super(source);
    // The first matcher is built from empty text, while text stays null until setText is called.
    this.filter = TextMatcher.create("");
  }

  public final void setText(String data)
  {
    this.text = data;
    this.filter = TextMatcher.create(this.text);
    this.cache.invalidate();
  }

  @Override
  public boolean test(V value)
  {
    return this.filter.matches(this.keyOf(value));
  }

  public abstract String keyOf(V value);
}
