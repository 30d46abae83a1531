package com.melralin.model;

public class ConferenceInvitation {
}
