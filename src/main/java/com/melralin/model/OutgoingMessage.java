package com.melralin.model;

public class OutgoingMessage {
}
