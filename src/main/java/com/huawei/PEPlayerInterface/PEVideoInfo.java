/*
 * Describes a video stream (pixel size, display aspect ratio, bitrate, codec name and extra info)
 * and moves it across a Parcel. The five ints are written first and the two strings after them,
 * and the Parcel constructor reads them back in that same order. getVmosCodecType maps the codec
 * name to one of three fixed codec labels.
 */
package com.huawei.PEPlayerInterface;

import android.os.Parcel;
import android.os.Parcelable;

public class PEVideoInfo implements Parcelable {
    public PEVideoInfo() {
    }

    public int width;

    public int height;

    public int displayWidthRatio;

    public int displayHeightRatio;

    public int bitrate;

    public String codec;

    public String extInfo;

    /**
     * Exact, case-sensitive matches only: "avc" gives the H264 label, "hevc" the HEVC label, and
     * any other string, including "AVC", gives the BUTT label; a null codec throws
     * NullPointerException at the first equals call.
     */
    public String getVmosCodecType() {
        String videoCodec;

        if (codec.equals("avc")) {
            videoCodec = "UVMOS_VIDEO_CODEC_H264";
        } else if (codec.equals("hevc")) {
            videoCodec = "UVMOS_VIDEO_CODEC_HEVC";
        } else {
            videoCodec = "UVMOS_VIDEO_CODEC_BUTT";
        }

        return videoCodec;
    }

    /**
     * Order must mirror writeToParcel: width, height, the two display ratios, bitrate, then codec
     * and extInfo as strings.
     */
    public PEVideoInfo(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        displayWidthRatio = in.readInt();
        displayHeightRatio = in.readInt();
        bitrate = in.readInt();
        codec = in.readString();
        extInfo = in.readString();
    }

    public static final Parcelable.Creator<PEVideoInfo> CREATOR = new Parcelable.Creator<PEVideoInfo>() {
        public PEVideoInfo createFromParcel(Parcel in) {
            return createInfo(in);
        }

        public PEVideoInfo[] newArray(int size) {
            return createInfoArray(size);
        }

        public PEVideoInfo createInfo(Parcel in) {
            return new PEVideoInfo(in);
        }

        public PEVideoInfo[] createInfoArray(int size) {
            return new PEVideoInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(displayWidthRatio);
        dest.writeInt(displayHeightRatio);
        dest.writeInt(bitrate);
        dest.writeString(codec);
        dest.writeString(extInfo);
    }
}
