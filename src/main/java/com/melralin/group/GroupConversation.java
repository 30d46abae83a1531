package com.melralin.group;

public class GroupConversation {
}
