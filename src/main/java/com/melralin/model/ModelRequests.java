package com.melralin.model;

public class ModelRequests {
}
