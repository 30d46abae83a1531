package com.melralin.util;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Matches text within a chunk of text
 */
public class TextMatcher
{
    /**
     * An implementation of the {@link TextMatcher} class that always returns true.
     */
    private static final TextMatcher MATCH_ALL = new MatchAllTextMatcher();

    /**
     * An implementation of the {@link TextMatcher} class that always returns false.
     */
    private static final TextMatcher MATCH_NONE = new MatchNoneTextMatcher();

    /** Emoticon texts. */
    private static final String[] emoticons = {
            ":)",
            "",
            "",
            "",
            ":|"
    };

    /** The pattern caching the search text. */
    private final Pattern pattern;

    /**
     * Constructor for the subclasses.
     */
    TextMatcher(final byte unused)
    {
        this();
    }

    /**
     * Initialise a new instance, used for the match all and match none instances.
     */
    private TextMatcher()
    {
        this.pattern = null;
    }

    /**
     * Initialise a new instance of the text matcher.
     *
     * @param searchText The text to search for.
     */
    private TextMatcher(final String searchText) {

        String search = searchText.replaceAll("\u00a0", " ").trim();

        this.pattern = Pattern.compile(Pattern.quote(search), Pattern.CASE_INSENSITIVE);
    }

    /**
     * Creates a matcher for the given search text.
     *
     * @param search The search text used for the matching.
     * @return An instance of {@link TextMatcher} customised with the parameters.
     */
    public static TextMatcher create(final String search) {

        TextMatcher outcome;

        if (search.isEmpty()) {
            outcome = MATCH_ALL;
        } else {
            try {
                outcome = new TextMatcher(search);
            } catch (PatternSyntaxException ex) {
                // If the pattern can't be compiled simply return the instance that never
                // returns true.
                outcome = MATCH_NONE;
            }
        }

        return outcome;
    }

    /**
     * Matches the contents of the text matcher cached text.
     *
     * @param haystack the text to match in.
     *
     * @return true if the search text is matched in the haystack.
     */
    public boolean matches(final String haystack)
    {
        return this.pattern.matcher(haystack).find();
    }
}
