// Stands in for com.briroto.android.core.TicketEntry, the SDK's data row that the first commit lacks: one named
// value a participant posted to a ticket at a given time (from the n_data_value notification and event lists).
package com.briroto.android.core;

public class TicketEntry implements com.briroto.android.api.Attribute {
    private long time;
    private long participantId;
    private String name;
    private com.briroto.android.common.Document value;
    private String id;
    private String code;

    public TicketEntry() {
    }

    public TicketEntry(long time, long participantId, String name, com.briroto.android.common.Document value) {
        this.time = time;
        this.participantId = participantId;
        this.name = name;
        this.value = value;
    }

    public long getTime() { return time; }
    public long getParticipantId() { return participantId; }
    public String getName() { return name; }
    public com.briroto.android.common.Document getValue() { return value; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
}
