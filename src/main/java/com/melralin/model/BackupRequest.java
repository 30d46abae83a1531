package com.melralin.model;

public class BackupRequest {
}
