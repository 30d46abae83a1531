package com.melralin.model;

public class DailyFlushMessage {
}
