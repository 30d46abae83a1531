package com.melralin.model;

public class ConversationStartRequest {
}
