package com.melralin.model;

public class ChannelRef {
}
