/*
 * Exposes an observable holding a VoiceNotePlayer, read through getGroups.
 */
package com.melralin.ui.chats;

import com.melralin.async.ObservableVar;
import com.melralin.util.VoiceNotePlayer;

public interface GroupSource {
    ObservableVar<VoiceNotePlayer> getGroups();
}
