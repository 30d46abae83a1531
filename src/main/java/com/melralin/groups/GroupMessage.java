package com.melralin.groups;

public class GroupMessage {
}
