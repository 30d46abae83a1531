package com.melralin.model;

public class ChannelStats {
}
