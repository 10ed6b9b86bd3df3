/*
 * Holds a mute flag and a volume level and moves them across a Parcel. mute is written as a boxed
 * Boolean value and volume as an int, and the Parcel constructor reads them in that same order.
 */
package com.huawei.PEPlayerInterface;

import android.os.Parcel;
import android.os.Parcelable;

public class PEVolume implements Parcelable {
    public boolean mute;

    public int volume;

    public PEVolume() {
    }

    public PEVolume(Parcel in) {
        // The boxed value from readValue is unboxed by the cast, so the parcel must hold a Boolean
        // here, as writeToParcel writes.
        mute = (Boolean) in.readValue(Boolean.class.getClassLoader());
        volume = in.readInt();
    }

    public static final Parcelable.Creator<PEVolume> CREATOR = new Parcelable.Creator<PEVolume>() {
        public PEVolume createFromParcel(Parcel in) {
            return createVolume(in);
        }

        public PEVolume[] newArray(int size) {
            return createVolumeArray(size);
        }

        public PEVolume createVolume(Parcel in) {
            return new PEVolume(in);
        }

        public PEVolume[] createVolumeArray(int size) {
            return new PEVolume[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(Boolean.valueOf(mute));
        dest.writeInt(volume);
    }
}
