/*
 * Text matcher that reports no match for any string, ignoring its argument.
 */
package com.melralin.util;

final class MatchNoneTextMatcher extends TextMatcher
{
    MatchNoneTextMatcher()
    {
        super((byte) 0);
    }

    @Override
    public final boolean matches(final String s)
    {
        return false;
    }
}
