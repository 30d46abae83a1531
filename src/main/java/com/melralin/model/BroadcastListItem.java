package com.melralin.model;

/**
 * One row of the broadcast list; a click hands its id on.
 */
public class BroadcastListItem {
    public String id = "";
}
