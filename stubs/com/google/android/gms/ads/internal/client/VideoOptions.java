// Stands in for the Play services ads VideoOptionsParcel that AdManager.setVideoOptions carries; the stand-in carries no fields, since no caller reads any.
package com.google.android.gms.ads.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoOptions implements Parcelable {

    public static final Parcelable.Creator<VideoOptions> CREATOR = new Parcelable.Creator<VideoOptions>() {
        @Override
        public VideoOptions createFromParcel(Parcel source) {
            return new VideoOptions();
        }

        @Override
        public VideoOptions[] newArray(int size) {
            return new VideoOptions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
