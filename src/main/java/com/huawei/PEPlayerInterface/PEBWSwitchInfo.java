/*
 * Pairs two int values, prevBW and currBW, for passing through a Parcel. writeToParcel writes
 * prevBW then currBW, and the Parcel constructor that CREATOR uses reads them in that order.
 */
package com.huawei.PEPlayerInterface;

import android.os.Parcel;
import android.os.Parcelable;

public class PEBWSwitchInfo implements Parcelable {

    public int prevBW;
    public int currBW;

    public static final Parcelable.Creator<PEBWSwitchInfo> CREATOR =
            new Parcelable.Creator<PEBWSwitchInfo>() {
                public PEBWSwitchInfo createFromParcel(Parcel in) {
                    return new PEBWSwitchInfo(in);
                }

                public PEBWSwitchInfo[] newArray(int size) {
                    return new PEBWSwitchInfo[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(prevBW);
        dest.writeInt(currBW);
    }

    public PEBWSwitchInfo() {

    }

    /**
     * Reads in write order; CREATOR calls this for each instance in the Parcel.
     */
    public PEBWSwitchInfo(Parcel in) {
        prevBW = in.readInt();
        currBW = in.readInt();
    }

}
