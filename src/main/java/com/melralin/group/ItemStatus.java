package com.melralin.group;

public enum ItemStatus {
    Completed;
}
