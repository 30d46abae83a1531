package com.melralin.model;

public enum TransferStatus {
    Aborted,
    Done,
    Progressing,
    Request;
}
