/*
 * Carries a mode and a width and height ratio as three public ints that travel in an Android
 * Parcel. writeToParcel writes mode, widthRatio and heightRatio, and the Parcel constructor that
 * CREATOR calls reads them back in that same order.
 */
package com.huawei.PEPlayerInterface;

import android.os.Parcel;
import android.os.Parcelable;

public class PEAspectRatio implements Parcelable {
    public int mode;
    public int widthRatio;
    public int heightRatio;

    public static final Parcelable.Creator<PEAspectRatio> CREATOR =
            new Parcelable.Creator<PEAspectRatio>() {
                public PEAspectRatio createFromParcel(Parcel in) {
                    return new PEAspectRatio(in);
                }

                public PEAspectRatio[] newArray(int size) {
                    return new PEAspectRatio[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the format; the Parcel constructor must change with it, or values land in
     * the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        dest.writeInt(widthRatio);
        dest.writeInt(heightRatio);
    }

    public PEAspectRatio() {

    }

    public PEAspectRatio(Parcel in) {
        mode = in.readInt();
        widthRatio = in.readInt();
        heightRatio = in.readInt();
    }

}
