/*
 * Keeps a VOD media file's duration and lets Android carry it between components in a Parcel:
 * writeToParcel writes the one int, and CREATOR rebuilds the object through the protected
 * constructor, which reads it back.
 */
package rs.torlabex.move.shared.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A media file of a VOD; its duration is in seconds.
 */
public class MediaFile implements Parcelable {
    private int duration;

    public int getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.duration);
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them, so the two must change
     * together.
     */
    protected MediaFile(Parcel in) {
        this.duration = in.readInt();
    }

    public static final Parcelable.Creator<MediaFile> CREATOR = new Parcelable.Creator<MediaFile>() {
        @Override
        public MediaFile createFromParcel(Parcel source) {
            return new MediaFile(source);
        }

        @Override
        public MediaFile[] newArray(int size) {
            return new MediaFile[size];
        }
    };
}
