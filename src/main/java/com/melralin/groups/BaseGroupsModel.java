package com.melralin.groups;

public class BaseGroupsModel {
}
