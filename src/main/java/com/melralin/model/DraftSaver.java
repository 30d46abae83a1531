package com.melralin.model;

import com.melralin.async.ObservableVar;

/**
 * Holds the draft the model was last handed. saveDraftMessage writes the text into the pending
 * entry, and update publishes it as the saved value, which observers of saved then read.
 */
final class DraftSaver {
    final UserDataModel owner;
    final Pending pending = new Pending();
    final ObservableVar<String> saved = new ObservableVar<String>("");

    DraftSaver(UserDataModel owner, byte unused) {
        this.owner = owner;
    }

    final class Pending {
        String text = "";

        final void update() {
            saved.setValue(text);
        }
    }
}
