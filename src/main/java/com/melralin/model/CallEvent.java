/*
 * Holds one call event as a list item whose key is its id. fromJson updates fields from a JSON
 * object and keeps the current value for every absent key. copy makes a new event with the same
 * field values, and getState and setState read and write the trust state. equals and hashCode both
 * cover all ten fields.
 */
package com.melralin.model;

import org.json.JSONObject;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;

public class CallEvent implements ListItem {
   public CallType callType;
   public long duration;
   public EventType eventType;
   public String id;
   public boolean incoming;
   public String message;
   public boolean secure;
   public long timestamp;
   public String userUri;
   /**
    * Starts at MAYBE and is changed only by setState or the copy constructor; fromJson never reads
    * or writes it.
    */
   public TriState trustLevel;

   /**
    * Every default is non-null, and fromJson passes current values as fallbacks, so a field whose
    * key is absent keeps these values.
    */
   public CallEvent() {
      this.callType = CallType.Unspecified;
      this.duration = 0L;
      this.eventType = EventType.Unspecified;
      this.id = "";
      this.incoming = false;
      this.message = "";
      this.secure = false;
      this.timestamp = 0L;
      this.userUri = "";
      this.trustLevel = TriState.MAYBE;
   }

   /**
    * Used only by copy(); copies each field reference as it is.
    */
   private CallEvent(CallEvent source) {
      this.callType = source.callType;
      this.duration = source.duration;
      this.eventType = source.eventType;
      this.id = source.id;
      this.incoming = source.incoming;
      this.message = source.message;
      this.secure = source.secure;
      this.timestamp = source.timestamp;
      this.userUri = source.userUri;
      this.trustLevel = source.trustLevel;
   }

   /**
    * The list key is the event id, not a fixed name.
    */
   @Override
   public final String getKey() {
      return this.id;
   }

   @Override
   public final void fromJson(JSONObject json) {
      // A missing key falls back to the current label, which fromLabel maps back, e.g. Video gives
      // "Video" and then Video again; a present but unknown label such as "Audio" becomes
      // Unspecified.
      this.callType = CallType.fromLabel(json.optString("callType", this.callType.toString()));
      // Guarded by has because optDouble's default of 0 would otherwise overwrite an existing
      // duration; the double is truncated, so 12.9 becomes 12.
      if (json.has("duration")) {
         this.duration = (long)json.optDouble("duration", 0.0D);
      }

      this.eventType = EventType.fromLabel(json.optString("eventType", this.eventType.toString()));
      this.id = json.optString("id", this.id);
      this.incoming = json.optBoolean("incoming", this.incoming);
      this.message = json.optString("message", this.message);
      this.secure = json.optBoolean("secure", this.secure);
      // Read as a string and parsed, so "1500" gives 1500 and an empty string gives 0; text that
      // is not a whole number makes Long.parseLong throw NumberFormatException out of fromJson.
      if (json.has("timestamp")) {
         String timestamp = json.optString("timestamp", "");
         this.timestamp = timestamp.isEmpty() ? 0L : Long.parseLong(timestamp);
      }

      this.userUri = json.optString("userUri", this.userUri);
   }

   @Override
   public final ListItem copy() {
      return new CallEvent(this);
   }

   @Override
   public final void setState(TriState toState) {
      this.trustLevel = toState;
   }

   @Override
   public final TriState getState() {
      return this.trustLevel;
   }

   @Override
   public int hashCode() {
      int result = 1;
      result = 31 * result + (this.callType == null ? 0 : this.callType.hashCode());
      // The long-to-int casts keep only the low 32 bits, so durations or timestamps that differ
      // only above bit 31 add the same amount to the hash.
      result = 31 * result + (int)this.duration;
      result = 31 * result + (this.eventType == null ? 0 : this.eventType.hashCode());
      result = 31 * result + (this.id == null ? 0 : this.id.hashCode());
      result = 31 * result + (this.incoming ? 1231 : 1237);
      result = 31 * result + (this.message == null ? 0 : this.message.hashCode());
      result = 31 * result + (this.secure ? 1231 : 1237);
      result = 31 * result + (int)this.timestamp;
      result = 31 * result + (this.userUri == null ? 0 : this.userUri.hashCode());
      result = 31 * result + (this.trustLevel != null ? this.trustLevel.hashCode() : 0);
      return result;
   }

   @Override
   public boolean equals(Object obj) {
      // prime holds the result. Fields are compared in declaration order, and the first mismatch
      // either returns false at once or sets prime to false, which skips every later comparison;
      // two events differing only in secure stop at the secure check.
      boolean prime = true;
      CallEvent other;
      if (this != obj) {
         if (obj == null) {
            prime = false;
         } else if (this.getClass() != obj.getClass()) {
            prime = false;
         } else {
            other = (CallEvent)obj;
            if (this.callType == null) {
               if (other.callType != null) {
                  return false;
               }
            } else if (!this.callType.equals(other.callType)) {
               return false;
            }

            if (this.duration != other.duration) {
               prime = false;
            } else {
               if (this.eventType == null) {
                  if (other.eventType != null) {
                     return false;
                  }
               } else if (!this.eventType.equals(other.eventType)) {
                  return false;
               }

               if (this.id == null) {
                  if (other.id != null) {
                     return false;
                  }
               } else if (!this.id.equals(other.id)) {
                  return false;
               }

               if (this.incoming != other.incoming) {
                  prime = false;
               } else {
                  if (this.message == null) {
                     if (other.message != null) {
                        return false;
                     }
                  } else if (!this.message.equals(other.message)) {
                     return false;
                  }

                  if (this.secure != other.secure) {
                     prime = false;
                  } else if (this.timestamp != other.timestamp) {
                     prime = false;
                  } else {
                     if (this.userUri == null) {
                        if (other.userUri != null) {
                           return false;
                        }
                     } else if (!this.userUri.equals(other.userUri)) {
                        return false;
                     }

                     if (!this.trustLevel.equals(other.trustLevel)) {
                        prime = false;
                     }
                  }
               }
            }
         }
      }

      return prime;
   }
}
