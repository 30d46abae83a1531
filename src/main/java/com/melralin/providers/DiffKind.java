package com.melralin.providers;

/**
 * How an element differs between two versions of a collection.
 */
enum DiffKind {
    ADDED,
    REMOVED,
    CHANGED
}
