package com.melralin.model;

public class ChannelMessages {
}
