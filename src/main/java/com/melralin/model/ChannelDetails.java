package com.melralin.model;

public class ChannelDetails {
}
