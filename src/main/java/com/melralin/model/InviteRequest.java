package com.melralin.model;

public class InviteRequest {
}
