package com.melralin.group;

public enum Priority {
    High,
    Low,
    Normal;
}
