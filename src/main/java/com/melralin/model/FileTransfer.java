package com.melralin.model;

public class FileTransfer {
}
