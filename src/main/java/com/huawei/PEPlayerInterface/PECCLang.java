/*
 * Holds a sequence number and a name and moves them through a Parcel as an int followed by a
 * string. The Parcel constructor that CREATOR calls reads them back in the same order.
 */
package com.huawei.PEPlayerInterface;

import android.os.Parcel;
import android.os.Parcelable;

public class PECCLang implements Parcelable {

    public int seq;
    public String name;

    public static final Parcelable.Creator<PECCLang> CREATOR =
            new Parcelable.Creator<PECCLang>() {
                public PECCLang createFromParcel(Parcel in) {
                    return new PECCLang(in);
                }

                public PECCLang[] newArray(int size) {
                    return new PECCLang[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(seq);
        // A null name is written as a null string and reads back as null.
        dest.writeString(name);
    }

    public PECCLang() {

    }

    public PECCLang(Parcel in) {

        seq = in.readInt();
        name = in.readString();
    }

}
