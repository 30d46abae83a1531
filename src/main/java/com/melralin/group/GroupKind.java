package com.melralin.group;

/**
 * The kinds of object a group key can identify.
 */
public enum GroupKind {

    /**
     * Represents the group instance types.
     */
    GROUP,

    /**
     * The represents the restore instance types.
     */
    GROUP_RESTORE
}
