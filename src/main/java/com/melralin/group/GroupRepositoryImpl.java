package com.melralin.group;

public class GroupRepositoryImpl {
}
