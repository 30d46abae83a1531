package com.melralin.store.model;

/**
 * The artist of a sticker pack, as the store describes it.
 */
public class Artist {

    public String name = "";
    public String bio = "";
    public String avatarUrl = "";
    public String website = "";
    public String channel = "";
}
