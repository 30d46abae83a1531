package com.melralin.model;

public class ChatMessage {
}
