package com.melralin.group;

public class ChannelItem {
}
