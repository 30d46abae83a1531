package com.melralin.groups;

public class GroupConversationEditRequest {
}
