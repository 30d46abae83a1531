package com.melralin.model;

public class ChannelInfo {
}
