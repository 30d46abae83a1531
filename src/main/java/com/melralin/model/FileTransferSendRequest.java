/*
 * Builds a fileTransferSend request from a description, a file path and a list of recipients, all
 * required.
 */
package com.melralin.model;

import java.util.List;

public final class FileTransferSendRequest extends BaseRequest {
    FileTransferSendRequest(
            String description, String path, List<String> to) {
        super("fileTransferSend");
        put("description", description);
        put("path", path);
        put("to", to);
    }
}
