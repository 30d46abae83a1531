package com.melralin.groups;

public class GroupsModel {
}
