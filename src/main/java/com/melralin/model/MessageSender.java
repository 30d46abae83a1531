package com.melralin.model;

public class MessageSender {
}
