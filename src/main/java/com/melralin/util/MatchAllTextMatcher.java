/*
 * Text matcher that reports a match for every string, ignoring its argument.
 */
package com.melralin.util;

final class MatchAllTextMatcher extends TextMatcher
{
    MatchAllTextMatcher()
    {
        super((byte) 0);
    }

    @Override
    public final boolean matches(final String s)
    {
        return true;
    }
}
