/*
 * Pairs a cache time with a cache directory path and moves them through a Parcel as an int
 * followed by a string. The Parcel constructor that CREATOR calls reads them back in that order.
 */
package com.huawei.PEPlayerInterface;

import android.os.Parcel;
import android.os.Parcelable;

public class PELocalCache implements Parcelable {

    public int cacheTime;
    public String cacheDir;

    public static final Parcelable.Creator<PELocalCache> CREATOR =
            new Parcelable.Creator<PELocalCache>() {
                public PELocalCache createFromParcel(Parcel in) {
                    return new PELocalCache(in);
                }

                public PELocalCache[] newArray(int size) {
                    return new PELocalCache[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cacheTime);
        dest.writeString(cacheDir);
    }

    public PELocalCache() {

    }

    public PELocalCache(Parcel in) {
        cacheTime = in.readInt();
        // A null cacheDir survives the round trip as null.
        cacheDir = in.readString();
    }

}
