package com.melralin.model;

public class BroadcastListItem {
}
