package com.melralin.model;

public class RecentChannelPost {
}
