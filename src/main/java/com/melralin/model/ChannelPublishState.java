package com.melralin.model;

public enum ChannelPublishState {
    Created,
    Failed;
}
