/*
 * Holds audio format values, namely mode, sampling frequency, channel count and bits per sample,
 * as public ints sent through a Parcel. The Parcel constructor, which CREATOR calls, reads the
 * four ints in the order writeToParcel writes them.
 */
package com.huawei.PEPlayerInterface;

import android.os.Parcel;
import android.os.Parcelable;

public class PEAudioFormat implements Parcelable {

    public int mode;
    public int samplingFreq;
    public int channel;        //通道数量
    public int bitsPerSample;//音频采样精度

    public static final Parcelable.Creator<PEAudioFormat> CREATOR =
            new Parcelable.Creator<PEAudioFormat>() {
                public PEAudioFormat createFromParcel(Parcel in) {
                    return new PEAudioFormat(in);
                }

                public PEAudioFormat[] newArray(int size) {
                    return new PEAudioFormat[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the format: a reader that expects another order gets values in the wrong
     * fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        dest.writeInt(samplingFreq);
        dest.writeInt(channel);
        dest.writeInt(bitsPerSample);
    }

    public PEAudioFormat() {

    }

    public PEAudioFormat(Parcel in) {
        mode = in.readInt();
        samplingFreq = in.readInt();
        channel = in.readInt();
        bitsPerSample = in.readInt();
    }

}
