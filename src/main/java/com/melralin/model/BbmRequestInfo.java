package com.melralin.model;

public class BbmRequestInfo {
}
