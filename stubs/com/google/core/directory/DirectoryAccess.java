// Stands in for a renamed outside directory helper that ConversationSyncTask reports a finished
// sync to. This build keeps no outside directory: updateContact only checks its argument and
// deleteContact has nothing to drop.
package com.google.core.directory;

import com.google.common.base.Preconditions;

public final class DirectoryAccess {
    private DirectoryAccess() {
    }

    public static void updateContact(Object contact) {
        Preconditions.checkNotNull(contact);
    }

    public static void deleteContact() {
    }
}
