/*
 * Describes a display area as seven public ints: pixel format, position x and y, width, height,
 * and horizontal and vertical DPI. writeToParcel writes them in declaration order, and the Parcel
 * constructor used by CREATOR reads them back in that same order.
 */
package com.huawei.PEPlayerInterface;

import android.os.Parcel;
import android.os.Parcelable;

public class PEDisplay implements Parcelable {

    public int pixFormat;
    public int x;
    public int y;
    public int width;
    public int height;
    public int horDPI;
    public int verDPI;

    public static final Parcelable.Creator<PEDisplay> CREATOR =
            new Parcelable.Creator<PEDisplay>() {
                public PEDisplay createFromParcel(Parcel in) {
                    return new PEDisplay(in);
                }

                public PEDisplay[] newArray(int size) {
                    return new PEDisplay[size];
                }
            };

    /**
     * Shows only position and size, leaving out pixFormat and the DPI values. For x=0, y=0,
     * width=1920 and height=1080 it gives "PEDisplay x,y:0x0 widXheight:1920 X 1080".
     */
    public String toString() {
        return "PEDisplay x,y:" + x + "x" + y + " widXheight:" + width + " X " + height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pixFormat);
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(horDPI);
        dest.writeInt(verDPI);
    }

    public PEDisplay() {

    }

    public PEDisplay(Parcel in) {
        pixFormat = in.readInt();
        x = in.readInt();
        y = in.readInt();
        width = in.readInt();
        height = in.readInt();
        horDPI = in.readInt();
        verDPI = in.readInt();
    }

}
