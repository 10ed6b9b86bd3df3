/*
 * Holds a URL string and three int values, result, respCode and respDelay, for sending through a
 * Parcel. writeToParcel writes the string first and then the three ints, and the Parcel
 * constructor that CREATOR calls reads them in that order.
 */
package com.huawei.PEPlayerInterface;

import android.os.Parcel;
import android.os.Parcelable;

public class PEHttpDownInfo implements Parcelable {
    public String url;
    public int result;
    public int respCode;
    public int respDelay;

    public static final Parcelable.Creator<PEHttpDownInfo> CREATOR =
            new Parcelable.Creator<PEHttpDownInfo>() {
                public PEHttpDownInfo createFromParcel(Parcel in) {
                    return new PEHttpDownInfo(in);
                }

                public PEHttpDownInfo[] newArray(int size) {
                    return new PEHttpDownInfo[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null url is written as a null string and comes back null.
        dest.writeString(url);
        dest.writeInt(result);
        dest.writeInt(respCode);
        dest.writeInt(respDelay);
    }

    public PEHttpDownInfo() {

    }

    public PEHttpDownInfo(Parcel in) {
        url = in.readString();
        result = in.readInt();
        respCode = in.readInt();
        respDelay = in.readInt();
    }

}
