package com.melralin.groups;

public class GroupConversation {
}
