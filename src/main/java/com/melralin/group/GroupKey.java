package com.melralin.group;

/**
 * Defines a group key, which is the uniquely identifying the group
 * or restore status.
 */
public final class GroupKey {

    /**
     * The status for any given status update.
     */
    public final GroupKind kind;

    /**
     * The name or status shown for the given group or restore
     */
    public final String label;

    /**
     * The key the object is looked up by: the group's URI or the restore status id
     */
    public final String detail;

    /**
     * Produce the matching group key for the given group.
     *
     * @param group the group instance, not <tt>null</tt>.
     */
    public GroupKey(final Group group) {
        super();

        // For a group key, the label holds the group's name and the detail its URI. Renaming
        // the group therefore yields a key that is not equal.
        this.kind = GroupKind.GROUP;
        this.label = group.name;
        this.detail = group.uri;
    }

    /**
     * Produce the matching group key for the given status.
     *
     * @param restoreStatus the restore staus for a group.
     */
    public GroupKey(final GroupRestoreStatus restoreStatus) {
        super();

        // For a restore key, the label holds the restore status and the detail the restore status
        // id, which the restore is looked up by. Each status change yields a different key.
        this.kind = GroupKind.GROUP_RESTORE;
        this.label = restoreStatus.status;
        this.detail = restoreStatus.restoreStatusId;
    }

    @Override
    public final int hashCode() {
        final int prime = 101;
        int result = 1;
        // The hash uses the same three fields that equals compares, so keys that are equal always
        // hash alike. Any of the fields may be null.
        result = prime * result + ((this.kind == null) ? 0 : this.kind.hashCode());
        result = prime * result + ((this.label == null) ? 0 : this.label.hashCode());
        result = prime * result + ((this.detail == null) ? 0 : this.detail.hashCode());
        return result;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing exact classes keeps equals symmetric. Here it is the same as an instanceof
        // test, because the class is final.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final GroupKey other = (GroupKey) obj;
        if (this.kind == null) {
            if (other.kind != null) {
                return false;
            }
        } else if (!this.kind.equals(other.kind)) {
            return false;
        }
        if (this.label == null) {
            if (other.label != null) {
                return false;
            }
        } else if (!this.label.equals(other.label)) {
            return false;
        }
        if (this.detail == null) {
            if (other.detail != null) {
                return false;
            }
        } else if (!this.detail.equals(other.detail)) {
            return false;
        }
        return true;
    }
}
