/*
 * Builds a fileTransferCancel request whose only field is the transfer id.
 */
package com.melralin.model;

public final class FileTransferCancelRequest extends BaseRequest {
    public FileTransferCancelRequest(String id) {
        super("fileTransferCancel");
        put("id", id);
    }
}
