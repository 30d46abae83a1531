/*
 * Represents one pairing request as a ListItem: remote address, attempt counters, three flags,
 * password, PairingState, timestamp, user URI and a TriState status. fromJson updates fields from
 * a JSON object, and copy produces a field-by-field copy through the copy constructor. equals and
 * hashCode compare every field, status included, so two requests with the same key can still be
 * unequal.
 */
package com.melralin.model;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;

import org.json.JSONObject;

/**
 * List item for one pairing request. getKey returns id, so id is this item's list key.
 */
public class PairingRequest implements ListItem {
    /**
     * Defaults are empty strings, zero counters and timestamp, all flags false, state Unspecified
     * and status MAYBE.
     */
    public PairingRequest() {
        this.address = "";
        this.attemptsMax = 0;
        this.attemptsRemaining = 0;
        this.id = "";
        this.autoPassphrase = false;
        this.inbound = false;
        this.obsolete = false;
        this.password = "";
        this.state = PairingState.Unspecified;
        this.timestamp = 0;
        this.userUri = "";
        this.status = TriState.MAYBE;
    }

    /**
     * Copies all twelve fields by assignment, including status, so the copy starts in the same
     * list state.
     */
    public PairingRequest(PairingRequest pairingRequest) {
        this.address = pairingRequest.address;
        this.attemptsMax = pairingRequest.attemptsMax;
        this.attemptsRemaining = pairingRequest.attemptsRemaining;
        this.id = pairingRequest.id;
        this.autoPassphrase = pairingRequest.autoPassphrase;
        this.inbound = pairingRequest.inbound;
        this.obsolete = pairingRequest.obsolete;
        this.password = pairingRequest.password;
        this.state = pairingRequest.state;
        this.timestamp = pairingRequest.timestamp;
        this.userUri = pairingRequest.userUri;
        this.status = pairingRequest.status;
    }

    @Override
    public final ListItem copy() {
        return new PairingRequest(this);
    }

    @Override
    public final String getKey() {
        return this.id;
    }

    @Override
    public final void setState(TriState state) {
        this.status = state;
    }

    @Override
    public final TriState getState() {
        return this.status;
    }

    /**
     * Every field except status may come from the JSON, and a missing key keeps the current value.
     * The JSON names the flags "isAutoPassphrase", "isInbound" and "isObsolete".
     */
    @Override
    public final void fromJson(JSONObject json) {
        this.address = json.optString("address", this.address);
        // Counters are read as doubles and truncated toward zero, so 3.9 becomes 3. The has()
        // guards keep the current value when the key is absent.
        if (json.has("attemptsMax")) {
            this.attemptsMax = (long) json.optDouble("attemptsMax", 0.0d);
        }
        if (json.has("attemptsRemaining")) {
            this.attemptsRemaining = (long) json.optDouble("attemptsRemaining", 0.0d);
        }
        this.id = json.optString("id", this.id);
        this.autoPassphrase = json.optBoolean("isAutoPassphrase", this.autoPassphrase);
        this.inbound = json.optBoolean("isInbound", this.inbound);
        this.obsolete = json.optBoolean("isObsolete", this.obsolete);
        this.password = json.optString("password", this.password);
        // An unknown state label maps to Unspecified through fromLabel.
        this.state = PairingState.fromLabel(json.optString("state", this.state.toString()));
        // timestamp is read as a string and parsed as a long. An empty string gives 0 and "1700"
        // gives 1700. A value whose string form is not a plain integer, such as "12.5", makes
        // parseLong throw NumberFormatException.
        if (json.has("timestamp")) {
            String optString = json.optString("timestamp", "");
            this.timestamp = optString.isEmpty() ? 0 : Long.parseLong(optString);
        }
        this.userUri = json.optString("userUri", this.userUri);
    }

    /**
     * Uses the usual 31-multiplier scheme in the same field order as equals. Nulls count as 0, and
     * booleans add 1231 for true and 1237 for false. Longs are cast to int, which keeps the low 32
     * bits, so an attemptsMax of 4294967297 contributes 1.
     */
    @Override
    public int hashCode() {
        int i;
        int i2 = 1231;
        int hashCode = ((this.address == null ? 0 : this.address.hashCode()) + 31) * 31;
        long j = this.attemptsMax;
        int i3 = (hashCode + ((int) j)) * 31;
        long j2 = this.attemptsRemaining;
        i3 = (((((((i3 + ((int) j2)) * 31) + (this.id == null ? 0 : this.id.hashCode())) * 31) + (this.autoPassphrase ? 1231 : 1237)) * 31) + (this.inbound ? 1231 : 1237)) * 31;
        // i2 already holds 1231 for a true obsolete flag; only a false flag switches it to 1237.
        if (!this.obsolete) {
            i2 = 1237;
        }
        i2 = (i3 + i2) * 31;
        i2 = ((((this.state == null ? 0 : this.state.hashCode()) + (((this.password == null ? 0 : this.password.hashCode()) + i2) * 31)) * 31) + ((int) this.timestamp)) * 31;
        if (this.userUri == null) {
            i = 0;
        } else {
            i = this.userUri.hashCode();
        }
        i = (i2 + i) * 31;
        return (i + (this.status == null ? 0 : this.status.hashCode()));
    }

    /**
     * Compares fields in declaration order and stops at the first difference. Strings and state
     * are compared with null checks on both sides.
     */
    @Override
    public boolean equals(Object obj) {
        boolean z = true;
        if (this != obj) {
            if (obj == null) {
                z = false;
            } else if (getClass() != obj.getClass()) {
                z = false;
            } else {
                PairingRequest pairingRequest = (PairingRequest) obj;
                if (this.address == null) {
                    if (pairingRequest.address != null) {
                        return false;
                    }
                } else if (!this.address.equals(pairingRequest.address)) {
                    return false;
                }
                if (this.attemptsMax != pairingRequest.attemptsMax) {
                    z = false;
                } else if (this.attemptsRemaining != pairingRequest.attemptsRemaining) {
                    z = false;
                } else {
                    if (this.id == null) {
                        if (pairingRequest.id != null) {
                            return false;
                        }
                    } else if (!this.id.equals(pairingRequest.id)) {
                        return false;
                    }
                    if (this.autoPassphrase != pairingRequest.autoPassphrase) {
                        z = false;
                    } else if (this.inbound != pairingRequest.inbound) {
                        z = false;
                    } else if (this.obsolete != pairingRequest.obsolete) {
                        z = false;
                    } else {
                        if (this.password == null) {
                            if (pairingRequest.password != null) {
                                return false;
                            }
                        } else if (!this.password.equals(pairingRequest.password)) {
                            return false;
                        }
                        if (this.state == null) {
                            if (pairingRequest.state != null) {
                                return false;
                            }
                        } else if (!this.state.equals(pairingRequest.state)) {
                            return false;
                        }
                        if (this.timestamp != pairingRequest.timestamp) {
                            z = false;
                        } else {
                            if (this.userUri == null) {
                                if (pairingRequest.userUri != null) {
                                    return false;
                                }
                            } else if (!this.userUri.equals(pairingRequest.userUri)) {
                                return false;
                            }
                            // status must match as well, so the same request in a different list
                            // state is not equal.
                            z = this.status.equals(pairingRequest.status);
                        }
                    }
                }
            }
        }
        return z;
    }

    public String address;
    public long attemptsMax;
    public long attemptsRemaining;
    public String id;
    public boolean autoPassphrase;
    public boolean inbound;
    public boolean obsolete;
    public String password;
    public PairingState state;
    /**
     * 0 when the JSON carries an empty timestamp string.
     */
    public long timestamp;
    public String userUri;
    /**
     * Set through setState; fromJson never reads it.
     */
    public TriState status;
}
