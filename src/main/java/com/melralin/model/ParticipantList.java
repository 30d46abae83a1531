package com.melralin.model;

public class ParticipantList {
}
