package com.melralin.setup;

import com.melralin.SetupStateError;

/**
 *
 * The SetupStatus wraps the current setup state which is active, and any error related
 * to it.
 *
 */
public final class SetupStatus {

    /**
     * The state that is active
     */
    public final SetupState state;
    /**
     * if any error that may need specific processing
     */
    SetupStateError error = SetupStateError.NoError;

    /**
     * Construct with the next setup State.
     * @param _state the state that is now active
     */
    public SetupStatus (SetupState _state) {
        state = _state;
    }

    @Override
    public final int hashCode() {
        // A null state or error contributes 0. With both null the hash is 31 * 31 = 961.
        int hash = 31;
        hash += (state != null ? state.hashCode() : 0);
        hash *= 31;
        hash += (error != null ? error.hashCode() : 0);
        return hash;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final SetupStatus other = (SetupStatus)o;
        // Both fields are compared by reference, so equal statuses always hash alike.
        return error == other.error && state == other.state;
    }
}
