package com.melralin.model;

public class ChannelInvite {
}
