/*
 * Values for the name editor's editType; the name text watcher never shows its restore icon for
 * OWNER.
 */
package com.melralin.ui.activities;

enum GroupRole {
    OWNER,
    MPC,
    CONTACT,
    GROUP
}
