package com.melralin.telemetry;

/**
 * Kind of conversation a read receipt is recorded for.
 */
public enum ChatType {
    SingleChat,
    MultiChat
}
