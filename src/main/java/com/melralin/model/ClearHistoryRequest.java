package com.melralin.model;

public class ClearHistoryRequest {
}
