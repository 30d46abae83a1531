package com.melralin.model;

public class Channel {
}
