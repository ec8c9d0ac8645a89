/*
 * Parcelable holder for a picked video, so it can travel between screens inside an Intent. The
 * Parcel constructor reads the fields in the same order writeToParcel writes them: path, duration,
 * durationV, width, height. A change to one side must be mirrored on the other.
 */
package com.quadevex.lahsd.xiaoriben.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked video: its file, the duration as shown (mm:ss) and in milliseconds, and its size.
 */
public class MediaModel implements Parcelable {
    public String path;
    public String duration;
    /**
     * Milliseconds. In Main2Fragment, both duration and durationV come from the same metadata
     * value, which reads as 0 when the file has none.
     */
    public long durationV;
    public int width;
    public int height;

    public MediaModel(String path, String duration, long durationV, int width, int height) {
        this.path = path;
        this.duration = duration;
        this.durationV = durationV;
        this.width = width;
        this.height = height;
    }

    protected MediaModel(Parcel in) {
        // Java evaluates arguments left to right, so the reads happen in the order writeToParcel
        // wrote the fields.
        this(in.readString(), in.readString(), in.readLong(), in.readInt(), in.readInt());
    }

    public String getPath() {
        return path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(duration);
        dest.writeLong(durationV);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
}
