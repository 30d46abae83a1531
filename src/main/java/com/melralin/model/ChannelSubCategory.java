package com.melralin.model;

public class ChannelSubCategory {
}
