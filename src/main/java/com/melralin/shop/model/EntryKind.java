package com.melralin.shop.model;

public enum EntryKind {
    EXCLUSIVE,
    PROMOTED;
}
