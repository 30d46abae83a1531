package com.melralin.model;

public class ChannelPost {
}
