package com.melralin.group;

public class GroupMessage {
}
