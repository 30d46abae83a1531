package com.melralin.model;

public class ChannelMessage {
}
