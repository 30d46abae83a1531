package com.melralin.group;

public class MessageSender {
}
