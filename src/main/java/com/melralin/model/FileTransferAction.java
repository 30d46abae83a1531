/*
 * File transfer actions whose toString gives the stored string; Unspecified gives an empty string.
 */
package com.melralin.model;

public enum FileTransferAction {
    Copy("Copy"),
    Move("Move"),
    Delete("Delete"),
    Unspecified("");

    private final String value;

    FileTransferAction(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value;
    }
}
