package com.melralin.group;

public class GroupRestoreStatus {
}
