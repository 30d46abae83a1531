package com.melralin.groups;

public enum ListItemState {
    Pending;
}
