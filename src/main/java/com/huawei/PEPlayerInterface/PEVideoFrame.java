/*
 * Carries one video frame's pixel bytes together with its size, pixel format, width and height
 * across a Parcel. writeToParcel and the Parcel constructor must keep the same field order: pixel
 * as a generic value, then size, pixFormat, width and height as ints. CREATOR builds instances
 * through that constructor.
 */
package com.huawei.PEPlayerInterface;

import android.os.Parcel;
import android.os.Parcelable;

public class PEVideoFrame implements Parcelable {
    public PEVideoFrame() {
    }

    public byte[] pixel;

    public int size;

    public int pixFormat;

    public int width;

    public int height;

    /**
     * Reads fields in exactly the order writeToParcel writes them; if either side changes order,
     * every later int is read into the wrong field.
     */
    public PEVideoFrame(Parcel in) {
        // pixel goes through writeValue/readValue rather than a typed array call, so it is read
        // back with a cast to byte[].
        pixel = (byte[]) in.readValue(Byte.class.getClassLoader());
        size = in.readInt();
        pixFormat = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    public static final Parcelable.Creator<PEVideoFrame> CREATOR = new Parcelable.Creator<PEVideoFrame>() {
        public PEVideoFrame createFromParcel(Parcel in) {
            return createFrame(in);
        }

        public PEVideoFrame[] newArray(int size) {
            return createFrameArray(size);
        }

        public PEVideoFrame createFrame(Parcel in) {
            return new PEVideoFrame(in);
        }

        public PEVideoFrame[] createFrameArray(int size) {
            return new PEVideoFrame[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(pixel);
        dest.writeInt(size);
        dest.writeInt(pixFormat);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
