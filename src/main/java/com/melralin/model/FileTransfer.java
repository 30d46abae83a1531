/*
 * Holds one file transfer keyed by id: a TransferStatus, file names and paths, sizes and progress,
 * and the sender and user uris. fromJson merges a JSON object into every field except consent, and
 * copy clones every field. The list's TriState is stored in consent, which equals and hashCode
 * include, so a state change makes an item unequal to its earlier copy.
 */
package com.melralin.model;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;
import java.util.Objects;
import org.json.JSONObject;

/**
 * A file transfer from the "fileTransfer" list.
 */
public class FileTransfer implements ListItem {

    /**
     * Unspecified on a new item until fromJson parses a "status" value.
     */
    public TransferStatus status = TransferStatus.Unspecified;
    public String path = "";
    /**
     * Never read from JSON; only setState changes it.
     */
    public TriState consent = TriState.MAYBE;
    public String contentType = "";
    public boolean incoming = false;
    /**
     * size, totalSize, currentSize and progress are filled from their own keys. The code derives
     * none of them from the others and checks none against another.
     */
    public long size = 0L;
    public String abortReason = "";
    public String id = "";
    public String fileName = "";
    public String description = "";
    public long totalSize = 0L;
    public long currentSize = 0L;
    public String senderUri = "";
    public String userUri = "";
    public String suggestedFilename = "";
    public String caption = "";
    public long progress = 0L;

    public FileTransfer() {
    }

    /**
     * Every field is copied, consent included, so a copy keeps the list state.
     */
    private FileTransfer(FileTransfer other) {
        this.status = other.status;
        this.path = other.path;
        this.consent = other.consent;
        this.contentType = other.contentType;
        this.incoming = other.incoming;
        this.size = other.size;
        this.abortReason = other.abortReason;
        this.id = other.id;
        this.fileName = other.fileName;
        this.description = other.description;
        this.totalSize = other.totalSize;
        this.currentSize = other.currentSize;
        this.senderUri = other.senderUri;
        this.userUri = other.userUri;
        this.suggestedFilename = other.suggestedFilename;
        this.caption = other.caption;
        this.progress = other.progress;
    }

    @Override
    public final String getKey() {
        return this.id;
    }

    @Override
    public final void fromJson(JSONObject json) {
        // With no "status" key, the String.valueOf form of the current status goes back through
        // parse. Any text in the JSON is also handed to parse.
        this.status = TransferStatus.parse(json.optString("status", String.valueOf(this.status)));
        // The remaining keys fall back to their current values, so a partial update such as
        // {"id":"t1","progress":40} changes only id and progress.
        this.path = json.optString("path", this.path);
        this.contentType = json.optString("contentType", this.contentType);
        this.incoming = json.optBoolean("incoming", this.incoming);
        this.size = json.optLong("size", this.size);
        this.abortReason = json.optString("abortReason", this.abortReason);
        this.id = json.optString("id", this.id);
        this.fileName = json.optString("fileName", this.fileName);
        this.description = json.optString("description", this.description);
        this.totalSize = json.optLong("totalSize", this.totalSize);
        this.currentSize = json.optLong("currentSize", this.currentSize);
        this.senderUri = json.optString("senderUri", this.senderUri);
        this.userUri = json.optString("userUri", this.userUri);
        this.suggestedFilename = json.optString("suggestedFilename", this.suggestedFilename);
        this.caption = json.optString("caption", this.caption);
        this.progress = json.optLong("progress", this.progress);
    }

    @Override
    public final ListItem copy() {
        return new FileTransfer(this);
    }

    /**
     * The list state says whether the element is known: consent all follow it.
     */
    @Override
    public final void setState(TriState state) {
        this.consent = state;
    }

    @Override
    public final TriState getState() {
        return this.consent;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Each long folds its halves like Long.hashCode, and the boolean uses Boolean.hashCode's
        // 1231 and 1237, so the result matches hashing the boxed values.
        result = result * 31 + Objects.hashCode(this.status);
        result = result * 31 + Objects.hashCode(this.path);
        result = result * 31 + Objects.hashCode(this.consent);
        result = result * 31 + Objects.hashCode(this.contentType);
        result = result * 31 + (this.incoming ? 1231 : 1237);
        result = result * 31 + (int) (this.size ^ (this.size >>> 32));
        result = result * 31 + Objects.hashCode(this.abortReason);
        result = result * 31 + Objects.hashCode(this.id);
        result = result * 31 + Objects.hashCode(this.fileName);
        result = result * 31 + Objects.hashCode(this.description);
        result = result * 31 + (int) (this.totalSize ^ (this.totalSize >>> 32));
        result = result * 31 + (int) (this.currentSize ^ (this.currentSize >>> 32));
        result = result * 31 + Objects.hashCode(this.senderUri);
        result = result * 31 + Objects.hashCode(this.userUri);
        result = result * 31 + Objects.hashCode(this.suggestedFilename);
        result = result * 31 + Objects.hashCode(this.caption);
        result = result * 31 + (int) (this.progress ^ (this.progress >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final FileTransfer other = (FileTransfer) obj;
        // Compares all seventeen fields, consent included. It must stay in step with hashCode so
        // that equal items hash alike.
        return Objects.equals(this.status, other.status)
                && Objects.equals(this.path, other.path)
                && Objects.equals(this.consent, other.consent)
                && Objects.equals(this.contentType, other.contentType)
                && this.incoming == other.incoming
                && this.size == other.size
                && Objects.equals(this.abortReason, other.abortReason)
                && Objects.equals(this.id, other.id)
                && Objects.equals(this.fileName, other.fileName)
                && Objects.equals(this.description, other.description)
                && this.totalSize == other.totalSize
                && this.currentSize == other.currentSize
                && Objects.equals(this.senderUri, other.senderUri)
                && Objects.equals(this.userUri, other.userUri)
                && Objects.equals(this.suggestedFilename, other.suggestedFilename)
                && Objects.equals(this.caption, other.caption)
                && this.progress == other.progress;
    }
}
