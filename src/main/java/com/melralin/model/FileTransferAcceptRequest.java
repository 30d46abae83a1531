/*
 * Builds a fileTransferAccept request from a transfer id and a path, both required.
 */
package com.melralin.model;

public final class FileTransferAcceptRequest extends BaseRequest {
    FileTransferAcceptRequest(String id, String path) {
        super("fileTransferAccept");
        put("id", id);
        put("path", path);
    }
}
