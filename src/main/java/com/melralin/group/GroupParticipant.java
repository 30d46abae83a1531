package com.melralin.group;

public class GroupParticipant {
}
