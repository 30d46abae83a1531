package com.melralin.group;

/**
 * Holds the group sync task for the repository.
 */
final class SyncTaskHolder {

    /**
     * Holds reference back to the external component.
     */
    final GroupRepository repository;

    /**
     * The sync task managed by this holder.
     */
    final SyncTask task;

    /**
     * Constructs a new sync task holder.
     * @param repository the group repository, not <tt>null</tt>.
     */
    SyncTaskHolder(final GroupRepository repository) {

        super();

        this.repository = repository;

        // Exactly one task exists per holder. setSyncKey reuses it, only replacing its key.
        task = new SyncTask(this);
    }
}
