package com.melralin.group;

public class CalendarClient {
}
