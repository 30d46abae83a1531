package com.melralin.model;

public class ProtocolRequests {
}
