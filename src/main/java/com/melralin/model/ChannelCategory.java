package com.melralin.model;

public class ChannelCategory {
}
