package com.melralin.model;

public class ChannelImage {
}
