package com.melralin.group;

/**
 * Describes various availability states in text format.
 */
public enum AvailabilityStatus {

    /**
     * The available state.
     */
    Available("Available"),
    /**
     * Waiting for confirmation from the server.
     */
    WaitingForServerConfirmation("WaitingForServerConfirmation"),
    /**
     * When the availability state has not been specified.
     */
    Unspecified("");

    /**
     * The text value of the enumerated state.
     */
    private final String value;

    /**
     * Constructs an enumeration associated with the given text value.
     * @param value the enumerated value, not <tt>null</tt>.
     */
    AvailabilityStatus(final String value) {

        // The stored text is what toString returns. Unspecified holds the empty string.
        this.value = value;
    }

    /**
     * Converts the given text to the matching enumerated value.
     *
     * @param value     the given text to convert, may be <tt>null</tt>.
     * @return          the enumerated value for the given text, not <tt>null</tt>.
     */
    public static AvailabilityStatus fromValue(String value) {

        // Matching is exact and case-sensitive. Null, empty or any unrecognised text becomes
        // Unspecified.
        if ("Available".equals(value)) {
            return Available;
        } else if ("WaitingForServerConfirmation".equals(value)) {
            return WaitingForServerConfirmation;
        }

        return Unspecified;
    }

    /**
     * Returns the text format for the enumerated value.
     * @return the enumerated value, never <tt>null</tt>.
     */
    @Override
    public final String toString() {

        // Since Unspecified prints as an empty string, fromValue(toString()) returns the same
        // constant for every value.
        return value;
    }
}
