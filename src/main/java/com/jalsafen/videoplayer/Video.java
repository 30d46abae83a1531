/*
 * Immutable description of a playable item: its streaming type, id, source url, ad tag and
 * duration, which can be passed between Android components as a Parcelable. Writing and reading
 * the parcel must handle the five fields in the same order.
 */
package com.jalsafen.videoplayer;

import android.os.Parcel;
import android.os.Parcelable;

public class Video implements Parcelable {

    public final Type type;
    public final long id;
    public final String url;
    public final String adsTag;
    public final long duration;

    /**
     * Stored in parcels by ordinal, so reordering or inserting constants changes which type old
     * parcel data decodes to.
     */
    public enum Type {
        LIVE_STREAMING_HLS,
        VOD_HLS,
        NORMAL_VIDEO
    }

    public Video(Type type, long id, String url, String adsTag, long duration) {
        this.type = type;
        this.id = id;
        this.url = url;
        this.adsTag = adsTag;
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null type is written as -1, because ordinals start at 0 and cannot collide with it.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeLong(this.id);
        dest.writeString(this.url);
        dest.writeString(this.adsTag);
        dest.writeLong(this.duration);
    }

    public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them; changing either side alone
     * misaligns every later field.
     */
    protected Video(Parcel in) {
        int tmpType = in.readInt();
        // A value of -1 restores null; any other value indexes the enum constants, e.g. 1 gives
        // VOD_HLS.
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
        this.id = in.readLong();
        this.url = in.readString();
        this.adsTag = in.readString();
        this.duration = in.readLong();
    }
}
